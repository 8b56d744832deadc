/*
 * Callback interface for network requests; OnResponse takes the response text and an int tag.
 */
package com.nordevo.alive.base;

/**
 * 网络请求回调接口
 */
public interface HttpListener {
    void OnResponse(String s, int what);
}
