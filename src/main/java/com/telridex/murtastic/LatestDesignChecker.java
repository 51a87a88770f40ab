/*
 * Detects whether a design pack newer than the last recorded one exists. hasNewDesign finds the
 * newest "DesignPackOverview2" row whose "shouldIgnored" is false and caches its creation time as
 * a string in latestId. It compares that string with "latest_design" in the "MurmurOthers"
 * preferences, where a missing value reads as "0". saveLatest writes the cached latestId, so it
 * depends on an earlier hasNewDesign call having set it.
 */
package com.telridex.murtastic;

import android.content.Context;
import android.content.SharedPreferences;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public class LatestDesignChecker {
    private SharedPreferences prefs;
    private String latestId;

    public LatestDesignChecker(Context context) {
        prefs = context.getSharedPreferences("MurmurOthers", Context.MODE_PRIVATE);
    }

    public boolean hasNewDesign() {
        boolean has = false;
        String latest = prefs.getString("latest_design", "0");

        /**
         * Do not run network query more than once
         */
        if (latestId == null) {
            ParseQuery<ParseObject> query = ParseQuery.getQuery("DesignPackOverview2");
            query.orderByDescending("createdAt");
            query.whereEqualTo("shouldIgnored", false);

            try {
                ParseObject obj = query.getFirst();
                if (obj != null) {
                    latestId = obj.getCreatedAt().toString();
                }
            } catch (ParseException e) {
                // On a query error the method reports no new design and leaves latestId null, so
                // the next call queries again.
                return has;
            }
        }

        if (!latestId.equals(latest)) {
            has = true;
        }
        return has;
    }

    public void saveLatest() {
        prefs.edit().putString("latest_design", latestId).commit();
    }
}
