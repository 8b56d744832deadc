/*
 * Static helpers that keep one shared loading dialog, locate the downloaded update package, and
 * hide the soft keyboard.
 */
package com.nordevo.alive.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nordevo.alive.R;
import com.nordevo.alive.widget.NetworkRequestDialog2;

import java.io.File;

public class Util {

	/** 加载框 */
	private static NetworkRequestDialog2 loadDialog;

	/**
	 * 显示加载框 (先关掉上一个)
	 */
	public static void showLoadDialog(Context context, String msg) {
		dismissLoadDialog();
		loadDialog = new NetworkRequestDialog2(context, R.style.dialog);
		loadDialog.setMsg(msg);
		loadDialog.show();
	}

	/**
	 * 关闭加载框
	 */
	public static void dismissLoadDialog() {
		if (loadDialog != null) {
			// dismiss can throw once the owning window is gone. The reference is cleared either
			// way, so the next show starts fresh.
			try {
				if (loadDialog.isShowing()) {
					loadDialog.dismiss();
				}
			} catch (Exception e) {
				// the activity's window is already gone
				e.printStackTrace();
			}
			loadDialog = null;
		}
	}

	/**
	 * 升级安装包的保存位置 (file_paths.xml 的 external-path / files-path 覆盖)
	 */
	public static File getDownApkFile(Context context) {
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			// Falls back to internal storage when external files storage is unavailable.
			dir = context.getFilesDir();
		}
		dir.mkdirs();
		// The name is fixed, so each download reuses the same path.
		return new File(dir, "update.apk");
	}

	/**
	 * 切换页面前收起软键盘
	 */
	public static void start(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view == null) {
			// When nothing has focus, the decor view's token still identifies the window whose
			// keyboard should close.
			view = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
