/*
 * Wraps a Throwable as a RukException, keeping its message, logging its stack trace at info level,
 * and prefixing the message with a parse-error label.
 */
package com.quadelix.apps.android.gcbase.exception;

import android.util.Log;

public class MalformedXMLException extends RukException {
	private static final long serialVersionUID = 1L;

	public MalformedXMLException(Throwable t) {
		super();
		message = t.getMessage();
		Log.i("MalformedXMLException", getStackTrace(t));
	}

   @Override
   public String getMessage() {
	   return "XML not parsed correctly, check for errors: " + message;
   }	
}
