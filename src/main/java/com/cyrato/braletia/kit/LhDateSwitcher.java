/*
 * Keeps a current day for a header with back and forward arrows, shows it as MM/dd/yyyy and
 * reports each change to a DateListener. ButterKnife.bind wires the arrows through
 * LhDateSwitcher_ViewBinding to the two step methods. refresh and showYesterday jump to today or
 * yesterday when called from outside. The shared calendar is only scratch space for day
 * arithmetic; date holds the current value.
 */
package com.cyrato.braletia.kit;

import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.yw.itouchs.R;

import java.util.Calendar;
import java.util.Date;

public class LhDateSwitcher {
  public interface DateListener {
    void onDateChanged(Date date);
  }

  private Calendar    calendar;

  private DateListener listener;

  private Date        date;

  @BindView(R.id._tv_date)
  TextView            _tv_date;

  @BindView(R.id._iv_dateDecrease)
  ImageView _iv_dateDecrease;

  @BindView(R.id._iv_dateIncrease)
  ImageView _iv_dateIncrease;

  /**
   * Starts at the current moment and reports it at once, so the listener must not be null. The
   * label is drawn before the first callback.
   */
  public LhDateSwitcher(@NonNull View container, DateListener l) {
    ButterKnife.bind(this, container);

    listener = l;

    calendar = Calendar.getInstance();
    date = calendar.getTime();
    updateLabel();
    listener.onDateChanged(date);
  }

  private void updateLabel() {
    String simpleDateFormat = "MM/dd/yyyy";
    _tv_date.setText(DateFormat.format(simpleDateFormat, date));
  }

  @OnClick(R.id._iv_dateDecrease)
  public void _iv_dateDecrease() {
    calendar.setTime(date);
    calendar.add(Calendar.DATE, -1);
    date = calendar.getTime();
    // The step methods notify the listener before redrawing the label, while refresh and
    // showYesterday redraw first.
    listener.onDateChanged(date);
    updateLabel();
  }

  @OnClick(R.id._iv_dateIncrease)
  public void _iv_dateIncrease() {
    calendar.setTime(date);
    calendar.add(Calendar.DATE, 1);
    date = calendar.getTime();
    listener.onDateChanged(date);
    updateLabel();
  }

  public void refresh() {
    // Keeps the stored date when it falls on today's calendar day and otherwise replaces it with
    // the current moment. The listener is notified either way.
    if (date == null) {
      date = new Date();
    } else {
      Date today = new Date();
      long dateNum = toStartOfDayMillis(date);
      long todayNum = toStartOfDayMillis(today);

      if (dateNum != todayNum) {
        date = today;
      }
    }

    updateLabel();

    if (listener != null) {
      listener.onDateChanged(date);
    }
  }

  public void showYesterday() {
    Date today = new Date();
    calendar.setTime(today);
    calendar.add(Calendar.DATE, -1);
    date = calendar.getTime();
    updateLabel();

    if (listener != null) {
      listener.onDateChanged(date);
    }
  }

  /**
   * Truncates to local midnight, so 14:35 and 09:00 on the same day give the same value and
   * compare equal in refresh.
   */
  public static long toStartOfDayMillis(final Date d) {
    Calendar cal = Calendar.getInstance();
    cal.setTime(d);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }
}
