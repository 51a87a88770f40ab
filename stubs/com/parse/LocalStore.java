// Local stand-in for the hosted Parse backend's SDK, which reads its store from the folder named
// by the system property parse.store. Class C's objects are the JSON array in C.json in that
// folder; a missing file is a class with no objects. Work runs on a background thread and its
// results are posted to the main thread.
package com.parse;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

final class LocalStore {
	static final String STORE_PROPERTY = "parse.store";

	/**
	 * Held around every read-modify-write of a class file, so concurrent saves do not lose each
	 * other's changes.
	 */
	static final Object LOCK = new Object();

	private LocalStore() {
	}

	static JSONArray read(String className) throws ParseException {
		File file = fileOf(className);
		if (!file.exists()) {
			return new JSONArray();
		}
		try {
			return new JSONArray(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new ParseException("could not read " + file, e);
		}
	}

	static void write(String className, JSONArray rows) throws ParseException {
		File file = fileOf(className);
		try {
			Files.write(file.toPath(), rows.toString(2).getBytes(StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new ParseException("could not write " + file, e);
		}
	}

	private static File fileOf(String className) throws ParseException {
		String folder = System.getProperty(STORE_PROPERTY);
		if (folder == null) {
			throw new ParseException("system property " + STORE_PROPERTY + " names no store folder");
		}
		return new File(folder, className + ".json");
	}

	/**
	 * The string under key, or null when it is missing or not a string.
	 */
	static String string(JSONObject object, String key) {
		Object value = object.opt(key);
		return value instanceof String ? (String) value : null;
	}

	/**
	 * Reads an ISO-8601 instant such as "2026-01-02T03:04:05.000Z"; null stays null.
	 */
	static Date parseDate(String iso) throws JSONException {
		if (iso == null) {
			return null;
		}
		try {
			return Date.from(Instant.parse(iso));
		} catch (DateTimeParseException e) {
			throw new JSONException("not an ISO-8601 date: " + iso);
		}
	}

	/**
	 * Writes a date as "2026-01-02T03:04:05.000Z" (UTC, milliseconds).
	 */
	static String formatDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(date);
	}

	static void inBackground(Runnable work) {
		Thread thread = new Thread(work, "parse-local-store");
		thread.setDaemon(true);
		thread.start();
	}

	static void onMainThread(Runnable delivery) {
		new Handler(Looper.getMainLooper()).post(delivery);
	}
}
