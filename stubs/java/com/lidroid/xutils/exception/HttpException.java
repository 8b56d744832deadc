// Stand-in for xUtils 2 (com.lidroid.xutils) HttpException: a failed request (IO error or non-2xx status).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private final int exceptionCode;

	public HttpException(int exceptionCode, String msg) {
		super(msg);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause);
		this.exceptionCode = 0;
	}

	/** HTTP status, or 0 when no answer came */
	public int getExceptionCode() {
		return exceptionCode;
	}
}
