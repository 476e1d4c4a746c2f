/*
 * Recycler adapter over StepTrailHolder items. Each row holder is a VhTrail built with this
 * adapter.
 */
package com.draretra.braletia;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import hx.widget.adapterview.recyclerview.BaseRecyclerAdapter;

public class TrailAdapter extends BaseRecyclerAdapter<VhTrail, StepTrailHolder> {

	public TrailAdapter(Activity _activity, RecyclerView recyclerView) {
		super(_activity, recyclerView);
	}

	@Override public VhTrail createViewHolder(Activity activity) {
		return new VhTrail(this);
	}
}
