/*
 * Exposes UCSManager's connection state through one static call.
 */
package com.lanlevio.api;

import com.yzxtcp.UCSManager;

/**
 * 云之讯连接状态
 */
public class UCSService {

	public static boolean isConnected() {
		return UCSManager.isConnected();
	}
}
