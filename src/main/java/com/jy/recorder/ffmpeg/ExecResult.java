/*
 * Mutable success flag that a command handler sets and the caller reads afterwards; it stays false
 * until set.
 */
package com.jy.recorder.ffmpeg;

public class ExecResult {
    public boolean succeeded = false;
}
