package com.github.mikephil.charting.animation;

/**
 * Stand-in for MPAndroidChart's Easing (the chart library is not served on Maven Central): the
 * easing curves a chart animation can take.
 */
public class Easing {
    public enum EasingOption {
        EaseOutBounce
    }
}
