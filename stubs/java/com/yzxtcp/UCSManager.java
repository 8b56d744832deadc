// Stand-in for the Yunzhixun UCS SDK (VoIP cloud; plain stand-in): a login token connects, disconnect()
// ends it; no cloud is reached.
package com.yzxtcp;

public class UCSManager {

	private static volatile String loginToken;

	/** 用登录 token 连接云之讯; an empty token does not connect */
	public static void connect(String token) {
		loginToken = (token == null || token.length() == 0) ? null : token;
	}

	public static void disconnect() {
		loginToken = null;
	}

	public static boolean isConnected() {
		return loginToken != null;
	}
}
