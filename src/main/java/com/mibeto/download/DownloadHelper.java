/*
 * Queues download jobs in a process-wide singleton. On submit it starts one thread per queued job,
 * and each thread fetches the job's URL into the job's file. Each thread reports progress and the
 * final result by broadcasting the job's action inside this app, with a FileInfo under one extra
 * key. addTask and submit both synchronize on the instance, so a submit starts exactly the tasks
 * added before it and then empties the queue.
 */
package com.mibeto.download;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载帮助类：addTask 加入任务，submit 在后台线程下载 url 到 file，
 * 进度与结果以 action 广播，FileInfo 放在 "mibeto_download_extra"
 */
public class DownloadHelper {
	private static final String EXTRA = "mibeto_download_extra";
	private static DownloadHelper instance;

	/**
	 * Each entry is {url, absolute file path, broadcast action}. submit removes all entries once
	 * it has started their threads.
	 */
	private final List<String[]> tasks = new ArrayList<>();// {url, 文件路径, action}

	private DownloadHelper() {
	}

	public static synchronized DownloadHelper getInstance() {
		if (instance == null) {
			instance = new DownloadHelper();
		}
		return instance;
	}

	public synchronized DownloadHelper addTask(String url, File file, String action) {
		tasks.add(new String[] { url, file.getAbsolutePath(), action });
		return this;
	}

	/** 开始下载已加入的任务 */
	public synchronized void submit(Context context) {
		final Context appContext = context.getApplicationContext();
		for (final String[] task : tasks) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					download(appContext, task[0], new File(task[1]), task[2]);
				}
			}).start();
		}
		// The queue is cleared after the loop, so calling submit again without new addTask calls
		// starts nothing.
		tasks.clear();
	}

	private void download(Context context, String url, File file, String action) {
		// size stays -1 if the request fails before the length is read, so a failure broadcast can
		// carry -1.
		long done = 0, size = -1;
		int status;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode());
			}
			// getContentLength returns -1 when the server sends no length, and that turns off the
			// progress broadcasts below.
			size = conn.getContentLength();
			File dir = file.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buf = new byte[8192];
				int n;
				long sent = 0;
				while ((n = in.read(buf)) != -1) {
					out.write(buf, 0, n);
					done += n;
					// 每多下载1%左右发一次进度
					if (size > 0 && (done - sent) * 100 >= size) {
						sent = done;
						send(context, action, file, done, size, FileInfo.STATUS_DOWNLOADING);
					}
				}
			} finally {
				out.close();
				in.close();
				conn.disconnect();
			}
			if (size <= 0) {
				// When the length was unknown, the completed broadcast reports the byte count as
				// the size. For example, 52,000 bytes read gives done = size = 52,000.
				size = done;
			}
			status = FileInfo.STATUS_COMPLETED;
		} catch (Exception e) {
			e.printStackTrace();
			status = FileInfo.STATUS_FAILED;
		}
		// Success and failure both end here, so every task sends exactly one final broadcast with
		// either COMPLETED or FAILED.
		send(context, action, file, done, size, status);
	}

	private void send(Context context, String action, File file, long done, long size, int status) {
		Intent intent = new Intent(action);
		// setPackage limits delivery to receivers inside this app.
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA, new FileInfo(file.getAbsolutePath(), done, size, status));
		context.sendBroadcast(intent);
	}
}
