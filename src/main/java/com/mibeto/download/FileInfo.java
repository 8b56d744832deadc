/*
 * Immutable, serializable snapshot of one download that DownloadHelper attaches to each broadcast:
 * file path, bytes so far, total size and status code.
 */
package com.mibeto.download;

import java.io.Serializable;

/**
 * 下载任务的状态，随广播的 "mibeto_download_extra" 发出
 */
public class FileInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 下载中 */
	static final int STATUS_DOWNLOADING = 44;
	/** 下载失败 */
	static final int STATUS_FAILED = 45;
	/** 下载完成 */
	public static final int STATUS_COMPLETED = 46;

	private final String filePath;
	private final long downloadLocation;// 已下载的字节数
	/**
	 * This can be -1 when a download fails before the response length is known.
	 */
	private final long size;// 文件总大小
	private final int downloadStatus;

	/**
	 * The constructor is package-private, so only classes in this package can create instances.
	 */
	FileInfo(String filePath, long downloadLocation, long size, int downloadStatus) {
		this.filePath = filePath;
		this.downloadLocation = downloadLocation;
		this.size = size;
		this.downloadStatus = downloadStatus;
	}

	public String getFilePath() {
		return filePath;
	}

	public long getDownloadLocation() {
		return downloadLocation;
	}

	public long getSize() {
		return size;
	}

	public int getDownloadStatus() {
		return downloadStatus;
	}
}
