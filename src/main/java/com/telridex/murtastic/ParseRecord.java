/*
 * Copies a ParseObject into plain maps. Values of the listed basic types go into values, files are
 * kept as their URL strings, and geo points are kept as latitude-longitude pairs; values of any
 * other type are dropped. The class name, object id and timestamps are copied as well. The typed
 * getters read only values, and for a missing key they return false, 0 or null.
 */
package com.telridex.murtastic;

import com.parse.ParseFile;
import com.parse.ParseGeoPoint;
import com.parse.ParseObject;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

public class ParseRecord implements Serializable {
	private HashMap<String, Object> values = new HashMap<String, Object>();
	private HashMap<String, String> files = new HashMap<String, String>();
	/**
	 * Each array holds two entries: latitude at index 0 and longitude at index 1.
	 */
	private HashMap<String, double[]> geoPoints = new HashMap<String, double[]>();
	private String className;
	private Date createdAt;
	private String objectId;
	private Date updatedAt;

	public ParseRecord(ParseObject record) {
		for(String key: record.keySet()) {
			// The match compares the exact runtime class, so a subclass of a listed type does not
			// match.
			Class classType = record.get(key).getClass();
			if(classType == Boolean.class || 
				classType == byte[].class ||
				classType == Date.class || 
				classType == Double.class || 
				classType == Integer.class || 
				classType == Long.class || 
				classType == Number.class || 
				classType == String.class
			) values.put(key, record.get(key));
			else if(classType == ParseFile.class) {
				files.put(key, ((ParseFile)record.get(key)).getUrl());
			}
			else if(classType == ParseGeoPoint.class) {
				geoPoints.put(key, new double[]{ ((ParseGeoPoint)record.get(key)).getLatitude(), ((ParseGeoPoint)record.get(key)).getLongitude() });
			}
		}
		className = record.getClassName();
		createdAt = record.getCreatedAt();
		objectId = record.getObjectId();
		updatedAt = record.getUpdatedAt();
	}

	public String getObjectId() {

		return objectId;
	}

	public boolean getBoolean(String key) {
		if(values.containsKey(key))
			return (Boolean)values.get(key);
		else
			return false;
	}

	public int getInt(String key) {
		if(values.containsKey(key))
			return (Integer)values.get(key);
		else
			return 0;
	}

	public String getString(String key) {
		if(values.containsKey(key))
			return (String)values.get(key);
		else
			return null;
	}
}
