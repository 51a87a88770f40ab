package com.telridex.murtastic;

import android.os.AsyncTask;

/**
 * Asks LatestDesignChecker, whose query blocks, off the UI thread, then shows or hides the home
 * screen's new-designs badge on the UI thread.
 */
class NewDesignCheckTask extends AsyncTask<Void, Void, Boolean> {
    final MainActivity activity;

    NewDesignCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return MainActivity.latestDesignChecker.hasNewDesign();
    }

    @Override
    protected void onPostExecute(Boolean hasNewDesign) {
        activity.updateNewBadge(hasNewDesign);
    }
}
