package com.quadelix.apps.android.gcbase.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Base of the gcbase exceptions. Subclasses keep the cause's message in message and build their
 * own getMessage from it.
 */
public class RukException extends Exception {
	private static final long serialVersionUID = 1L;

	protected String message;

	public RukException() {
		super();
	}

	/**
	 * Returns the throwable's stack trace as printed by printStackTrace, causes included.
	 */
	public static String getStackTrace(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.flush();
		return sw.toString();
	}
}
