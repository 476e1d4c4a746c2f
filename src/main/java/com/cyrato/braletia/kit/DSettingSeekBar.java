/*
 * Centered popup with a circular seek bar for picking an integer within mRange, snapped to
 * mProgressStep. The seek bar works in offsets from mRange[0]: show() sets its maximum to the
 * range width and its start position from mDefaultValue. formatProgress turns each raw position
 * back into a value, both for the live label and for the final result. Dismissing the popup
 * commits the value, which may then be written to the anchor and is passed to the callback.
 * range() must be called before show().
 */
package com.cyrato.braletia.kit;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrato.braletia.R;

import hx.view.CircularSeekBar;

public class DSettingSeekBar {

  public interface Callback {
    void onConfirm(int progress);
  }

  private CircularSeekBar _csb;
  private TextView _tv;
  private TextView _tv_anchor;
  private View _v_parent;

  private PopupWindow mPopup;

  /**
   * Holds two entries, the minimum and then the maximum, and both are inclusive.
   */
  private int[] mRange;
  private int mDefaultValue;
  /**
   * Must be non-zero, since formatProgress divides by it.
   */
  private int mProgressStep = 1;

  private Callback mCb;

  private boolean mFillAfterSelect = true;

  private NumberPicker.Formatter mFormatter;

  private DSettingSeekBar(Activity act, TextView anchor) {
    _tv_anchor = anchor;
    _v_parent = act.getWindow().getDecorView();

    View popupContent = act.getLayoutInflater().inflate(R.layout.d_setting_seekbar, null);
    _csb = (CircularSeekBar) popupContent.findViewById(R.id._csb_progress);
    _tv = (TextView) popupContent.findViewById(R.id._tv_progress);

    _csb.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
      @Override
      public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
        progress = formatProgress(progress);
        // The live label uses the formatter when one is set. The dismiss handler, by contrast,
        // writes plain digits to the anchor.
        _tv.setText(mFormatter == null ? String.valueOf(progress) : mFormatter.format(progress));
      }

      @Override
      public void onStartTrackingTouch(CircularSeekBar seekBar) {

      }

      @Override
      public void onStopTrackingTouch(CircularSeekBar seekBar) {

      }
    });

    mPopup = new PopupWindow(act);
    mPopup.setContentView(popupContent);
    mPopup.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
    mPopup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
    mPopup.setBackgroundDrawable(act.getResources().getDrawable(R.drawable.sh_d_seekbar));
    mPopup.setOutsideTouchable(true);
    mPopup.setAnimationStyle(android.R.style.Animation_Dialog);
    // Dismissal, including a tap outside the popup, counts as confirming the current position.
    mPopup.setOnDismissListener(() -> {
      int result = formatProgress(_csb.getProgress());
      if (mFillAfterSelect) {
        anchor.setText(String.valueOf(result));
      }
      if (mCb != null) {
        mCb.onConfirm(result);
      }
    });
  }

  /**
   * Rounds the offset down to a multiple of the step, adds the minimum and caps the result at the
   * maximum. With range {10, 100} and step 5, offset 23 becomes 20 and then 30.
   */
  private int formatProgress(int progress) {
    progress = progress / mProgressStep * mProgressStep;
    progress = progress + mRange[0];
    return progress > mRange[1] ? mRange[1] : progress;
  }

  public static DSettingSeekBar create(Activity act, TextView anchor) {
    return new DSettingSeekBar(act, anchor);
  }

  public DSettingSeekBar range(int[] range) {
    this.mRange = range;
    return this;
  }

  public DSettingSeekBar defaultValue(int defaultValue) {
    this.mDefaultValue = defaultValue;
    return this;
  }

  public DSettingSeekBar progressStep(int progressStep) {
    this.mProgressStep = progressStep;
    return this;
  }

  public DSettingSeekBar callback(Callback cb) {
    this.mCb = cb;
    return this;
  }

  public DSettingSeekBar fillAfterSelect(boolean fillAfterSelect) {
    this.mFillAfterSelect = fillAfterSelect;
    return this;
  }

  public DSettingSeekBar formatter(NumberPicker.Formatter formatter) {
    this.mFormatter = formatter;
    return this;
  }

  public void show() {
    _csb.setMax(mRange[1] - mRange[0]);
    // A default of 0 starts at offset 0 instead of 0 minus the minimum. With range {10, 100}, a
    // default of 40 gives offset 30, which the label shows as 40.
    int defaultVal = mDefaultValue == 0 ? 0 : mDefaultValue - mRange[0];
    _csb.setProgress(defaultVal);

    // It is needed when the value of original is minimum.
    if (defaultVal == 0) {
      _tv.setText(mFormatter == null ? String.valueOf(mRange[0]) : mFormatter.format(mRange[0]));
    }

    mPopup.showAtLocation(_v_parent, Gravity.CENTER, 0, 0);// 显示在中间
  }
}
