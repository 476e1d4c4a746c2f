/*
 * Turns the cumulative step-counter readings into per-event deltas for its StepCounter. The first
 * reading only sets the baseline, and each later positive difference goes to owner.addSteps.
 */
package com.draretra.braletia;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import lib.util.log.Logger;

class StepCounterListener implements SensorEventListener {

	/**
	 * The last cumulative reading; 0 means no baseline has been taken yet.
	 */
	int lastStepCount;
	final StepCounter owner;

	StepCounterListener(StepCounter stepCounter) {
		owner = stepCounter;
		lastStepCount = 0;
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {
		int stepsCount = (int) event.values[0];
		// For example, a first reading of 5000 only becomes the baseline, and a next reading of
		// 5012 adds 12. A reading of 0 leaves it unset.
		if (lastStepCount == 0) {
			Logger.debug(this, String.format("STEP_COUNTER init stepsCount : %1$d", stepsCount));
			lastStepCount = stepsCount;
			return;
		}
		int delta = stepsCount - lastStepCount;
		lastStepCount = stepsCount;
		// A zero or negative delta adds nothing, but the baseline still moves to the new reading.
		if (delta > 0) {
			owner.addSteps(delta);
			Logger.debug(this, String.format("STEP_COUNTER %1$d : ", delta));
		}
	}
}
