/*
 * Static helpers that write two-line summaries into a TextView: a value on the first line and an
 * upper-cased resource label on the second, with relative size spans setting the sizes.
 * setActivityNote instead fills a resource format string and renders the result as HTML.
 */
package com.cyrato.braletia.kit;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.yw.itouchs.R;

public class SummaryTextFormatter {
  public static void setSleepSummary(final TextView tvSummary, String hhmm) {
    SpannableStringBuilder text = new SpannableStringBuilder(hhmm + "\n" + tvSummary.getResources().getString(R.string.SW_sleep).toUpperCase());
    RelativeSizeSpan largeSpan = new RelativeSizeSpan(2.0f);
    // Only the hhmm characters are doubled in size; for 07:30 that is indexes 0 to 4. The newline
    // and the label keep the view's size.
    text.setSpan(largeSpan, 0, hhmm.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    tvSummary.setText(text);
  }

  public static void setStepsSummary(final TextView tvSummary, int steps) {
    // 1500\nSTEPS
    String summaryPart1 = String.valueOf(steps);
    SpannableStringBuilder text = new SpannableStringBuilder(summaryPart1 + "\n" + tvSummary.getResources().getString(R.string.SW_steps).toUpperCase());
    RelativeSizeSpan largeSpan = new RelativeSizeSpan(2.0f);
    text.setSpan(largeSpan, 0, summaryPart1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    tvSummary.setText(text);
  }

  public static void setHeartRateSummary(final TextView tvHeartRate, int heartRate) {
    String part1 = String.valueOf(heartRate);
    SpannableStringBuilder text = new SpannableStringBuilder(part1 + "\n" + tvHeartRate.getResources().getString(R.string.SW_heart_beat).toUpperCase());

    RelativeSizeSpan largeSpan = new RelativeSizeSpan(1.6f);
    // The large span covers the number plus the newline, and the small span covers the label after
    // it. For 72 that gives 1.6x over indexes 0 to 2 and 0.8x from index 3 on.
    text.setSpan(largeSpan, 0, part1.length() + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

    RelativeSizeSpan smallSpan = new RelativeSizeSpan(0.8f);
    text.setSpan(smallSpan, part1.length() + 1, text.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    tvHeartRate.setText(text);
  }

  public static void setActivityNote(final TextView tvActivityNote, String header, String text) {
    String fullStr = tvActivityNote.getResources().getString(R.string.SW_activity_note_format);
    // header and text are inserted into the format before HTML parsing, so any markup in them is
    // rendered too.
    tvActivityNote.setText(Html.fromHtml(String.format(fullStr, header, text)));
  }
}
