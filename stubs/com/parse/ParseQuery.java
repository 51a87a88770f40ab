// Local stand-in for the hosted Parse backend's SDK, which reads its store from the folder named
// by the system property parse.store. Queries one class file: equality filters, an optional
// descending order, lookup by objectId.
package com.parse;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ParseQuery<T extends ParseObject> {
	private final String className;
	private final Map<String, Object> equalTo = new LinkedHashMap<String, Object>();
	private String descendingKey;

	/**
	 * Raised by cancel; a delivery goes ahead only while it still holds the value it started with.
	 */
	private final AtomicInteger generation = new AtomicInteger();

	private ParseQuery(String className) {
		this.className = className;
	}

	public static <T extends ParseObject> ParseQuery<T> getQuery(String className) {
		return new ParseQuery<T>(className);
	}

	/**
	 * Keeps objects whose key equals value (numbers compare by value; null matches a missing
	 * field). A second call for the same key replaces the first.
	 */
	public ParseQuery<T> whereEqualTo(String key, Object value) {
		equalTo.put(key, value);
		return this;
	}

	public ParseQuery<T> orderByDescending(String key) {
		descendingKey = key;
		return this;
	}

	/**
	 * Runs on the calling thread; throws when nothing matches.
	 */
	public T getFirst() throws ParseException {
		return first(new LinkedHashMap<String, Object>(equalTo), descendingKey);
	}

	/**
	 * Finds on a background thread and hands the matches, or the failure, to the callback on the
	 * main thread.
	 */
	public void findInBackground(final FindCallback<T> callback) {
		final Map<String, Object> filters = new LinkedHashMap<String, Object>(equalTo);
		final String order = descendingKey;
		final int ticket = generation.get();
		LocalStore.inBackground(() -> {
			try {
				List<T> objects = find(filters, order);
				deliver(ticket, () -> callback.done(objects, null));
			} catch (ParseException e) {
				deliver(ticket, () -> callback.done(null, e));
			}
		});
	}

	/**
	 * Like findInBackground, for the one matching object with this objectId; none is an error.
	 */
	public void getInBackground(String objectId, final GetCallback<T> callback) {
		final Map<String, Object> filters = new LinkedHashMap<String, Object>(equalTo);
		filters.put("objectId", objectId);
		final int ticket = generation.get();
		LocalStore.inBackground(() -> {
			try {
				T object = first(filters, null);
				deliver(ticket, () -> callback.done(object, null));
			} catch (ParseException e) {
				deliver(ticket, () -> callback.done(null, e));
			}
		});
	}

	/**
	 * Drops every delivery of this query that has not reached its callback yet.
	 */
	public void cancel() {
		generation.incrementAndGet();
	}

	/**
	 * The local store keeps no query cache, so there is nothing to clear.
	 */
	public void clearCachedResult() {
	}

	private void deliver(final int ticket, final Runnable delivery) {
		LocalStore.onMainThread(() -> {
			if (generation.get() == ticket) {
				delivery.run();
			}
		});
	}

	private T first(Map<String, Object> filters, String order) throws ParseException {
		List<T> objects = find(filters, order);
		if (objects.isEmpty()) {
			throw new ParseException("no " + className + " object matches the query");
		}
		return objects.get(0);
	}

	@SuppressWarnings("unchecked")
	private List<T> find(Map<String, Object> filters, final String order) throws ParseException {
		JSONArray rows;
		synchronized (LocalStore.LOCK) {
			rows = LocalStore.read(className);
		}
		List<T> objects = new ArrayList<T>();
		try {
			for (int i = 0; i < rows.length(); i++) {
				ParseObject object = new ParseObject(className, rows.getJSONObject(i));
				if (matches(object, filters)) {
					objects.add((T) object);
				}
			}
		} catch (JSONException e) {
			throw new ParseException("malformed store file " + className + ".json", e);
		}
		if (order != null) {
			// Stable, so objects with equal values keep their order in the file.
			objects.sort((a, b) -> compare(b.valueOf(order), a.valueOf(order)));
		}
		return objects;
	}

	private static boolean matches(ParseObject object, Map<String, Object> filters) {
		for (Map.Entry<String, Object> filter : filters.entrySet()) {
			Object value = object.valueOf(filter.getKey());
			Object wanted = filter.getValue();
			boolean same = value instanceof Number && wanted instanceof Number
					? compare(value, wanted) == 0
					: value == null ? wanted == null : value.equals(wanted);
			if (!same) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Missing values sort lowest; numbers compare by value, other values of one class by their
	 * natural order; anything else counts as equal.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compare(Object a, Object b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : -1) : 1;
		}
		if (a instanceof Number && b instanceof Number) {
			Number x = (Number) a;
			Number y = (Number) b;
			if (isWhole(x) && isWhole(y)) {
				return Long.compare(x.longValue(), y.longValue());
			}
			return Double.compare(x.doubleValue(), y.doubleValue());
		}
		if (a instanceof Comparable && a.getClass() == b.getClass()) {
			return ((Comparable) a).compareTo(b);
		}
		return 0;
	}

	private static boolean isWhole(Number n) {
		return n instanceof Integer || n instanceof Long || n instanceof Short || n instanceof Byte;
	}
}
