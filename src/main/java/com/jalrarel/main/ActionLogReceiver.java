/*
 * A broadcast receiver that only logs the action of each intent it receives; it never reads the
 * MainActivity it holds.
 */
package com.jalrarel.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ActionLogReceiver extends BroadcastReceiver {

    final MainActivity activity;

    ActionLogReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AppManager/MainActivity", "mMT2511Receiver action = " + intent.getAction());
    }
}
