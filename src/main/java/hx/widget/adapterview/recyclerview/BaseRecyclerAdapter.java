/*
 * Base RecyclerView adapter that, on construction, gives the RecyclerView a vertical
 * LinearLayoutManager and attaches itself as that view's adapter, so subclasses only supply view
 * holders. Every view type is created through the abstract createViewHolder. Binding runs
 * onBindViewHolder, then bindItem, then the holder's bind. Items live in one internal list that
 * setItems, addItem and clear edit, each followed by a change notification.
 */
package hx.widget.adapterview.recyclerview;

import android.app.Activity;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import hx.widget.viewholder.BaseViewHolder;

public abstract class BaseRecyclerAdapter<Vh extends BaseViewHolder<D>, D>
        extends RecyclerView.Adapter<Vh> {

    final String tag = "--ApBase--";

    protected List<D> items = new ArrayList<>();

    public Activity activity;
    public RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * Construction changes the RecyclerView itself: any layout manager or adapter it already held
     * is replaced.
     */
    public BaseRecyclerAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;

        //创建layout布局管理器
        layoutManager = new LinearLayoutManager(this.activity);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(layoutManager);
        //为rerecyclerView绑定适配器
        this.recyclerView.setAdapter(this);
    }

    public abstract Vh createViewHolder(Activity activity);

    @CallSuper
    protected void bindItem(Vh vh, D d, int pos) {
        vh.bind(d, pos);
    }

    public List<D> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void clear() {
        if (items != null)
            items.clear();

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The viewType argument is ignored, so the adapter serves a single kind of holder.
        return createViewHolder(activity);
    }

    /**
     * Elements are copied into the internal list, so later changes to the caller's list are not
     * seen; passing null just empties the list.
     */
    public void setItems(List<D> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }

        if (items != null) {
            this.items.addAll(items);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing for a bad position, e.g. pos 5 on a 3-item list.
     */
    public D getItem(int pos) {
        D t = null;
        try {
            t = getItems().get(pos);
        } catch (Exception ignore) {
        }

        return t;
    }

    @Override
    public void onBindViewHolder(@NonNull Vh vh, int i) {
        this.bindItem(vh, items.get(i), i);
    }

    public void addItem(D data) {
        if (items == null) {
            items = new ArrayList<>();
        }

        if (data != null) {
            items.add(data);
            // The new element sits at size minus one, e.g. index 3 when the list grows to 4.
            notifyItemInserted(getItemCount() - 1);
        }
    }
}
