/*
 * Receives the drawing canvas width and height whenever the board size changes.
 */
package com.evvinor.xdysdk.jni;

/**
 * Jni回调时画布的尺寸
 */

public interface BoardSizeCallback {
    void onBoardSizeChanged(int canvelWid, int canvelHei);
}
