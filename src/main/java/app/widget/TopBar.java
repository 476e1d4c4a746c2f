/*
 * AppBarLayout that inflates its own toolbar layout and exposes the views through a ToolbarBinder
 * bound to itself. The public view fields are copies of the binder's references, and every setter
 * delegates to the binder. When created from XML, it reads the title, navigation icon, right text,
 * right icon and text color attributes and applies them through the same setters.
 */
package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;
import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.Styleables;

public class TopBar extends AppBarLayout implements ToolbarHost {
    //region 属性
    public Toolbar toolbar;
    public TextView titleView;
    public ImageView rightIcon;
    public TextView rightText;
    public ToolbarBinder binder;
    @DrawableRes
    public int navigationIconRes;//返回按钮或退出按钮

    //endregion

    //region 构造函数
    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this layout, so the binder below finds the inflated views by id inside it.
        LayoutInflater.from(context).inflate(LayoutIds.l_topbar_tb, this, true);
        // TopBar is a View, not an Activity, so bind takes the View path and gets its context from
        // the toolbar.
        binder = ToolbarBinder.bind(this);
        toolbar = binder.toolbar;
        titleView = binder.titleView;
        rightIcon = binder.rightIcon;
        rightText = binder.rightText;

        // Without attributes, as with the one-argument constructor, no setter runs and the views
        // keep their layout defaults.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleables.TopBar);
            String title = typedArray.getString(Styleables.TopBar_tb_title);
            // Missing icon attributes default to 0, which the binder treats as no icon: the
            // navigation icon stays unchanged and the right icon is hidden.
            int navigationRes = typedArray.getResourceId(Styleables.TopBar_tb_navigation, 0);
            String text = typedArray.getString(Styleables.TopBar_tb_text);
            int icon = typedArray.getResourceId(Styleables.TopBar_tb_icon, 0);
            // Falls back to ColorIds.tb_txt when tb_color is absent. Values go into locals
            // because the TypedArray is recycled before the setters run.
            int color = typedArray.getColor(Styleables.TopBar_tb_color, context.getResources().getColor(ColorIds.tb_txt));
            typedArray.recycle();
            setTitle(title);
            setNavigationIcon(navigationRes);
            setRightText(text);
            setRightIcon(icon);
            setTitleColor(color);
        }
    }
    //endregion

    //region 公有方法
    public void setTitleRes(int res) {
        binder.setTitleRes(res);
    }

    /**
     * 设置TopBar title
     */
    public void setTitle(String title) {
        binder.setTitle(title);
    }

    public void setNavigationOnClickListener(OnClickListener listener) {
        binder.setNavigationOnClickListener(listener);
    }

    /**
     * 设置TopBar point icon
     */
    public void setNavigationIcon(int icon) {
        // Recorded even when 0, although the binder then leaves the toolbar icon unchanged.
        navigationIconRes = icon;
        binder.setNavigationIcon(icon);
    }

    /**
     * 设置点击
     */
    public void setNavigationAction(int icon, OnClickListener listener) {
        binder.setNavigationIcon(icon);
        binder.setNavigationOnClickListener(listener);
    }


    /**
     * 设置Toolbar右上方文字
     */
    public void setRightText(String text) {
        binder.setRightText(text);
    }

    /**
     * 设置Toolbar右侧图标
     */

    public void setRightIcon(int icon) {
        binder.setRightIcon(icon);
    }


    /**
     * 设置标题和右侧文字颜色
     */

    public void setTitleColor(@ColorInt int color) {
        binder.setTextColor(color);
    }
    //endregion

}
