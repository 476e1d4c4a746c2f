/*
 * The refresh action for ATrailRecord. It loads every saved trail from Realm, newest start time
 * first, restores each trail's points and gives the list to the record's adapter. The
 * pull-to-refresh frame is told the refresh is done on success or on error.
 */
package com.draretra.braletia;

import android.annotation.SuppressLint;

import app.refresh.RefreshBuilder;

import com.cyrato.braletia.core.RealmPool;

import io.reactivex.Observable;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("CheckResult")
class TrailRefreshTask extends RefreshBuilder {

	final ATrailRecord record;

	TrailRefreshTask(ATrailRecord _record) {
		record = _record;
	}

	@Override protected void onRefresh() {
		Observable.fromIterable(RealmPool.getRealm().where(StepTrailHolder.class).findAll().sort("startTime", Sort.DESCENDING))//
			.<List<StepTrailHolder>>collect(ArrayList::new, (items, i) -> {
				i.restorePoints();
				items.add(i);
			}).toObservable()//
			.doOnTerminate(()-> record._p2rl_.refreshComplete())
			.subscribe(items -> record.adapter.setItems(items), Throwable::printStackTrace);
	}
}
