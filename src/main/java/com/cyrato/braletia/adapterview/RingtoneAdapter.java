/*
 * Single-choice ringtone list. Tapping a row selects it, clears the earlier choice and plays the
 * ringtone whose URI string is in the item's subtitle. Tapping the selected row clears it.
 * selectedPosition holds the one selected row, or -1 for none. The Ringtone now playing is kept so
 * the next choice or stopRingtone can stop it.
 */
package com.cyrato.braletia.adapterview;

import android.app.Activity;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyrato.braletia.model.TextItem;
import com.yw.itouchs.R;

public class RingtoneAdapter extends SelectableAdapter<TextItem> {

	private Ringtone ringtone;
	public int selectedPosition = -1;


	public RingtoneAdapter(Activity activity, RecyclerView gridView) {
		super(activity, gridView);
		multiSelect = false;
	}


	public void stopRingtone() {
		if (ringtone != null) {
			ringtone.stop();
		}
		ringtone = null;
	}


	@Override public VhItemSelectable<TextItem> createViewHolder(Activity activity) {
		VhItemSelectable<TextItem> holder = super.createViewHolder(activity);
		holder.itemView.findViewById(R.id._iv_deleteItem).setVisibility(View.GONE);
		return holder;
	}


	@Override void selectItem(TextItem item, int position) {
		if(item.delegate().select()){
			item.delegate().select(false);
			selectedPosition = -1;
		}else{
			if (selectedPosition != -1) {
				getItems().get(selectedPosition).delegate().select(false);
				notifyItemChanged(selectedPosition);
			}
			//	播放选中铃声
			if (ringtone != null) {
				ringtone.stop();
			}
			// getRingtone can return null for a URI it cannot use, so play is only called when a
			// ringtone came back.
			ringtone = RingtoneManager.getRingtone(activity, Uri.parse(item.subtitle));
			if (ringtone != null) {
				ringtone.play();
			}
			item.delegate().select(true);
			selectedPosition = position;
		}
		notifyItemChanged(position);
	}


}
