// Stands in for FFmpegAndroid's LoadBinaryResponseHandler.
package com.github.hiteshsondhi88.libffmpeg;

public interface l {
    /** Load progress in percent. */
    default void a(int percent) {}

    /** Failure. */
    default void c() {}

    /** Success. */
    default void d() {}
}
