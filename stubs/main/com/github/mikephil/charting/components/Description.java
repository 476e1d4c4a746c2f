package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Description (not served on Maven Central). The stand-in chart
 * draws no description text, so only the switch of ComponentBase is kept.
 */
public class Description extends ComponentBase {
}
