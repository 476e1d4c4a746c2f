package hx.widget.dialog;

import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Static helpers that lay out a dialog's window.
 */
public class DialogWindowUtils {
    
    /**
     * 设置自定义窗口的 layout
     *  自定义窗口，应该设置 LayoutParams.MATCH_PARENT
     * @param gravity Dialog 的 Gravity
     */
    private static void applyWindowLayout(Dialog dialog, int gravity , int left, int top, int right, int bottom) {
        Window window = dialog.getWindow();
    
        if (window != null) {
            //设置窗口中view的位置
            window.setGravity(gravity);
            
            //改变边距
            window.getDecorView().setPadding(left, top, right, bottom);
            //设置view 的 layoutParams
            WindowManager.LayoutParams layoutParams = window.getAttributes();
    
            //获取手机metrics
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
    
            //设置宽度
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    
            // The changed width takes effect only after the attributes are set back on the window.
            window.setAttributes(layoutParams);
        }
    }
    
    /**
     * dialog 对齐：
     * TOP --> 上
     * CENTER --> 中
     * BOTTOM --> 下
     *
     * LEFT --> 左
     * CENTER --> 中
     * RIGHT --> 右
     */
    public static void setDialogGravity(Dialog dialog, int gravity){
        // Zero padding on all sides, so the dialog spans the full width at the given edge.
        applyWindowLayout(dialog, gravity, 0, 0, 0 ,0);
    }

    /**
     * Centred at full width, inset by the horizontal and vertical padding given in dp.
     */
    public static void padding(Dialog dialog, int horizontalDp, int verticalDp) {
        float density = dialog.getContext().getResources().getDisplayMetrics().density;
        int horizontal = (int) (horizontalDp * density), vertical = (int) (verticalDp * density);
        applyWindowLayout(dialog, Gravity.CENTER, horizontal, vertical, horizontal, vertical);
    }
    
}
