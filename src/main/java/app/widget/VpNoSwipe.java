/*
 * ViewPager whose touch swiping is off unless enabled, and whose one-argument page switch animates
 * only when switch animation is enabled.
 */
package app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VpNoSwipe extends ViewPager {

    boolean swipeEnabled = false;
    boolean switchAnimationEnabled = false;


    public VpNoSwipe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When swiping is off the && short-circuits, so the superclass never sees the touch and
        // the pager does not scroll by drag.
        return swipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }


    /**
     * @param item   哪个position
     * @param smooth 带动画切换
     */
    @Override
    public void setCurrentItem(int item, boolean smooth) {
        super.setCurrentItem(item, smooth);


    }

    /**
     * 开启/禁止滚动，默认关闭
     */
    public void setSwipeScrollEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setSwitchAnimationEnabled(boolean enabled) {
        switchAnimationEnabled = enabled;
    }

    @Override
    public void setCurrentItem(int item) {
        // Both flags default to false, so a plain setCurrentItem jumps without animation.
        super.setCurrentItem(item, switchAnimationEnabled);
    }

}
