package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart's Legend (not served on Maven Central). The stand-in chart draws no
 * legend, so only the switch of ComponentBase is kept.
 */
public class Legend extends ComponentBase {
}
