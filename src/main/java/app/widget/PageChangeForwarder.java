/*
 * Relays ViewPager selections to a FragmentPagerConfig, storing the new position there before
 * forwarding it; scroll callbacks are ignored.
 */
package app.widget;

import android.support.v4.view.ViewPager;

/**
 * 转发页面切换
 */
class PageChangeForwarder implements ViewPager.OnPageChangeListener {
    final FragmentPagerConfig config;

    PageChangeForwarder(FragmentPagerConfig config) {
        this.config = config;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * 页面选中
     */
    @Override
    public void onPageSelected(int position) {
        // Updated before forwarding, so config.currentPosition already matches the page being
        // reported.
        config.currentPosition = position;
        config.selectPage(config.currentPosition);


    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
