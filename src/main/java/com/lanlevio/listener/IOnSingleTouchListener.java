/*
 * Callback with no arguments, run when a single tap is reported.
 */
package com.lanlevio.listener;

/**
 * 单击回调
 */
public interface IOnSingleTouchListener {
    void onSingleTouch();
}
