// Local stand-in for the hosted Parse backend's SDK, which reads its store from the folder named
// by the system property parse.store. Receives a query's results on the main thread.
package com.parse;

import java.util.List;

public abstract class FindCallback<T extends ParseObject> {

	/**
	 * Either the matching objects and a null error, or a null list and the error.
	 */
	public abstract void done(List<T> objects, ParseException e);
}
