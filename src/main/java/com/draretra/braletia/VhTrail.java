package com.draretra.braletia;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.yw.itouchs.R;

import hx.widget.viewholder.BaseViewHolder;

/**
 * Row of one saved trail: when it started, steps, duration and distance. A tap opens it in
 * ATrailReview.
 */
public class VhTrail extends BaseViewHolder<StepTrailHolder> implements View.OnClickListener {

	@BindView(R.id._tv_trailStartTime) TextView _tv_trailStartTime;
	@BindView(R.id._tv_trailSteps) TextView _tv_trailSteps;
	@BindView(R.id._tv_trailDuration) TextView _tv_trailDuration;
	@BindView(R.id._tv_trailDistance) TextView _tv_trailDistance;

	public VhTrail(TrailAdapter adapter) {
		super(adapter, R.layout.ir_trail);
		itemView.setOnClickListener(this);
	}

	@Override public void onClick(View v) {
		ATrailReview.start(activity, data);
	}

	@Override public void bind(StepTrailHolder item, int position) {
		super.bind(item, position);
		_tv_trailStartTime.setText(item.formatStartTime());
		_tv_trailSteps.setText(activity.getString(R.string.SW_trailSteps, item.formatSteps()));
		_tv_trailDuration.setText(activity.getString(R.string.SW_trailDuration, item.formatDuration()));
		_tv_trailDistance.setText(activity.getString(R.string.SW_trailDistance, item.formatDistance()));
	}
}
