/*
 * Refresh builder whose refresh action starts the sub-page's device sync through startSync.
 */
package com.cyrato.braletia.bizz.activity;

import app.refresh.RefreshBuilder;

class SubBaseRefresher extends RefreshBuilder {
    final FActivitySubBase subBase;

    SubBaseRefresher(FActivitySubBase base) {
        this.subBase = base;
    }

    @Override
    protected void onRefresh() {
        subBase.startSync();
    }
}
