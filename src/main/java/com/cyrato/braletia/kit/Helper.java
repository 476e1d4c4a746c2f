/*
 * Static helpers for unit and language checks against DataPool settings, reusable view animations,
 * an hours:minutes:seconds formatter and metric-imperial conversions.
 */
package com.cyrato.braletia.kit;

import android.app.Activity;
import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.cyrato.braletia.R;
import com.cyrato.braletia.core.DataPool;
import com.braletia.itouch.define.Unit;

import java.util.Locale;

public class Helper {

  private static final String TIME_FORMAT = "%1$02d:%2$02d:%3$02d";

  public static boolean isUnitMetric() {
    return DataPool.unitIdx() == Unit.Metric.code;
  }

  public static boolean isLanChinese(Activity act) {
    // Compares the second entry of the language value array with the stored language index written
    // as a string.
    return act.getResources().getStringArray(R.array.SW_languages_value)[1].equals(String.valueOf(DataPool.languageIdx()));
  }

  public static boolean isLanChinese(Context ctx, String valStr) {
    return ctx.getResources().getStringArray(R.array.SW_languages_value)[1].equals(valStr);
  }

  public static int[] centimeter2FootInch(float cm) {
    float inch = Helper.centimeter2Inch(cm);
    // Feet are truncated and the leftover inches are rounded half up. For example, 180 cm is 70.87
    // in, which gives 5 ft and 11 in; the inch part can round up to 12.
    return new int[]{(int) (inch / 12), (int) (inch % 12 + 0.5f)};
  }

  /**
   * Makes one full turn about the view's center every 800 ms at constant speed, repeating forever.
   */
  public static RotateAnimation getRotateAnim() {
    RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f);
    rotate.setDuration(800);
    rotate.setRepeatMode(Animation.RESTART);
    rotate.setInterpolator(new LinearInterpolator());
    rotate.setRepeatCount(Animation.INFINITE);
    return rotate;
  }

  public static AlphaAnimation getAlphaAnim() {
    // Pulses between 30% and full opacity, taking one second each way, forever.
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1f);
    alphaAnimation.setDuration(1000);
    alphaAnimation.setRepeatMode(AlphaAnimation.REVERSE);
    alphaAnimation.setInterpolator(new LinearInterpolator());
    alphaAnimation.setRepeatCount(AlphaAnimation.INFINITE);
    return alphaAnimation;
  }

  public static AlphaAnimation getActBarShowAnim() {
    AlphaAnimation animation = new AlphaAnimation(0, 1);
    animation.setDuration(3000);
    return animation;
  }

  public static AlphaAnimation getActBarInvalidAnim() {
    AlphaAnimation animation = new AlphaAnimation(1, 0);
    animation.setDuration(2000);
    return animation;
  }

  public static String formatDuration(int second) {
    // Hours do not wrap at 24: 3725 s gives 01:02:05 and 90000 s gives 25:00:00.
    long hours = second / 3600;
    long minutes = second % 3600 / 60;
    long seconds = second % 60;
    // A fixed locale keeps the output independent of the device locale.
    return String.format(Locale.CHINA, TIME_FORMAT, hours, minutes, seconds);
  }

  public static float centimeter2Inch(float cm) {
    return cm / 2.54f;
  }

  public static int footInch2Centimeter(int foot, int inch) {
    // Multiplies the total inches by 2.54 and rounds half up. For example, 5 ft 11 in is 71 in, or
    // 180.34 cm, which returns 180.
    return (int) ((inch += 12 * foot) * 2.54f + 0.5f);

  }

  public static float inch2Centimeter(float inch) {
    return inch * 2.54f;
  }

  public static float inch2Meter(float inch) {
    return inch * 0.0254f;
  }

  public static float km2Mile(float km) {
    return km / 1.609344f;
  }

  public static float mass2Imperial(float kg) {
    // Uses the same factor as mass2Metric, so converting one way and back returns about the
    // starting value.
    return kg / 0.4536f;
  }

  public static float mass2Metric(float pound) {
    return pound * 0.4536f;
  }
}
