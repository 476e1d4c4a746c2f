package app.widget;

import android.support.v4.view.ViewPager;

/**
 * 转发页面切换 (view mode twin of PageChangeForwarder)
 */
class ViewPageChangeForwarder implements ViewPager.OnPageChangeListener {
    final ViewPagerConfig config;

    ViewPageChangeForwarder(ViewPagerConfig config) {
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
        config.currentPosition = position;
        config.selectPage(config.currentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
