/*
 * Shows one sport record as a list row. bind writes the start date and elapsed time into one text
 * view with enlarged spans. The arrow icon opens the record's details. A long press on the row
 * asks to delete the record through the owning ApSport adapter.
 */
package com.cyrato.braletia.adapterview;

import android.support.annotation.LayoutRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.braletia.R;
import com.cyrato.braletia.bizz.activity.AActivityDetails;
import com.cyrato.braletia.kit.DDeleteItem;
import com.cyrato.braletia.kit.Helper;
import com.cyrato.braletia.model.act.Sport;

import hx.widget.adapterview.VhBase;
import hx.widget.adapterview.recyclerview.ApBase;

/**
 * 运动 的viewholder
 */

public class VhSport extends VhBase<Sport> implements View.OnLongClickListener {

    private static final String DATE_FORMAT = "MM/dd/yyyy";
    private static final String ELAPSE_FORMAT = "\n%1$s    ";

    @BindView(R.id._tv_sport)
    TextView _tv_sport;

    @BindView(R.id._iv_sportCheckMore)
    ImageView _iv_sportCheckMore;

    private ApSport mAdapter;

    public VhSport(ApBase adapter, @LayoutRes int layoutId) {
        super(adapter, layoutId);
        // The adapter must be an ApSport or this cast throws; it is kept for the delete call in
        // onLongClick.
        mAdapter = (ApSport) adapter;
        itemView.setOnLongClickListener(this);
    }

    @Override
    public void bind(final Sport sport, int adtPos) {
        super.bind(sport, adtPos);

        // A start time of 0 shows a dash placeholder; both the placeholder and the MM/dd/yyyy text
        // are 10 characters long.
        String date = sport.startTime() == 0 ? "--/--/----" : DateFormat.format(DATE_FORMAT, sport.startTime()).toString();
        String duration = String.format(ELAPSE_FORMAT, Helper.formatDuration(sport.duration()));

        // 运动时间
        SpannableStringBuilder ssb = new SpannableStringBuilder(date + duration + mAct.getString(R.string.SW_duration));
        // With a 10-character date, characters 0 to 10 are drawn at 1.5 times size. The duration
        // part, including its leading newline and trailing spaces, is drawn at 2.5 times, and the
        // appended label keeps normal size.
        ssb.setSpan(new RelativeSizeSpan(1.5f) ,0, date.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ssb.setSpan(new RelativeSizeSpan(2.5f), date.length(), date.length() + duration.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        _tv_sport.setText(ssb);
    }

    @OnClick(R.id._iv_sportCheckMore)
    public void _iv_sportCheckMore(){
        AActivityDetails.startSport(mAct, data.id());

    }

    @Override
    public boolean onLongClick(View v) {
        DDeleteItem.create(mAct)
            .click(v2 -> mAdapter.delete(data, position))
            .show();

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
