package com.jalrarel.bluetoothle;

/**
 * Google Fit writer for calories, distance, heart rate, sleep and steps; the insert callbacks
 * (CalorieCallback ... StepCountCallback) log each outcome for it. The Fit history API that takes
 * the inserts (play-services-fitness) is not served, so nothing is inserted and the callbacks need
 * only this owner.
 */
public class FitnessHelper {
}
