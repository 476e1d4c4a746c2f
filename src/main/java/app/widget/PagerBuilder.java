/*
 * Public entry point for setting up a pager. The constructor picks a FragmentPagerConfig or, with
 * false, a ViewPagerConfig, and passes itself to it as delegate. Every setter forwards to that
 * inner config and returns the builder for chaining, and build runs the inner config's apply,
 * which installs the adapter on the pager. The inner config calls back into startPage and
 * selectPage, whose bodies here are empty. Set the manager, pager and items before build.
 */
package app.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

/**
 * 页签切换代理 FragmentStatePagerAdapter 效果
 */
public class PagerBuilder extends PagerConfig {
    private PagerConfig delegate;

    public PagerBuilder(boolean fragment) {
        if (fragment) {
            delegate = new FragmentPagerConfig(this);
        } else {
            delegate = new ViewPagerConfig(this);
        }
    }


    public PagerBuilder() {
        // Fragment mode is the default.
        this(true);
    }

    @Override
    public PagerConfig setFragmentManager(FragmentManager fragmentManager) {
        return useFragmentManager(fragmentManager);
    }

    @Override
    public PagerConfig setViewPager(ViewPager pager) {
        return useViewPager(pager);
    }

    @Override
    public PagerConfig setItems(Object[] items) {
        return useItems(items);
    }

    @Override
    public PagerConfig setPageCount(int pageCount) {
        return updatePageCount(pageCount);
    }


    @Override
    public PagerConfig apply() {
        return build();
    }


    public PagerBuilder build() {
        delegate.apply();
        return this;

    }

    //region 转发调用内部实现
    @Override
    protected void startPage(int i) {

    }

    @Override
    protected void selectPage(int i) {

    }

    public PagerBuilder useFragmentManager(FragmentManager fragmentManager) {
        delegate.setFragmentManager(fragmentManager);
        return this;
    }

    public PagerBuilder useViewPager(ViewPager pager) {
        delegate.setViewPager(pager);
        return this;
    }

    public PagerBuilder useItems(Object... items) {
        delegate.setItems(items);
        return this;
    }

    /**
     * maybe you want to init fragments wantedly.
     */
    public PagerBuilder updatePageCount(int pageCount) {
        // Before build this only records the count; after build the inner config also refreshes
        // the adapter.
        delegate.setPageCount(pageCount);
        return this;
    }
//endregion
}
