/*
 * Chronometer subclass whose only change is to pass View.VISIBLE up on every window visibility
 * change; the three constructors just forward to the matching Chronometer ones.
 */
package com.nordevo.alive.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Chronometer;

public class MyChronometer extends Chronometer {

	public MyChronometer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyChronometer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyChronometer(Context context) {
		super(context);
	}

	// always report the window as visible so the chronometer keeps ticking
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(View.VISIBLE);
	}

}
