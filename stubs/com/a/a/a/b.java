// Stand-in for the billing service's binder helper: there is no store here, so for any binder
// (Robolectric connects the bind with a null one) it returns the shared unpaid billing stand-in.
package com.a.a.a;

import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.UnpaidBillingService;

public final class b {
	private static final IInAppBillingService service = new UnpaidBillingService();

	private b() {
	}

	public static IInAppBillingService a(IBinder binder) {
		return service;
	}
}
