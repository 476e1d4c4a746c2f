/*
 * Registers a step-counter sensor listener for an activity at construction. If none can be
 * registered, it switches to estimating steps from distance. Sensor deltas reach addSteps through
 * StepCounterListener, while addStepsFromDistance counts only in fallback mode. unregisterSensor
 * detaches the same listener instance that registerSensor added.
 */
package com.draretra.braletia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import lib.util.log.Logger;

@SuppressLint("DefaultLocale")
class StepCounter {

	// Set when no step counter sensor could be registered; steps are then derived from distance.
	private boolean fallbackCounting = false;

	/**
	 * Passed to registerListener as the maximum report latency, which SensorManager takes in
	 * microseconds.
	 */
	private int maxReportLatency;
	private Activity activity;
	/**
	 * A single listener instance, so unregisterSensor removes exactly what registerSensor added.
	 */
	private final SensorEventListener listener = new StepCounterListener(this);

	StepCounter(Activity activity, int maxReportLatency) {
		this.activity = activity;
		this.maxReportLatency = maxReportLatency;
		// Registration runs in the constructor, so fallbackCounting is settled once construction
		// returns.
		registerSensor();
	}

	private void registerSensor() {
		SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		boolean result = false;
		if (sensorManager != null) {
			Sensor stepCounterSensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
			if (stepCounterSensor != null) {
				result = sensorManager.registerListener(listener, stepCounterSensor, SensorManager.SENSOR_DELAY_NORMAL, maxReportLatency);
				Logger.info(this, "Register StepCounterSensor: " + result);
			} else {
				Logger.info(this, "The hardware has no Sensor.TYPE_STEP_COUNTER");
			}
		}
		// Fallback is chosen when there is no SensorManager, no step counter sensor, or when
		// registerListener returns false.
		if (!result) {
			Logger.info(this, "Need calculate steps by yourself.");
			fallbackCounting = true;
		}
	}

	void addStepsFromDistance(long distance) {
		// For example, 30 gives 30 / 0.6 = 50 steps. The int cast truncates, so 1 gives 1.
		if (fallbackCounting) addSteps((int) (distance / 0.6f));
	}

	void unregisterSensor() {
		SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// Without a SensorManager nothing was registered, so there is nothing to undo.
		if (sensorManager == null) return;
		sensorManager.unregisterListener(listener);
	}

	void addSteps(int steps) {
		throw null;
	}
}
