/*
 * Pages a list of fragments held by a FragmentPagerConfig, reading the page count and each
 * fragment from that shared config. Pages leaving the window are hidden rather than removed, and
 * pages entering it are shown again after the superclass has attached them.
 */
package app.widget;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * 内部持有一个config对象实现逻辑减少重复调用
 * <p>
 * FragmentStatePagerAdapter 用于tab切换
 */
class FragmentPageAdapter extends FragmentStatePagerAdapter {
    final FragmentPagerConfig config;


    FragmentPageAdapter(FragmentPagerConfig config, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.config = config;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        /*销毁的时候隐藏fragament*/
        Fragment fragment = config.fragments.get(position);
        // The superclass is not called, so the fragment stays attached with its state; a failing
        // commit, such as one after state was saved, is caught and printed.
        try {
            config.fragmentManager.beginTransaction().hide(fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // Set through setPageCount, so it can differ from fragments.size(); it must not exceed
        // that size or getItem fails.
        return config.count;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return config.fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        try {
            config.fragmentManager.beginTransaction().show(fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }


}
