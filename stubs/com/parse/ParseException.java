// Local stand-in for the hosted Parse backend's SDK, which reads its store from the folder named
// by the system property parse.store. This is the error that queries and file reads report.
package com.parse;

public class ParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public ParseException(String message) {
		super(message);
	}

	public ParseException(String message, Throwable cause) {
		super(message, cause);
	}
}
