/*
 * Checked exception signalling an empty required login request parameter; each constructor passes
 * its message and cause straight to Exception.
 */
package com.sx.cas.exception;

/**
 * 请求参数异常
 *
 */
public class CasParaException extends Exception {
	
	private static final long serialVersionUID = 1L;

	public CasParaException() {
		super();
	}

	public CasParaException(String message, Throwable cause) {
		super(message, cause);
	}

	public CasParaException(String message) {
		super(message);
	}

	public CasParaException(Throwable cause) {
		super(cause);
	}

}
