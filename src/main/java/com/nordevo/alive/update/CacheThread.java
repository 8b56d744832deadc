/*
 * Walks the app's internal and external cache directories on a worker thread, emptying them first
 * when asked. It sums the bytes that remain and posts the total to the handler as message 101
 * carrying a Long. With no caches present, it posts 0.
 */
package com.nordevo.alive.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * 后台计算应用缓存大小（clear 为 true 时先清除缓存），完成后发送 what=101，obj 为缓存大小(Long)
 */
public class CacheThread extends Thread {
	private Context mContext;
	private Handler mHandler;
	private boolean clear;

	public CacheThread(Context context, Handler handler, boolean clear) {
		// Keeps the application context so the thread does not hold an activity alive while it
		// runs.
		this.mContext = context.getApplicationContext();
		this.mHandler = handler;
		this.clear = clear;
	}

	@Override
	public void run() {
		// 内部缓存和外部缓存
		File[] dirs = { mContext.getCacheDir(), mContext.getExternalCacheDir() };
		long size = 0;
		for (File dir : dirs) {
			// getExternalCacheDir returns null when shared storage is unavailable, so that
			// directory is skipped.
			if (dir == null) {
				continue;
			}
			if (clear) {
				// Passing false removes only the contents, so the cache directories themselves
				// stay. The size counted afterwards is whatever could not be deleted.
				delete(dir, false);
			}
			size += sizeOf(dir);
		}
		Message msg = mHandler.obtainMessage(101, Long.valueOf(size));
		mHandler.sendMessage(msg);
	}

	private static long sizeOf(File file) {
		File[] children = file.listFiles();
		if (children == null) {
			// listFiles gives null for plain files and for unreadable directories. A file
			// contributes its length, and such a directory contributes 0.
			return file.isFile() ? file.length() : 0;
		}
		long size = 0;
		for (File child : children) {
			size += sizeOf(child);
		}
		return size;
	}

	// 删除目录下的内容，self 为 true 时连同自身
	private static void delete(File file, boolean self) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child, true);
			}
		}
		if (self) {
			file.delete();
		}
	}
}
