/*
 * Debounces clicks. A click more than timeInterval milliseconds (1000 by default) after the last
 * accepted click goes to onSingleClick, and any sooner click goes to onFastClick.
 */
package com.cysalix.lib.view;

import android.view.View;

public abstract class CustomClickListener implements View.OnClickListener {
    private long timeInterval = 1000;
    private long mLastClickTime;

    public CustomClickListener() {
    }

    public CustomClickListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }

    protected abstract void onSingleClick(View v);

    protected void onFastClick(View v) {
    }

    @Override
    public void onClick(View v) {
        long currentClickTime = System.currentTimeMillis();
        if ((currentClickTime - mLastClickTime) > timeInterval) {
            onSingleClick(v);
            // Only accepted clicks restart the window. With a 1000 ms interval and an accepted
            // click at t=5000, a click at 5800 is fast and one at 6001 is accepted.
            mLastClickTime = currentClickTime;
        } else {
            onFastClick(v);
        }
    }
}
