/*
 * Dropdown popup holding a NumberPicker, built in code, for picking an integer between mRange's
 * bounds. The bounds are passed to the picker directly, so its values are the real values. Closing
 * the popup by any means commits the picker's value: it may be shown in the anchor and is handed
 * to the callback. Call range() before defaultValue() so the value is set against the intended
 * bounds.
 */
package com.cyrato.braletia.kit;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yw.itouchs.R;

public class DSettingWheel {

  public interface Callback {
    void onConfirm(int newVal);
  }

  private NumberPicker _np;
  private TextView _tv_anchor;

  private PopupWindow mPopup;

  private int[] mRange;

  private Callback mCb;

  private boolean mFillAfterSelect = true;

  private NumberPicker.Formatter mFormatter;

  private DSettingWheel(Activity act, TextView anchor) {
    _tv_anchor = anchor;

    _np = new NumberPicker(act);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.WRAP_CONTENT);
    layoutParams.gravity = Gravity.CENTER;
    _np.setLayoutParams(layoutParams);

    _np.setBackgroundColor(act.getResources().getColor(R.color.popup_bg));

    mPopup = new PopupWindow(act);
    mPopup.setContentView(_np);
    mPopup.setWidth(act.getResources().getDimensionPixelOffset(R.dimen.SettingPopup_width_small));
    mPopup.setHeight(act.getResources().getDimensionPixelOffset(R.dimen.SettingPopup_height));
    mPopup.setBackgroundDrawable(new ColorDrawable(act.getResources().getColor(android.R.color
            .transparent)));
    mPopup.setOutsideTouchable(true);
    // With a formatter, the anchor always gets the formatted text and mFillAfterSelect is ignored.
    // Without one, plain digits are written only when that flag is true.
    mPopup.setOnDismissListener(() -> {
      int result = _np.getValue();
      if (mFormatter != null) {
        anchor.setText(mFormatter.format(result));
      } else {
        if (mFillAfterSelect) {
          anchor.setText(String.valueOf(result));
        }
      }
      if (mCb != null) {
        mCb.onConfirm(result);
      }
    });
  }

  public static DSettingWheel create(Activity act, TextView anchor) {
    return new DSettingWheel(act, anchor);
  }

  /**
   * The picker bounds come straight from the array, with the first entry as the minimum and the
   * second as the maximum.
   */
  public DSettingWheel range(int[] range) {
    this.mRange = range;
    _np.setMinValue(this.mRange[0]);
    _np.setMaxValue(this.mRange[1]);
    return this;
  }

  public DSettingWheel formatter(NumberPicker.Formatter formatter) {
    this.mFormatter = formatter;
    // The formatter is also stored so the dismiss handler formats the anchor text the same way the
    // picker displays it.
    _np.setFormatter(formatter);
    return this;
  }

  public DSettingWheel defaultValue(int defaultValue) {
    _np.setValue(defaultValue);
    return this;
  }

  public DSettingWheel callback(Callback cb) {
    this.mCb = cb;
    return this;
  }

  public DSettingWheel fillAfterSelect(boolean fillAfterSelect) {
    this.mFillAfterSelect = fillAfterSelect;
    return this;
  }

  public void show() {
    mPopup.showAsDropDown(_tv_anchor);
  }
}
