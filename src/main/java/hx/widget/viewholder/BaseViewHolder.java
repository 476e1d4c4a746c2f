/*
 * RecyclerView view holder that binds its annotated fields with ButterKnife and keeps the adapter,
 * activity, RecyclerView, current item and position for subclasses.
 */
package hx.widget.viewholder;

import android.app.Activity;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import hx.widget.adapterview.recyclerview.BaseRecyclerAdapter;

public class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    protected BaseRecyclerAdapter adapter;
    protected Activity activity;
    protected RecyclerView recyclerView;
    protected T data;
    protected int position;

    /**
     * Inflates resId with the adapter's activity, passing its RecyclerView as parent for layout
     * params without attaching to it.
     */
    public <Ap extends BaseRecyclerAdapter> BaseViewHolder(Ap adapter,
                                                           @LayoutRes int resId) {
        this(adapter.activity.getLayoutInflater().inflate(resId, adapter.recyclerView, false));
        this.adapter = adapter;
        this.activity = adapter.activity;
        this.recyclerView = adapter.recyclerView;
    }

    /**
     * Called from BaseRecyclerAdapter.bindItem; overrides must call super so data and position
     * stay current.
     */
    @CallSuper
    public void bind(T t, int pos) {
        this.data = t;
        this.position = pos;
    }


    public BaseViewHolder(View view) {
        super(view);
        // 初始化控件绑定
        ButterKnife.bind(this, view);
    }
}
