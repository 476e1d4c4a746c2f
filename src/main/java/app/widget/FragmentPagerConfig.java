/*
 * Holds what the fragment pager needs (the FragmentManager, the ViewPager and the fragments given
 * as items) and wires it up on build. build installs a FragmentPageAdapter and a
 * PageChangeForwarder that both read this object's fields. It then reports the start and the first
 * selection to the delegate, the PagerBuilder that created it. Items and pager must be stored
 * before build, because setupPager reads the fragment list and the pager directly.
 */
package app.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class FragmentPagerConfig extends PagerConfig {
    private ViewPager pager;
    List<android.support.v4.app.Fragment> fragments;
    FragmentManager fragmentManager;
    private List<Object> items;
    private int offscreenLimit;//预加载
    int count;
    /**
     * Written by PageChangeForwarder on each selection and reset to 0 by setupPager.
     */
    int currentPosition;
    /**
     * Set by the first startPage; until then updatePageCount only records the count.
     */
    private boolean started = false;
    /**
     * 转发保函PagerBuilder需要调用方法
     */
    private PagerConfig delegate;

    public FragmentPagerConfig(PagerConfig delegate) {
        this.delegate = delegate;
    }

    @Override
    public PagerConfig apply() {
        return build();
    }


    public FragmentPagerConfig build() {
        setupPager();
        return this;
    }


    public FragmentPagerConfig storeFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        return this;
    }

    public FragmentPagerConfig storeItems(Object... items) {
        wrapItems(Arrays.asList(items));
        return this;
    }

    public FragmentPagerConfig storeViewPager(ViewPager pager) {
        this.pager = pager;
        return this;
    }


    /**
     * 仅仅限于Fragment模式
     */
    private FragmentPagerConfig wrapItems(List<Object> items) {
        this.fragments = new ArrayList<>();
        for (Object item : items) {
            // Each item is cast to a support Fragment, so any other type fails here with a
            // ClassCastException.
            fragments.add((android.support.v4.app.Fragment) item);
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

    /**
     * 页面选中
     */
    @Override
    protected void selectPage(int i) {
        delegate.selectPage(i);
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

    /**
     * maybe you want to init fragments wantedly.
     */
    public FragmentPagerConfig updatePageCount(int count) {
        // the count not the cache size!!
        this.count = count;
        // After build, the new count is pushed to the adapter and reported again through
        // startPage.
        if (started) {
            if (pager.getAdapter() != null) {
                pager.getAdapter().notifyDataSetChanged();
            }
            startPage(count);
        }
        return this;
    }

    private void setupPager() {
        // A limit of 0 means unset and becomes 1, and a count of 0 falls back to the list size.
        // For example, three fragments and no setPageCount give count 3, while setPageCount(2)
        // before build makes the adapter show only two.
        offscreenLimit = offscreenLimit == 0 ? 1 : offscreenLimit;
        count = count == 0 ? fragments.size() : count;
        pager.setAdapter(new FragmentPageAdapter(this, fragmentManager));
        pager.addOnPageChangeListener(new PageChangeForwarder(this));
        pager.setOffscreenPageLimit(offscreenLimit);
        currentPosition = 0;
        startPage(count);
        selectPage(currentPosition);
    }
    //endregion
}
