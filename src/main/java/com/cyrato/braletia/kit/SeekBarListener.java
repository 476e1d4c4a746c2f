/*
 * Keeps the popup's label in step with the circular seek bar while it moves. The snapped value is
 * shown through the popup's formatter when one is set, and as a plain number otherwise. Touch
 * start and stop are ignored.
 */
package com.cyrato.braletia.kit;

import hx.view.CircularSeekBar;

class SeekBarListener implements CircularSeekBar.OnSeekBarChangeListener {
	final SeekBarPopup owner;

	SeekBarListener(SeekBarPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onProgressChanged(final CircularSeekBar circularSeekBar, final int i, final boolean b) {
		int value = owner.snapValue(i);
		owner.progressText.setText(owner.formatter == null ? String.valueOf(value) : owner.formatter.format(value));
	}

	@Override
	public void onStartTrackingTouch(final CircularSeekBar circularSeekBar) {
	}

	@Override
	public void onStopTrackingTouch(final CircularSeekBar circularSeekBar) {
	}

}
