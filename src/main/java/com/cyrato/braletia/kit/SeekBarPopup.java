/*
 * Shows a circular seek bar in a centred popup to pick an integer within a range, and hands the
 * result back when the popup closes. The bar's progress runs from zero to max minus min. snapValue
 * maps progress back into the range in whole steps, both for the live label set by SeekBarListener
 * and for the final value. setRange must be called before show, because show and snapValue read
 * it. On dismissal the anchor gets the plain, unformatted number and the listener is told.
 */
package com.cyrato.braletia.kit;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.yw.itouchs.R;

import hx.view.CircularSeekBar;

public class SeekBarPopup {
	private PopupWindow popup;
	private TextView resultView;
	private int initialValue;
	private ValueCallback listener;
	private CircularSeekBar seekBar;
	TextView progressText;
	private View decorView;
	private int[] range;
	private int step = 1;
	private boolean updateText = true;
	NumberPicker.Formatter formatter;

	private SeekBarPopup(Activity activity, TextView anchor) {
		resultView = anchor;
		decorView = activity.getWindow().getDecorView();
		View contentView = activity.getLayoutInflater().inflate(R.layout.d_setting_seekbar, null);

		seekBar = contentView.findViewById(R.id._csb_progress);
		progressText = contentView.findViewById(R.id._tv_progress);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

		popup = new PopupWindow(activity);
		popup.setContentView(contentView);
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.sh_d_seekbar));
		popup.setOutsideTouchable(true);
		popup.setAnimationStyle(android.R.style.Animation_Dialog);
		popup.setOnDismissListener(() -> {
			int result = snapValue(seekBar.getProgress());
			if(updateText) resultView.setText(String.valueOf(result));
			if(listener != null) listener.onValueSelected(result);
		});
	}

	/**
	 * Rounds progress down to a multiple of step, adds the minimum and caps at the maximum. Range
	 * {10, 50}, step 5 and progress 23 give 20 + 10 = 30. step must not be zero, since it divides.
	 */
	final int snapValue(int progress) {
		int r = (progress / step) * step + range[0];
		return r > range[1] ? range[1] : r;
	}

	public SeekBarPopup setStep(int step) {
		this.step = step;
		return this;
	}

	public static SeekBarPopup create(Activity activity, TextView anchor) {
		SeekBarPopup popup = new SeekBarPopup(activity, anchor);
		return popup;
	}

	public SeekBarPopup setRange(int[] range) {
		this.range = range;
		return this;
	}

	public SeekBarPopup setInitialValue(int initialValue) {
		this.initialValue = initialValue;
		return this;
	}

	public SeekBarPopup setListener(ValueCallback listener) {
		this.listener = listener;
		return this;
	}

	/**
	 * 默认为 true
	 */
	public SeekBarPopup setUpdateText(boolean updateText) {
		this.updateText = updateText;
		return this;
	}

	public SeekBarPopup setFormatter(NumberPicker.Formatter formatter) {
		this.formatter = formatter;
		return this;
	}

	public void show() {
		seekBar.setMax(range[1] - range[0]);

		// An initial value of zero starts the bar at the minimum instead of being offset by it.
		// Any other value becomes its distance from the minimum, so range {30, 200} with 60 gives
		// progress 30.
		int progress = initialValue == 0 ? 0 : initialValue - range[0];
		seekBar.setProgress(progress);
		if(progress == 0) progressText.setText(formatter == null ? String.valueOf(range[0]) : formatter.format(range[0]));

		popup.showAtLocation(decorView, Gravity.CENTER, 0, 0);
	}

	public interface ValueCallback {
		void onValueSelected(int value);
	}
}
