package me.alnerix.imaging.core;

/**
 * The pen's figure: a free line, or a shape dragged from the touch-down point (1 rectangle,
 * 2 oval, 3 straight line, 4 arrow, 5 filled rectangle, 6 filled oval, 7 rounded rectangle).
 */
public enum DoodleMode {
    LINE, SHAPE1, SHAPE2, SHAPE3, SHAPE4, SHAPE5, SHAPE6, SHAPE7
}
