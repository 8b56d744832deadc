/*
 * Full-screen update prompt that shows a remark text, a forced or normal label and a download
 * button, then downloads and installs the new package. The constructor shows the window and
 * registers one receiver for two actions. Pressing the confirm button broadcasts
 * action_downLoadApk, which that receiver turns into a DownloadHelper task;
 * action_downLoadApk_state broadcasts then drive the progress bar. When a completed download is
 * the file Util.getDownApkFile names, installApk hands it to the system installer. With index 1,
 * cancelling or dismissing exits the process instead of just closing the window.
 */
package com.nordevo.alive.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.nordevo.alive.R;
import com.nordevo.alive.util.Util;
import com.mibeto.download.DownloadHelper;
import com.mibeto.download.FileInfo;

import java.io.File;

public class MainPopuWindow extends PopupWindow implements View.OnClickListener,
		PopupWindow.OnDismissListener {
	private ImageView popu_view;
	private TextView popu_content, popu_content2;
	private int index;
	private Activity mContext;
	private View view;
	private LinearLayout update_layout, queren_layout;
	private DownLoadProgressbar dp_game_progress;
	String url, remark;
	private DownloadHelper mDownloadHelper;
	private LinearLayout popu_ll;
	private TextView popu_cancel, popu_surer;
	private int max = 100;

	/**
	 * The context must be an Activity, because it is cast here and later used for startActivity
	 * and the receiver. The view parameter only anchors showAtLocation; the view field is replaced
	 * by the inflated layout. initView must run after setContentView so findViewById searches that
	 * layout.
	 */
	@SuppressLint("NewApi")
	public MainPopuWindow(final Context mContext, View view, int index,
			String url, String remark) {
		this.url = url;
		this.remark = remark;
		this.index = index;
		this.mContext = (Activity) mContext;
		this.view = View.inflate(mContext, R.layout.update_popuw_main, null);
		this.view.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.fade_ins));
		this.view.setFocusableInTouchMode(true);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		// A non-null background drawable lets PopupWindow's outside-touch and back-key dismissal
		// take effect.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setOutsideTouchable(true);
		this.setContentView(this.view);
		this.showAtLocation(view, Gravity.CENTER, 0, 0);
		initView();
		// update() reapplies the focus and touch settings to the window that is already showing.
		update();
		setOnDismissListener(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_downLoadApk");
		filter.addAction("action_downLoadApk_state");
		mContext.registerReceiver(receiver, filter);
	}

	// 监听下载接受广播
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// The filter matches only these two actions, so action is never null here.
			if (action.equals("action_downLoadApk")) {
				File apk = Util.getDownApkFile(mContext);
				mDownloadHelper = DownloadHelper.getInstance();
				Toast.makeText(mContext, "服务开始下载", Toast.LENGTH_SHORT).show();
				// The third argument matches the second action registered in the constructor,
				// linking this task to the branch below.
				mDownloadHelper.addTask(url, apk, "action_downLoadApk_state")
						.submit(mContext);
			} else if (action.equals("action_downLoadApk_state")) {

				FileInfo fileInfo = (FileInfo) intent
						.getSerializableExtra("mibeto_download_extra");
				// State broadcasts without the serialized FileInfo extra are ignored.
				if (fileInfo == null) {
					return;
				}
				// Fraction of the file received, e.g. 2,500,000 of 10,000,000 bytes gives 0.25.
				double process = (fileInfo.getDownloadLocation() * 1.0)
						/ fileInfo.getSize();

				dp_game_progress.setMaxValue(max);
				// 0.25 becomes 25.0 and is truncated to 25 on the 0 to 100 bar; the cast
				// truncates, so 99.9 percent shows as 99.
				dp_game_progress.setCurrentValue((int) ((float) process * 100.0F));
				int status = fileInfo.getDownloadStatus();
				// Installs only when the finished file is the path Util.getDownApkFile gives, so a
				// completed broadcast for any other file starts no install.
				if (status == FileInfo.STATUS_COMPLETED && isDownloadedApk(fileInfo.getFilePath()))

					installApk(new File(fileInfo.getFilePath()));

			}

		}
	};

	/**
	 * Compares absolute paths, so relative and absolute forms of the same file match; a null path
	 * or a null expected file gives false.
	 */
	private boolean isDownloadedApk(String path) {
		if (path == null) {
			return false;
		}
		File expected = Util.getDownApkFile(mContext);
		return expected != null
				&& new File(path).getAbsolutePath().equals(expected.getAbsolutePath());
	}

	/**
	 * 
	 * @param file
	 *            apk文件路径
	 */
	public void installApk(File file) {
		// From Android N on, it builds a content URI through the FileProvider authority
		// com.nordevo.alive.provider and grants read permission; below N it uses a plain file URI.
		// Any exception, such as the file lying outside the provider's paths, is caught and
		// printed and not rethrown.
		try {
			System.out.println("安装开始");
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);//Intent.ACTION_VIEW：用于显示用户的数据;
			Uri uri;
			//判读版本是否在7.0以上
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				System.out.println("安装开始1");
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				uri = FileProvider.getUriForFile(mContext,"com.nordevo.alive.provider",file);
			} else {
				System.out.println("安装开始2");
				uri = Uri.fromFile(file);
			}

			//设置intent的数据以及类型
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			mContext.startActivity(intent);
			System.out.println("安装完成");

		} catch (Exception e) {
			System.out.println("安装异常" + e.getMessage());
			e.printStackTrace();
		}

	}

	/** 初始化 */
	private void initView() {
		popu_view = (ImageView) view.findViewById(R.id.popu_view);
		update_layout = (LinearLayout) view.findViewById(R.id.update_layout);// 显示进度条Layout
		queren_layout = (LinearLayout) view.findViewById(R.id.queren_layout);// 确认取消buttonLayout
		dp_game_progress = (DownLoadProgressbar) view
				.findViewById(R.id.dp_game_progress);
		// The bar starts with a maximum of 100, the same value the receiver later sets from max.
		dp_game_progress.setMaxValue(100.0F);
		popu_ll = (LinearLayout) view.findViewById(R.id.popu_ll);
		popu_content = (TextView) view.findViewById(R.id.popu_content);
		popu_content2 = (TextView) view.findViewById(R.id.popu_content2);
		popu_cancel = (TextView) view.findViewById(R.id.popu_cancel);
		popu_surer = (TextView) view.findViewById(R.id.popu_surer);

		popu_cancel.setOnClickListener(this);
		popu_surer.setOnClickListener(this);

		popu_ll.setOnClickListener(this);
		popu_view.setVisibility(View.VISIBLE);
		popu_surer.setText("下载更新");

		// index 1 marks a forced update; any other value counts as a normal one.
		if (index == 1) {
			popu_content.setText("强制升级");
		} else {
			popu_content.setText("普通升级");
		}
		popu_content2.setText(remark);
		// On back-key down it only changes the label, and returning false lets the event go on to
		// default handling.
		popu_ll.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						popu_content.setText("升级内容");
					}
				}
				return false;
			}
		});
	}

	@Override
	public void onDismiss() {
		// For a forced update, any way of dismissing ends the process; otherwise the receiver
		// registered in the constructor is unregistered.
		if (index == 1) {
			System.exit(0);
		} else {
			dismiss();
		}
		mContext.unregisterReceiver(receiver);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.popu_cancel:
			if (index == 1) {
				System.exit(0);
			} else {
				dismiss();
			}
			break;
		case R.id.popu_surer:

			// This broadcast reaches this window's own receiver, which starts the download; the
			// layouts then swap the confirm buttons for the progress bar.
			mContext.sendBroadcast(new Intent("action_downLoadApk").putExtra(
					"url", url));
			update_layout.setVisibility(View.VISIBLE);
			queren_layout.setVisibility(View.GONE);

			break;
		default:
			break;
		}
	}
}
