// Stand-in for Kongzue Dialog v2 BottomMenu: a plain dialog at the bottom of the screen with one row per
// item (and a cancel row when asked); a tap on an item closes it and calls back onClick(text, index).
package com.kongzue.dialog.v2;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kongzue.dialog.listener.OnMenuItemClickListener;

import java.util.List;

/**
 * Shows a bottom dialog with one tappable row per item text and an optional cancel row; a tap
 * dismisses it, then reports the text and index to the listener. Unlike the library, this stub
 * ignores DialogSettings and has one plain look.
 */
public class BottomMenu {

	private final Dialog dialog;
	private final TextView titleView;

	private BottomMenu(Activity activity, List<String> items,
			final OnMenuItemClickListener listener, boolean showCancel) {
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout root = new LinearLayout(activity);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		titleView = row(activity, root, "", Color.GRAY);
		titleView.setVisibility(View.GONE);
		for (int i = 0; i < items.size(); i++) {
			final int index = i;
			final String text = items.get(i);
			row(activity, root, text, Color.BLACK).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (listener != null) {
						listener.onClick(text, index);
					}
				}
			});
		}
		if (showCancel) {
			row(activity, root, "取消", Color.RED).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}
		dialog.setContentView(root);
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private static TextView row(Activity activity, LinearLayout root, String text, int color) {
		TextView tv = new TextView(activity);
		tv.setText(text);
		tv.setTextColor(color);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		tv.setGravity(Gravity.CENTER);
		int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		root.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return tv;
	}

	public static BottomMenu show(Activity activity, List<String> menuText,
			OnMenuItemClickListener listener, boolean isShowCancelButton) {
		BottomMenu menu = new BottomMenu(activity, menuText, listener, isShowCancelButton);
		menu.dialog.show();
		return menu;
	}

	public BottomMenu setTitle(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
		return this;
	}
}
