/*
 * Shows saved trails in a pull-to-refresh list. onCreate inflates the layout, builds a
 * TrailAdapter over the list and configures a TrailRefreshTask with the list, the frame layout and
 * this activity. It then schedules the first refresh, which loads the records into the adapter.
 */
package com.draretra.braletia;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import app.refresh.RefreshBuilder;

import com.cyrato.braletia.core.ABraleTia;
import com.yw.itouchs.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class ATrailRecord extends ABraleTia {

	@BindView(R.id._p2rl_)
	PtrClassicFrameLayout _p2rl_;
	@BindView(R.id._rv_)
	RecyclerView _rv_;

	/**
	 * Package-visible so TrailRefreshTask can push the loaded items into it.
	 */
	TrailAdapter adapter;
	private RefreshBuilder refreshTask;

	@Override protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_trail_record);
		// _rv_ and _p2rl_ are used right after the layout is set, so they must already be bound by
		// this point.
		adapter = new TrailAdapter(this, _rv_);
		RefreshBuilder builder = new TrailRefreshTask(this);
		builder.setContainer(_rv_);
		builder.setFrameLayout(_p2rl_);
		builder.setActivity(this);
		// apply runs before autoRefreshDelayed so that the first refresh uses the container, frame
		// and activity set above.
		builder.apply();
		(refreshTask = builder).autoRefreshDelayed();
	}
}
