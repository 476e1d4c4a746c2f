package app.holder;

import android.support.v7.widget.RecyclerView;

public class BaseViewHolder<D> extends RecyclerView.ViewHolder {

	/**
	 * Subclasses get no itemView from this constructor; the superclass receives null.
	 */
	protected BaseViewHolder() {
		super(null);
	}
}
