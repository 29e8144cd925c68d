package me.alnerix.imaging.core;

/**
 * What a touch on the canvas does: nothing, draw, or move text and picture stickers.
 */
public enum IMGMode {
    NONE, DOODLE, TEXT, PIC
}
