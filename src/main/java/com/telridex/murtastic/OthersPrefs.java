/*
 * Keeps a single integer point balance in the "MurmurOthers" preferences under one fixed key, with
 * a missing value read as 0. addPoints and spendPoints each read the balance, write the sum or
 * difference, and commit synchronously. spendPoints subtracts without checking the balance, while
 * hasPoints reports whether the balance covers an amount; for example, a balance of 30 covers 30
 * but not 31.
 */
package com.telridex.murtastic;

import android.app.Activity;
import android.content.SharedPreferences;

public class OthersPrefs {
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    public OthersPrefs(Activity activity) {
        prefs = activity.getSharedPreferences("MurmurOthers", activity.MODE_PRIVATE);
    }

    public int getPoints() {
        return prefs.getInt("JjsiRUiwSDF", 0);
    }

    public void addPoints(int points) {
        int totalPoints = prefs.getInt("JjsiRUiwSDF", 0);

        editor = prefs.edit();
        editor.putInt("JjsiRUiwSDF", totalPoints + points);
        editor.commit();
    }

    public void spendPoints(int points) {
        int totalPoints = prefs.getInt("JjsiRUiwSDF", 0);

        editor = prefs.edit();
        editor.putInt("JjsiRUiwSDF", totalPoints - points);
        editor.commit();
    }

    public boolean hasPoints(int points) {
        int totalPoints = prefs.getInt("JjsiRUiwSDF", 0);

        return totalPoints >= points;
    }


}
