/*
 * Base view holder for ApBase adapters, built the same way as Vh2Base. Its adapter constructor
 * inflates the layout, binds views with ButterKnife and stores the adapter, activity and list.
 * bind records the item and position that getData returns.
 */
package hx.widget.adapterview;

import android.app.Activity;
import android.support.annotation.CallSuper;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import hx.widget.adapterview.recyclerview.ApBase;

/**
 * RecyclerView.ViewHolder 的基类
 */

public class VhBase<T> extends RecyclerView.ViewHolder {
    // region 成员变量
    /**
     * RecyclerView.ViewHolder 的基类
     * <p>
     * 包含了Activity, Adapter对象，这两个对象在更新Adapter的数据的时候会非常有用
     * <p>
     * bind方法
     */

    protected Activity mAct;
    protected ApBase mAdapter;
    protected RecyclerView _rv;

    protected T data;
    protected int position;

    // endregion 成员变量

    // region 构造函数
    public <Ap extends ApBase> VhBase(Ap adapter, @LayoutRes int layoutId) {
        // attachToRoot is false because the RecyclerView attaches item views itself.
        this(adapter.mAct.getLayoutInflater().inflate(layoutId, adapter._rv, false));
        mAdapter = adapter;
        mAct = adapter.mAct;
        _rv = adapter._rv;
    }


    /**
     * Public, unlike in Vh2Base: a holder built this way leaves mAdapter, mAct and _rv null, so
     * subclasses used like this must not rely on them.
     */
    public VhBase(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
    // endregion 构造函数

    // region 扩展方法
    @CallSuper
    public void bind(T data, int position) {
        this.data = data;
        this.position = position;
    }

    public T getData() {
        return data;
    }
    // endregion 扩展方法


}
