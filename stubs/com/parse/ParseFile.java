// Local stand-in for the hosted Parse backend's SDK, which reads its store from the folder named
// by the system property parse.store. A file field: {"__type":"File","name":…,"url":…}; its bytes
// are whatever the URL (file: or any other java.net.URL) serves.
package com.parse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ParseFile {
	private final String name;
	private final String url;

	ParseFile(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Reads the bytes at the URL on a background thread and hands them, or the failure, to the
	 * callback on the main thread.
	 */
	public void getDataInBackground(final GetDataCallback callback) {
		LocalStore.inBackground(() -> {
			try {
				byte[] data = read();
				LocalStore.onMainThread(() -> callback.done(data, null));
			} catch (ParseException e) {
				LocalStore.onMainThread(() -> callback.done(null, e));
			}
		});
	}

	private byte[] read() throws ParseException {
		if (url == null) {
			throw new ParseException("file " + name + " has no URL");
		}
		try (InputStream in = new URL(url).openStream()) {
			return in.readAllBytes();
		} catch (IOException e) {
			throw new ParseException("could not read file " + name + " from " + url, e);
		}
	}
}
