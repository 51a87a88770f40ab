// Local stand-in for the hosted Parse backend's SDK, which reads its store from the folder named
// by the system property parse.store. Receives a file's bytes on the main thread.
package com.parse;

public abstract class GetDataCallback {

	/**
	 * Either the bytes and a null error, or null bytes and the error.
	 */
	public abstract void done(byte[] data, ParseException e);
}
