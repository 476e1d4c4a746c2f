/*
 * Invalidates MainActivity's options menu on the UI thread after FotaCallback updates the FOTA
 * support flags.
 */
package com.jalrarel.main;

class InvalidateMenuRunnable implements Runnable {

    final FotaCallback callback;

    InvalidateMenuRunnable(FotaCallback fotaCallback) {
        this.callback = fotaCallback;
    }

    @Override
    public void run() {
        this.callback.activity.invalidateOptionsMenu();
    }
}
