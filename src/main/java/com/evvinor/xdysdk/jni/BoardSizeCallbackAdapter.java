/*
 * Stores each reported canvas size into the owning JniWrap's canvelWidth and canvelHeight.
 * countScale and wbdCountScale divide by these values.
 */
package com.evvinor.xdysdk.jni;

/**
 * 回调相关逻辑实现的类
 */

class BoardSizeCallbackAdapter implements BoardSizeCallback {


    final JniWrap jniWrap;

    BoardSizeCallbackAdapter(JniWrap jniWrap) {

        this.jniWrap = jniWrap;
    }

    @Override
    public void onBoardSizeChanged(int canvelWid, int canvelHei) {
        this.jniWrap.canvelWidth = canvelWid;
        this.jniWrap.canvelHeight = canvelHei;

    }
}
