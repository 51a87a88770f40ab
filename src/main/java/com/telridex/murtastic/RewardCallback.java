/*
 * AdColony callback. One a method adds 10 points through MainActivity.adListener and refreshes the
 * display of the GetPointsActivity held here whenever its event's a() is true. The other a method
 * stores the availability flag for the zone "YOUR_ADCOLONY_ZONE_ID", which isRewarded returns.
 * setActivity casts its argument, so it needs a GetPointsActivity.
 */
package com.telridex.murtastic;

import android.app.Activity;

public class RewardCallback implements com.jirbo.adcolony.au, com.jirbo.adcolony.z {
    private GetPointsActivity activity;

    public void setActivity(Activity activity) {
        this.activity = (GetPointsActivity) activity;
    }
    @Override
    public void a(com.jirbo.adcolony.av event) {
        /**
         * Adds points when the reward was granted
         */
        if (event.a()) {

            MainActivity.adListener.addPoints(10);

            activity.updatePointsDisplay();
        }
    }

    private boolean rewarded;

    @Override
    public void a(boolean isAvailable, String s) {
        /**
         * Tracks ad availability of the rewarded zone
         */
        if (s.equals("YOUR_ADCOLONY_ZONE_ID")) {
            rewarded = isAvailable;
        }
    }
    public boolean isRewarded() {
        return rewarded;
    }
}
