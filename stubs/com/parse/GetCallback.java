// Local stand-in for the hosted Parse backend's SDK, which reads its store from the folder named
// by the system property parse.store. Receives one fetched object on the main thread.
package com.parse;

public abstract class GetCallback<T extends ParseObject> {

	/**
	 * Either the object and a null error, or a null object and the error.
	 */
	public abstract void done(T object, ParseException e);
}
