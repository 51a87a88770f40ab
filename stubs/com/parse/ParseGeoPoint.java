// Local stand-in for the hosted Parse backend's SDK, which reads its store from the folder named
// by the system property parse.store. A geo point field: {"__type":"GeoPoint","latitude":…,"longitude":…}.
package com.parse;

public class ParseGeoPoint {
	private final double latitude;
	private final double longitude;

	ParseGeoPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
