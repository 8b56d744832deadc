/*
 * Declares one callback taking a response string and the caller's request code.
 */
package com.nordevo.alive.base;

/**
 * 类描述   网络请求返回连接口
 */
public interface FaceFileListener {

	public void OnResponse(String result, int requestCode);
}
