/*
 * Plain view holder for a setting row that shows one value text. It inflates its layout itself
 * with no parent and binds the value view with Butter Knife.
 */
package com.cyrato.braletia.adapterview;

import android.app.Activity;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yw.itouchs.R;

public class VhSettingSelect extends RecyclerView.ViewHolder {


	@BindView(R.id._tv_settingValue) public TextView _tv_settingValue;


	public VhSettingSelect(Activity activity, @LayoutRes int layoutResId) {
		super(activity.getLayoutInflater().inflate(layoutResId, null));
		ButterKnife.bind(this, itemView);
	}


}
