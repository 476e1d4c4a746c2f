/*
 * Base RecyclerView adapter that keeps its own list of items and hands holder creation, binding
 * and view types to subclasses through getVh, bind and getViewType. getItemViewType remembers the
 * position it was asked about, so onCreateViewHolder can pass that item to getVh. setData replaces
 * the list, the addData methods append to it, and each one then notifies a full data change.
 */
package hx.widget.adapterview.recyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import hx.widget.adapterview.Vh2Base;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的适配器的基类
 * <p>
 * 其中包含：
 * mAct,_rv
 * setData
 * addData
 * bind
 * getVh
 * getViewType
 */

public abstract class Ap2Base<D> extends RecyclerView.Adapter<Vh2Base> {
    // region 成员变量
    /**
     * data 数据集合
     */
    public Activity mAct;
    public RecyclerView _rv;
    private List<D> data;
    // Position passed to the latest getItemViewType call; RecyclerView creates the holder for it next.
    private int mTypePosition = -1;
    final String TAG = "--Ap2Base--";

    // endregion 成员变量
    // region 构造方法
    protected Ap2Base(Activity context, RecyclerView rv) {
        data = new ArrayList<>();
        mAct = context;
        _rv = rv;
    }
    // endregion 构造方法
    @Override
    public Vh2Base onCreateViewHolder(ViewGroup parent, int viewType) {
        // Relies on RecyclerView asking for the view type just before it creates a holder. If
        // mTypePosition is still -1 or past the end, getVh receives null.
        D d = mTypePosition >= 0 && mTypePosition < data.size() ? data.get(mTypePosition) : null;
        return getVh(mAct, d, viewType);
    }

    @Override
    public void onBindViewHolder(Vh2Base holder, int position) {
        bind(holder, data.get(position), position);
    }
    @Override
    public int getItemViewType(int position) {
        mTypePosition = position;
        D d = null;
        try {
            // An empty list passes null data to getViewType instead of looking up an item.
            if (getData() != null && !getData().isEmpty())
                d = (D) getData().get(position);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        return getViewType(position, d == null ? null : d);
    }
    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setData(List<D> data) {
        // Copies into a new list, so later changes to the caller's list do not show in the
        // adapter.
        this.data = new ArrayList<>();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<D> data) {
        if (this.data == null)
            this.data = new ArrayList<>();
        this.data.addAll(data);
        notifyDataSetChanged();
    }


    public void addData(D data) {
        if (this.data == null)
            this.data = new ArrayList<>();
        this.data.add(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List getData() {
        return data;
    }


    // region 抽象方法 bind,getVh,getViewType

    protected abstract void bind(Vh2Base vh, D data, int position);

    protected abstract <V extends Vh2Base> V getVh(Activity act, D data, int viewType);

    protected abstract int getViewType(int position, Object data);

    // endregion 抽象方法 bind,getVh,getViewType
}
