/*
 * Static helpers: metric and imperial conversions, an hours-minutes-seconds formatter, an endless
 * spinning animation, and checks of the unit and language settings held in DataPool.
 */
package com.cyrato.braletia.kit;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import app.ble.api.model.Language;
import app.ble.api.model.UnitSystem;

import com.cyrato.braletia.core.DataPool;

import java.util.Locale;

public class UnitUtils {

	public static int[] cmToFeetInches(float cm) {

		float totalInches = cmToInch(cm);

		final int feet = (int) (totalInches / 12);
		// Inches are rounded to the nearest whole and carry into feet when they reach 12. 182.5 cm
		// is 71.85 in, which is 5 ft with 11.85 rounding to 12, so the result is {6, 0}.
		int inches = (int) (totalInches % 12 + 0.5f);
		if(inches == 12) {
			inches = 0;
			return new int[] {feet + 1, inches};
		} else {
			return new int[] {feet, inches};
		}
	}

	public static int feetInchesToCm(int feet, int inches) {
		inches += feet * 12;
		// 5 ft 11 in is 71 in, or 180.34 cm, which rounds to 180.
		return (int) (inchToCm(inches) + 0.5f);
	}

	public static float cmToInch(float value) {
		return value / 2.54f;
	}

	public static float inchToCm(float value) {
		return value * 2.54f;
	}

	public static float kgToLb(float value) {
		return value / 0.4536f;
	}

	public static float lbToKg(float value) {
		return value * 0.4536f;
	}

	public static float kmToMile(float value) {
		return value / 1.609344f;
	}

	public static String formatDuration(int seconds) {

		long h = seconds / 3600;
		long m = seconds % 3600 / 60;
		long s = seconds % 60;

		// Hours are not wrapped at 24: 3725 gives 01:02:05 and 90000 gives 25:00:00. The fixed
		// locale keeps the digits independent of the device setting.
		return String.format(Locale.CHINA, "%1$02d:%2$02d:%3$02d", h, m, s);
	}

	public static RotateAnimation createRotateAnimation() {
		// One full turn about the view's centre every 800 ms, repeated without end at constant
		// speed.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(800);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		return rotateAnimation;
	}

	public static boolean isMetric() {
		return TextUtils.equals(DataPool.unit(), UnitSystem.Metric.code);
	}

	public static boolean isChinese() {
		return TextUtils.equals(DataPool.language(), Language.ZH.code);
	}
}
