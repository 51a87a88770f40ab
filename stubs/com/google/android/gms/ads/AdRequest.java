// Stand-in for the mobile-ads SDK's ad request: no ad network here; it only holds the test
// devices it was built with.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdRequest {
	private final List<String> testDevices;

	private AdRequest(Builder builder) {
		testDevices = Collections.unmodifiableList(new ArrayList<String>(builder.testDevices));
	}

	public static final class Builder {
		private final ArrayList<String> testDevices = new ArrayList<String>();

		public Builder() {
		}

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
