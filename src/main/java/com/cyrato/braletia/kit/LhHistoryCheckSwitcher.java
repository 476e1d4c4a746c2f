/*
 * Three tabs, week, month and year, work as a single-choice group. Each setter wraps the caller's
 * listener, so a tap first clears all selected states, then selects the tapped tab, then forwards
 * the click.
 */
package com.cyrato.braletia.kit;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yw.itouchs.R;

public class LhHistoryCheckSwitcher {
  @BindView(R.id._tv_week)
  TextView _tv_week;
  @BindView(R.id._tv_month)
  TextView _tv_month;

  @BindView(R.id._tv_year)
  TextView _tv_year;

  public LhHistoryCheckSwitcher(View container) {
    ButterKnife.bind(this, container);
  }

  public LhHistoryCheckSwitcher setMonthListener(View.OnClickListener l) {
    _tv_month.setOnClickListener(v -> {
      clearSelection();
      _tv_month.setSelected(true);
      l.onClick(v);
    });
    return this;
  }

  public LhHistoryCheckSwitcher setWeekListener(View.OnClickListener l) {
    _tv_week.setOnClickListener(v -> {
      clearSelection();
      _tv_week.setSelected(true);
      l.onClick(v);
    });
    return this;
  }

  public LhHistoryCheckSwitcher setYearListener(View.OnClickListener l) {
    _tv_year.setOnClickListener(v -> {
      clearSelection();
      _tv_year.setSelected(true);
      l.onClick(v);
    });
    return this;
  }

  private void clearSelection() {
    _tv_week.setSelected(false);
    _tv_month.setSelected(false);
    _tv_year.setSelected(false);
  }

  public LhHistoryCheckSwitcher selectDefaultWeek() {
    // Runs the week wrapper as if the tab were tapped, so setWeekListener must be called first.
    // Without a listener nothing is selected or reported.
    _tv_week.callOnClick();
    return this;
  }
}
