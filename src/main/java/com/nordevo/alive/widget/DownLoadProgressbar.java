/*
 * Horizontal progress bar that takes its maximum and current values as floats.
 */
package com.nordevo.alive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 下载进度条（布局中用水平样式）
 */
public class DownLoadProgressbar extends ProgressBar {

	public DownLoadProgressbar(Context context, AttributeSet attrs) {
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}

	public void setMaxValue(float max) {
		// Casting truncates toward zero. For example, 99.9 becomes 99.
		setMax((int) max);
	}

	public void setCurrentValue(float value) {
		setProgress((int) value);
	}
}
