// Local stand-in for the hosted Parse backend's SDK, which reads its store from the folder named
// by the system property parse.store. One row of a class file: objectId, createdAt and updatedAt
// are plain keys with their own getters; every other key is a field.
package com.parse;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ParseObject {
	private final String className;
	private final String objectId;
	private final Date createdAt;
	private volatile Date updatedAt;
	private final Map<String, Object> fields = new LinkedHashMap<String, Object>();

	/**
	 * Increments made since the last save, by key.
	 */
	private final Map<String, Number> pendingIncrements = new LinkedHashMap<String, Number>();

	ParseObject(String className, JSONObject row) throws JSONException {
		this.className = className;
		objectId = LocalStore.string(row, "objectId");
		createdAt = LocalStore.parseDate(LocalStore.string(row, "createdAt"));
		updatedAt = LocalStore.parseDate(LocalStore.string(row, "updatedAt"));
		Iterator<String> keys = row.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			if (key.equals("objectId") || key.equals("createdAt") || key.equals("updatedAt")) {
				continue;
			}
			// A null value is the same as a missing field.
			Object value = decode(row.get(key));
			if (value != null) {
				fields.put(key, value);
			}
		}
	}

	private static Object decode(Object json) throws JSONException {
		if (json == JSONObject.NULL) {
			return null;
		}
		if (!(json instanceof JSONObject)) {
			return json;
		}
		JSONObject value = (JSONObject) json;
		switch (value.optString("__type")) {
		case "File":
			return new ParseFile(LocalStore.string(value, "name"), LocalStore.string(value, "url"));
		case "GeoPoint":
			return new ParseGeoPoint(value.getDouble("latitude"), value.getDouble("longitude"));
		case "Date":
			return LocalStore.parseDate(LocalStore.string(value, "iso"));
		default:
			return value;
		}
	}

	public String getClassName() {
		return className;
	}

	public String getObjectId() {
		return objectId;
	}

	public Date getCreatedAt() {
		return createdAt;
	}

	public Date getUpdatedAt() {
		return updatedAt;
	}

	public Set<String> keySet() {
		return Collections.unmodifiableSet(fields.keySet());
	}

	public Object get(String key) {
		return fields.get(key);
	}

	public String getString(String key) {
		Object value = fields.get(key);
		return value instanceof String ? (String) value : null;
	}

	/**
	 * 0 when the field is missing or not a number.
	 */
	public int getInt(String key) {
		Object value = fields.get(key);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public ParseFile getParseFile(String key) {
		Object value = fields.get(key);
		return value instanceof ParseFile ? (ParseFile) value : null;
	}

	/**
	 * Adds 1 here at once (a missing field counts as 0); saveInBackground adds it to the stored
	 * value.
	 */
	public void increment(String key) {
		Object current = fields.get(key);
		if (current != null && !(current instanceof Number)) {
			throw new IllegalArgumentException("cannot increment " + key + ": not a number");
		}
		fields.put(key, sum((Number) current, 1));
		pendingIncrements.put(key, sum(pendingIncrements.get(key), 1));
	}

	/**
	 * Writes the increments made since the last save into this object's row of its class file on
	 * a background thread, and stamps updatedAt. The increments are added to the stored values,
	 * so other saves of the same row are kept. A failure is only logged.
	 */
	public void saveInBackground() {
		if (pendingIncrements.isEmpty()) {
			return;
		}
		final Map<String, Number> increments = new LinkedHashMap<String, Number>(pendingIncrements);
		pendingIncrements.clear();
		LocalStore.inBackground(() -> {
			try {
				writeBack(increments);
			} catch (ParseException e) {
				Log.w("ParseObject", "save of " + className + " " + objectId + " failed", e);
			}
		});
	}

	private void writeBack(Map<String, Number> increments) throws ParseException {
		synchronized (LocalStore.LOCK) {
			JSONArray rows = LocalStore.read(className);
			try {
				for (int i = 0; i < rows.length(); i++) {
					JSONObject row = rows.getJSONObject(i);
					if (objectId == null || !objectId.equals(LocalStore.string(row, "objectId"))) {
						continue;
					}
					for (Map.Entry<String, Number> increment : increments.entrySet()) {
						Object stored = row.opt(increment.getKey());
						row.put(increment.getKey(),
								sum(stored instanceof Number ? (Number) stored : null, increment.getValue()));
					}
					Date now = new Date();
					row.put("updatedAt", LocalStore.formatDate(now));
					LocalStore.write(className, rows);
					updatedAt = now;
					return;
				}
			} catch (JSONException e) {
				throw new ParseException("could not update " + className + " " + objectId, e);
			}
		}
		throw new ParseException("no " + className + " object with objectId " + objectId);
	}

	/**
	 * a + b, keeping whole numbers whole (Integer while it fits, else Long); a null a counts as 0.
	 */
	private static Number sum(Number a, Number b) {
		if (a == null) {
			return b;
		}
		if (isWhole(a) && isWhole(b)) {
			long total = a.longValue() + b.longValue();
			if (total == (int) total) {
				return Integer.valueOf((int) total);
			}
			return Long.valueOf(total);
		}
		return Double.valueOf(a.doubleValue() + b.doubleValue());
	}

	private static boolean isWhole(Number n) {
		return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
	}

	/**
	 * The value a query filters and orders by: the own getters for objectId, createdAt and
	 * updatedAt, the field otherwise.
	 */
	Object valueOf(String key) {
		switch (key) {
		case "objectId":
			return objectId;
		case "createdAt":
			return createdAt;
		case "updatedAt":
			return updatedAt;
		default:
			return fields.get(key);
		}
	}
}
