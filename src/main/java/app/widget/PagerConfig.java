/*
 * Contract shared by PagerBuilder and both inner configs, so the builder can forward setters to
 * either one and the configs can call startPage and selectPage back.
 */
package app.widget;

import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

public abstract class PagerConfig {
    /**
     * The generic return lets each caller pick the subtype it receives, with the cast unchecked.
     */
    public abstract <I extends PagerConfig> I apply();

    public abstract <I extends PagerConfig> I setFragmentManager(FragmentManager fragmentManager);
    public abstract <I extends PagerConfig> I setViewPager(ViewPager pager);
    public abstract <I extends PagerConfig> I setItems(Object... items);
    public abstract <I extends PagerConfig> I setPageCount(int pageCount);

    //region 提供给内部转发调用

    protected abstract void startPage(int i);

    /**
     * 页面选中
     */
    protected abstract void selectPage(int i);
    //endregion
}
