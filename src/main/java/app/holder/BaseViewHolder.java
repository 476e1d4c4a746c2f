package app.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<D> extends RecyclerView.ViewHolder {

	/**
	 * Subclasses pass the view that the pager shows for this holder.
	 */
	protected BaseViewHolder(View itemView) {
		super(itemView);
	}
}
