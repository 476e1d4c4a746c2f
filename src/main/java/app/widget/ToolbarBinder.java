/*
 * Finds the toolbar, title, right icon and right text views by fixed ids in an Activity or a View,
 * and offers setters that update them. Each setter checks its view for null first, so layouts
 * missing some of these views still work. Titles go to the custom title view, while the Toolbar's
 * own title is kept empty.
 */
package app.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import app.res.ViewIds;

public class ToolbarBinder implements ToolbarHost {
    private Context context;
    Toolbar toolbar;
    TextView titleView;
    ImageView rightIcon;
    TextView rightText;


    public static ToolbarBinder bind(Object holder) {
        // Any holder that is not an Activity is cast to View, so other types throw
        // ClassCastException.
        if (holder instanceof Activity) {
            return new ToolbarBinder((Activity) holder);
        } else {
            /*默认AppBarLayout是View*/
            return new ToolbarBinder((View) holder);
        }
    }

    private ToolbarBinder(Activity activity) {
        this.context = activity;
        this.toolbar = (Toolbar) activity.findViewById(ViewIds._tb_);
        if (toolbar != null) {
            // On an AppCompatActivity the toolbar also becomes the support action bar.
            if (activity instanceof AppCompatActivity) {
                ((AppCompatActivity) activity).setSupportActionBar(toolbar);
            }
        }
        this.titleView = (TextView) activity.findViewById(ViewIds._tv_tbTitle);
        this.rightIcon = (ImageView) activity.findViewById(ViewIds._iv_tbRight);
        this.rightText = (TextView) activity.findViewById(ViewIds._tv_tbRight);

    }


    private ToolbarBinder(View parent) {
        this.toolbar = (Toolbar) parent.findViewById(ViewIds._tb_);
        this.titleView = (TextView) parent.findViewById(ViewIds._tv_tbTitle);
        this.rightIcon = (ImageView) parent.findViewById(ViewIds._iv_tbRight);
        this.rightText = (TextView) parent.findViewById(ViewIds._tv_tbRight);
        // Taken from the toolbar, so in this path the view must contain the _tb_ toolbar or this
        // line throws.
        this.context = toolbar.getContext();

    }

    public void setTitleRes(@StringRes int titleRes) {
        setTitle(context.getString(titleRes));
    }

    /**
     * 设置TopBar title
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
        if (toolbar != null) {
            /*隐藏系统的toolbar title*/
            toolbar.setTitle("");
        }
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        // A null listener leaves any existing navigation listener in place.
        if (toolbar != null && listener != null) {
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    /**
     * 设置TopBar point icon
     */

    public void setNavigationIcon(@DrawableRes int icon) {
        if (toolbar != null) {
            // A resource id of 0 is ignored, so the current icon cannot be cleared through this
            // method.
            if (icon != 0) {
                toolbar.setNavigationIcon(icon);
            }
        }


    }


    /**
     * 设置Toolbar右上方文字
     */
    public void setRightText(String text) {
        if (rightText != null) {
            rightText.setText(text);
            // Null or empty text hides the view with GONE, so it takes no space.
            rightText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 设置Toolbar右侧图标
     */

    public void setRightIcon(int icon) {
        if (rightIcon != null) {
            // Id 0 hides the icon but leaves its previous image set; any other id loads that image
            // and shows it.
            if (icon != 0) {
                rightIcon.setImageResource(icon);
            }
            rightIcon.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 设置标题和右侧文字颜色
     */

    public void setTextColor(@ColorInt int color) {
        // Colors only the two text views; the right icon is untouched.
        if (titleView != null) {
            titleView.setTextColor(color);
        }
        if (rightText != null) {
            rightText.setTextColor(color);
        }
    }


}
