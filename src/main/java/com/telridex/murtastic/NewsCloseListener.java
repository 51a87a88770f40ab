package com.telridex.murtastic;

import android.view.View;

class NewsCloseListener implements View.OnClickListener {
    final NewsActivity activity;

    NewsCloseListener(NewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Each click calls closeActivity on the owning NewsActivity.
        activity.closeActivity();
    }
}
