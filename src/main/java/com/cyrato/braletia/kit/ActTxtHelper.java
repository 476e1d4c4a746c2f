/*
 * Builds two-line TextView labels with a value on the first line and an upper-cased string
 * resource on the second. RelativeSizeSpan is applied over character ranges to enlarge or shrink
 * parts of the text. The note helper instead fills a format resource and renders the result as
 * HTML.
 */
package com.cyrato.braletia.kit;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.cyrato.braletia.R;

/**
 * activity中的文字高亮工具，采用了SpannableStringBuilder进行部分文字的大小更改
 */
public class ActTxtHelper {
    /**
     * This scale is shared by the step and sleep labels. The heart label uses its own 1.6 and 0.8
     * scales instead.
     */
    private static final float TXT_SPAN_SIZE = 2f;

    public static void doStepsProgressSpan(TextView tv, int steps) {
        String stepsTxt = String.valueOf(steps);
        SpannableStringBuilder builder = new SpannableStringBuilder(
                stepsTxt + "\n" + tv.getResources().getString(R.string.SW_steps).toUpperCase());
        // The span covers only the digits. For 8500 steps the text is "8500\n" plus the label, and
        // the range 0 to 4 is drawn at double size.
        builder.setSpan(
                new RelativeSizeSpan(TXT_SPAN_SIZE),
                0,
                stepsTxt.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(builder);
    }

    public static void doSleepProgressSpan(TextView tv, String sleep) {
        SpannableStringBuilder builder = new SpannableStringBuilder(
                sleep + "\n" + tv.getResources().getString(R.string.SW_sleep).toUpperCase());
        // The range uses the caller's string length, so the whole sleep text is enlarged, whatever
        // its format.
        builder.setSpan(
                new RelativeSizeSpan(TXT_SPAN_SIZE),
                0,
                sleep.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tv.setText(builder);
    }

    public static void doHeartProgressSpan(TextView tv, int heartRate) {
        String heart = String.valueOf(heartRate);
        SpannableStringBuilder builder = new SpannableStringBuilder(
                heart + "\n" + tv.getResources().getString(R.string.SW_heart_beat).toUpperCase());
        // The end index includes the newline. For a rate of 72, the range 0 to 3 covers "72\n",
        // and the label from index 3 to the end is shrunk.
        builder.setSpan(
                new RelativeSizeSpan(1.6f),
                0,
                heart.length() + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(
                new RelativeSizeSpan(0.8f),
                heart.length() + 1,
                builder.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        tv.setText(builder);
    }

    public static void doNoteFormat(TextView tv,String goal, String completed){
        String txtFormat = tv.getResources().getString(R.string.SW_activity_note_format);
        // Goal fills the first format slot and completed the second. Html.fromHtml then turns any
        // markup in the resource into styled text.
        tv.setText(
            Html.fromHtml(
                String.format(txtFormat, goal, completed))
        );
    }
}
