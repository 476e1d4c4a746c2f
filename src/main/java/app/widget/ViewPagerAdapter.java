/*
 * Pages the item views of a ViewPagerConfig's holders, adding a view to the pager when it enters
 * the window and removing it when it leaves. The view itself is the page key, so isViewFromObject
 * is an identity check.
 */
package app.widget;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 内部持有一个config对象实现逻辑减少重复调用
 * <p>
 * PagerAdapter 用于View页签切换
 */
class ViewPagerAdapter extends PagerAdapter {
    final ViewPagerConfig config;

    ViewPagerAdapter(ViewPagerConfig config) {
        this.config = config;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        /*销毁的时候移除view*/
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Uses the holder list size, not the config's count.
        return config.holders.size();
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view == obj;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = config.holders.get(position).itemView;
        container.addView(view);
        return view;
    }
}
