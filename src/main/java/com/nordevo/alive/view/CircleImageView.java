/*
 * Clips the whole view, background included, to the largest circle that fits its bounds.
 */
package com.nordevo.alive.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（头像），背景和图片都裁成圆形
 */
public class CircleImageView extends ImageView {
	private final Path mPath = new Path();

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void draw(Canvas canvas) {
		mPath.reset();
		// The radius is half the shorter side. For example, a 100x60 view clips to a circle of
		// radius 30 centred at (50, 30).
		mPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		// save and restore keep the clip from affecting anything drawn on this canvas later.
		canvas.save();
		canvas.clipPath(mPath);
		// Clipping around draw rather than onDraw is what makes the background round too.
		super.draw(canvas);
		canvas.restore();
	}
}
