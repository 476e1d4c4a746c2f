package app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ColorIds;

/**
 * Row with a label on the left and a value on the right. The label is the android:text of the
 * layout element; the value is set by setValue.
 */
public class LinearItem extends LinearLayout {
    //region 属性
    public TextView _tv_label;
    public TextView _tv_value;
    //endregion

    //region 构造函数
    public LinearItem(Context context) {
        this(context, null);
    }

    public LinearItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(android.view.Gravity.CENTER_VERTICAL);

        _tv_label = new TextView(context);
        _tv_label.setTextColor(getResources().getColor(ColorIds.txt_content));
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        _tv_label.setText(typedArray.getText(0));
        typedArray.recycle();
        addView(_tv_label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        _tv_value = new TextView(context);
        _tv_value.setTextColor(getResources().getColor(ColorIds.txt_emphasize));
        addView(_tv_value, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
    //endregion

    //region 公有方法
    public void setValue(String value) {
        _tv_value.setText(value);
    }
    //endregion
}
