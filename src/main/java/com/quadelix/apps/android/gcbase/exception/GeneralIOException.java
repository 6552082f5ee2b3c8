/*
 * Wraps a Throwable as a RukException, keeping its message, logging its stack trace at info level,
 * and prefixing the message with an IO label.
 */
package com.quadelix.apps.android.gcbase.exception;

import android.util.Log;

public class GeneralIOException extends RukException {
	private static final long serialVersionUID = 1L;

	public GeneralIOException(Throwable t) {
		super();
		message = t.getMessage();
		Log.i("GeneralIOException", getStackTrace(t));
	}

   @Override
   public String getMessage() {
	   return "General IO Exception: " + message;
   }	
}
