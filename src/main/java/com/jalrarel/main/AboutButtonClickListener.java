/*
 * Forwards clicks on the About button to AboutActivity's handleAboutButton, dropping any click the
 * activity reports as a fast double click.
 */
package com.jalrarel.main;

import android.util.Log;
import android.view.View;

class AboutButtonClickListener implements View.OnClickListener {

    final AboutActivity activity;

    AboutButtonClickListener(AboutActivity aboutActivity) {
        this.activity = aboutActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.isFastDoubleClick()) {
            Log.d("AboutActivity", "AboutButton return");
        } else {
            this.activity.handleAboutButton();
        }
    }
}
