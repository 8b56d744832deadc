/*
 * Thin wrappers over Toast. showMessage1 maps a duration in milliseconds onto the two lengths a
 * Toast supports.
 */
package com.nordevo.alive.dialog;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtil {

    public static void showMessage(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * duration 为显示时长 (毫秒)，短于等于 2 秒用短提示
     */
    public static void showMessage1(Context context, String msg, int duration) {
        // Only values above 2000 choose the long toast. For example, 2000 gives a short toast and
        // 2001 gives a long one.
        Toast.makeText(context, msg, duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
