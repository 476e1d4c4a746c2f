/*
 * View-mode counterpart of FragmentPagerConfig: it stores the ViewPager and a list of
 * BaseViewHolder items, and on build installs a ViewPagerAdapter and a ViewPageChangeForwarder.
 * The adapter reads holders directly, while start and selection events are reported to the
 * delegate PagerBuilder. Items and pager must be stored before build, because setupPager reads
 * both.
 */
package app.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import app.holder.BaseViewHolder;

class ViewPagerConfig extends PagerConfig {
    private ViewPager pager;
    List<BaseViewHolder> holders;
    private List<Object> items;
    private int offscreenLimit;//预加载
    private int count;
    int currentPosition;
    private boolean started = false;
    /**
     * 转发保函PagerBuilder需要调用方法
     */
    private PagerConfig delegate;

    public ViewPagerConfig(PagerConfig delegate) {
        this.delegate = delegate;
    }


    @Override
    public PagerConfig setFragmentManager(FragmentManager fragmentManager) {
        return storeFragmentManager(fragmentManager);
    }

    @Override
    public PagerConfig setItems(Object[] items) {
        return storeItems(items);
    }

    @Override
    public PagerConfig setViewPager(ViewPager pager) {
        return storeViewPager(pager);
    }

    @Override
    public PagerConfig setPageCount(int count) {
        return updatePageCount(count);
    }


    @Override
    public PagerConfig apply() {
        return build();
    }


    public ViewPagerConfig build() {
        setupPager();
        return this;
    }


    public ViewPagerConfig storeFragmentManager(FragmentManager fragmentManager) {

        // View mode needs no FragmentManager, so the argument is dropped and only this is returned
        // for chaining.
        return this;
    }

    public ViewPagerConfig storeItems(Object... items) {
        wrapItems(Arrays.asList(items));
        return this;
    }

    public ViewPagerConfig storeViewPager(ViewPager pager) {
        this.pager = pager;
        return this;
    }


    /**
     * 仅仅限于View模式
     */
    private ViewPagerConfig wrapItems(List<Object> items) {
        this.holders = new ArrayList<>();
        for (Object item : items) {
            // Every item must be a BaseViewHolder; any other type throws ClassCastException here.
            holders.add((BaseViewHolder) item);
        }
        this.items = new ArrayList<>(items);
        return this;
    }


    //region 内部转发调用
    @Override
    protected void startPage(int i) {
        started = true;
        delegate.startPage(i);
    }

    @Override
    protected void selectPage(int i) {
        delegate.selectPage(i);
    }

    /**
     * maybe you want to init fragments wantedly.
     */
    public ViewPagerConfig updatePageCount(int count) {
        // the count not the cache size!!
        this.count = count;
        // After build, the adapter is refreshed and the new count reported through startPage;
        // before build the value is just kept for setupPager.
        if (started) {
            if (pager.getAdapter() != null) {
                pager.getAdapter().notifyDataSetChanged();
            }
            startPage(count);
        }
        return this;
    }

    private void setupPager() {
        offscreenLimit = offscreenLimit == 0 ? 1 : offscreenLimit;
        // A count of 0 falls back to the holder count and only reaches startPage. The adapter
        // always reports holders.size(), so setPageCount(2) with three holders still shows three
        // pages.
        count = count == 0 ? holders.size() : count;
        pager.setAdapter(new ViewPagerAdapter(this));
        pager.addOnPageChangeListener(new ViewPageChangeForwarder(this));
        pager.setOffscreenPageLimit(offscreenLimit);
        currentPosition = 0;
        startPage(count);
        selectPage(currentPosition);
    }
    //endregion
}
