/*
 * Bottom-anchored DialogFragment that lets the user pick a date and time on up to six wheels and
 * reports it to a TextView, a listener, or both. Callers chain setActivity, setFlags, setDate or
 * setIndexes, setTextView and setListener, then call show(); onViewCreated reads this setup once.
 * In onViewCreated the flags hide unwanted rows, initIndexes fills unset start values from the
 * current time, and the year/month and time wheels are filled. Year or month changes rebuild the
 * day wheel. Confirm writes the wheel values into the shared Calendar, reports the Date and
 * dismisses.
 */
package hx.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.cncoderx.wheelview.Wheel3DView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@SuppressLint({"DefaultLocale"})
public class DDateTimeSelect extends DialogFragment {

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);
    }

    // Each flag is one bit of a six-bit mask, from FLAG_YEAR (32) down to FLAG_SECOND (1);
    // onViewCreated shows a wheel row only when its bit is set.
    public final static int FLAG_YEAR    = Integer.parseInt("100000", 2);
    public final static int FLAG_MONTH   = Integer.parseInt("010000", 2);
    public final static int FLAG_DAY     = Integer.parseInt("001000", 2);
    public final static int FLAG_HOUR    = Integer.parseInt("000100", 2);
    public final static int FLAG_MINUTE  = Integer.parseInt("000010", 2);
    public final static int FLAG_SECOND  = Integer.parseInt("000001", 2);

    // DATE_MASK is 56, HOUR_MASK 6 and TIME_MASK 7; DEFAULT_FLAGS sets all six bits (63), while
    // ALL_FLAGS is 62 and leaves the second wheel out. setIndexes matches its mask against these
    // by equality.
    public static int DATE_MASK = FLAG_YEAR | FLAG_MONTH | FLAG_DAY;
    public static int HOUR_MASK = FLAG_HOUR | FLAG_MINUTE;
    public static int TIME_MASK = HOUR_MASK | FLAG_SECOND;
    public static int DEFAULT_FLAGS = DATE_MASK | TIME_MASK;
    public static int ALL_FLAGS = DATE_MASK | HOUR_MASK;

    //每个分支 展示的view，显示格式
    private int flags = DEFAULT_FLAGS;
    // Start values in the order year, month (0-based), day of month, hour, minute, second; -1
    // marks a slot that initIndexes fills from the current time.
    private int[] indexes;
    //设置日期格式
    private String format = "yyyy-MM-dd HH:mm:ss";
    //内外更新日期
    private boolean updateText = true;

    // The year wheel lists minYear to maxYear inclusive, and maxYear reaches at least the current
    // year; a start year outside that range falls back to the current year.
    private int maxYear = Math.max(2020, Calendar.getInstance().get(Calendar.YEAR));
    private int minYear = 1990;
    private int year;
    private int month;
    private int day;
    //视图
    private View yearLayout;
    private View monthLayout;
    private View dayLayout;
    private View hourLayout;
    private View minuteLayout;
    private View secondLayout;
    private TextView textView;
    //布局
    private Activity activity;
    private Wheel3DView yearWheel;
    private Wheel3DView monthWheel;
    private Wheel3DView dayWheel;
    private Wheel3DView hourWheel;
    private Wheel3DView minuteWheel;
    private Wheel3DView secondWheel;

    // Holds the current time from construction; initIndexes takes defaults from it, and
    // onConfirmClick overwrites its fields to build the result.
    private Calendar calendar;

    private OnDateSelectedListener listener;

    public DDateTimeSelect() {
        calendar = Calendar.getInstance();
    }

    private void onCancelClick(View view) {
        this.dismiss();
    }


    // Day, hour, minute and second are parsed from the wheels' displayed text, while year and
    // month come from the fields the wheel listeners keep current. Hidden wheels still hold their
    // start values and still feed the result. Fields not set here, such as milliseconds, keep the
    // calendar's construction-time values.
    private void onConfirmClick(View view) {
        int day = Integer.parseInt(dayWheel.getCurrentItem().toString());
        int hour = Integer.parseInt(hourWheel.getCurrentItem().toString());
        int minute = Integer.parseInt(minuteWheel.getCurrentItem().toString());
        int second = Integer.parseInt(secondWheel.getCurrentItem().toString());

        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        //获取记录当前日期
        Date date = calendar.getTime();

        //ui update
        if (updateText && this.textView != null && !TextUtils.isEmpty(format)) {
            String datestring = DateFormat.format(format, date).toString();
            this.textView.setText(datestring);
            this.textView.setTag(date);
        }
        //listener update
        if (this.listener != null) {
            listener.onDateSelected(date);
        }

        this.dismiss();
    }

    // Runs before any wheel is filled, so every slot holds a real value; e.g. after
    // setDate("14:30") the second slot is -1 and becomes the current second here.
    private void initIndexes() {
        if (indexes == null) {
            indexes = new int[]{-1, -1, -1, -1, -1, -1};
        }

        if (indexes[0] == -1) {
            indexes[0] = calendar.get(Calendar.YEAR);
        }
        if (indexes[1] == -1) {
            indexes[1] = calendar.get(Calendar.MONTH);
        }
        if (indexes[2] == -1) {
            indexes[2] = calendar.get(Calendar.DAY_OF_MONTH);
        }
        if (indexes[3] == -1) {
            indexes[3] = calendar.get(Calendar.HOUR_OF_DAY);
        }
        if (indexes[4] == -1) {
            indexes[4] = calendar.get(Calendar.MINUTE);
        }
        if (indexes[5] == -1) {
            indexes[5] = calendar.get(Calendar.SECOND);
        }

    }

    // Labels are unpadded numbers 0-23 and 0-59, so a wheel index equals its value; the second
    // wheel reuses the minute array because both lists are identical.
    private void setTimeEntries() {
        String[] hourEntities = new String[24];
        String[] minuteEntities = new String[60];
        String[] secondEntities = minuteEntities;
        for (int i = 0; i < hourEntities.length; ++i) {
            hourEntities[i] = String.valueOf(i);
        }
        for (int i = 0; i < minuteEntities.length; ++i) {
            minuteEntities[i] = String.valueOf(i);
        }

        hourWheel.setEntries(hourEntities);
        minuteWheel.setEntries(minuteEntities);
        secondWheel.setEntries(secondEntities);

        hourWheel.setCurrentIndex(indexes[3]);
        minuteWheel.setCurrentIndex(indexes[4]);
        secondWheel.setCurrentIndex(indexes[5]);

    }

    // With minYear 1990, a start year of 2015 selects index 25, while 1985 is replaced by the
    // current year. Month labels run 1-12, so the 0-based month serves directly as the wheel
    // index.
    private void setYearMonthEntries() {
        int currentYear = calendar.get(Calendar.YEAR);
        int index = 0;
        year = indexes[0];
        month = indexes[1];
        day = indexes[2];

        if (year < minYear || year > maxYear) {
            year = currentYear;
        }

        final String[] yearEntries = new String[maxYear - minYear + 1];
        String[] monthEntries = new String[12];

        for (int i = 0; i < yearEntries.length; ++i) {
            yearEntries[i] = String.valueOf(minYear + i);
            if (minYear + i == year) {
                index = i;
            }
        }
        for (int i = 0; i < monthEntries.length; ++i) {
            monthEntries[i] = String.valueOf(i + 1);
        }

        yearWheel.setEntries(yearEntries);
        monthWheel.setEntries(monthEntries);
        yearWheel.setCurrentIndex(index);
        monthWheel.setCurrentIndex(month);

        // Both listeners first read the day currently shown, so the chosen day carries over to the
        // rebuilt day wheel, clamped where the new month is shorter.
        yearWheel.setOnWheelChangedListener((view, oldIndex, newIndex) -> {
            year = Integer.parseInt(yearEntries[newIndex]);
            day = Integer.parseInt(dayWheel.getCurrentItem().toString());
            updateDayEntries();
        });

        monthWheel.setOnWheelChangedListener((view, oldIndex, newIndex) -> {
            month = newIndex;
            day = Integer.parseInt(dayWheel.getCurrentItem().toString());
            updateDayEntries();
        });
        this.updateDayEntries();
    }

    // Sizes the day wheel from the 0-based month. February follows the Gregorian leap rule: 2024
    // gives 29 days and 2023 gives 28. Any other month value falls through to 30.
    private void updateDayEntries() {
        int num;
        switch (month) {
            case 0:
            case 2:
            case 4:
            case 6:
            case 7:
            case 9:
            case 11: {
                num = 31;
                break;
            }
            case 1: {
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) {
                    num = 29;
                } else {
                    num = 28;
                }
                break;
            }
            case 3:
            case 5:
            case 8:
            case 10:
            default: {
                num = 30;
            }
        }
        String[] dateEntries = new String[num];
        for (int i = 0; i < dateEntries.length; i += 1) {
            dateEntries[i] = String.valueOf(i + 1);
        }
        dayWheel.setEntries(dateEntries);
        // Clamps the kept day to the new month's length: day 31 moving to a 30-day month selects
        // index 29, which is day 30.
        dayWheel.setCurrentIndex(Math.min(day, num) - 1);
    }

    // setActivity must have been given an AppCompatActivity first, since the fragment manager
    // comes from that cast.
    public DDateTimeSelect show() {
        this.show(((AppCompatActivity) activity).getSupportFragmentManager(), "DDateTimeSelect");
        return this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.d_full_datetime, container, true);
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = this.getDialog();
        dialog.setCancelable(true);
        DialogWindowUtils.setDialogGravity(dialog, Gravity.BOTTOM);

        //使背景透明
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        }

        yearLayout = view.findViewById(ViewIds._li_year);
        monthLayout = view.findViewById(ViewIds._li_month);
        dayLayout = view.findViewById(ViewIds._li_day);
        hourLayout = view.findViewById(ViewIds._li_hour);
        minuteLayout = view.findViewById(ViewIds._li_minute);
        secondLayout = view.findViewById(ViewIds._li_second);

        yearWheel = (Wheel3DView) view.findViewById(ViewIds._whv_year);
        monthWheel = (Wheel3DView) view.findViewById(ViewIds._whv_month);
        dayWheel = (Wheel3DView) view.findViewById(ViewIds._whv_day);
        hourWheel = (Wheel3DView) view.findViewById(ViewIds._whv_hour);
        minuteWheel = (Wheel3DView) view.findViewById(ViewIds._whv_minute);
        secondWheel = (Wheel3DView) view.findViewById(ViewIds._whv_second);

        // Hiding a row only changes visibility; its wheel is still filled and still read on
        // confirm.
        yearLayout.setVisibility((flags & FLAG_YEAR) != 0 ? View.VISIBLE : View.GONE);
        monthLayout.setVisibility((flags & FLAG_MONTH) != 0 ? View.VISIBLE : View.GONE);
        dayLayout.setVisibility((flags & FLAG_DAY) != 0 ? View.VISIBLE : View.GONE);
        hourLayout.setVisibility((flags & FLAG_HOUR) != 0 ? View.VISIBLE : View.GONE);
        minuteLayout.setVisibility((flags & FLAG_MINUTE) != 0 ? View.VISIBLE : View.GONE);
        secondLayout.setVisibility((flags & FLAG_SECOND) != 0 ? View.VISIBLE : View.GONE);

        // Order matters: indexes must be complete before the wheels read them, and the year/month
        // step sets the fields that the day wheel and confirm rely on.
        this.initIndexes();
        this.setYearMonthEntries();
        this.setTimeEntries();

        //view click listener
        view.findViewById(ViewIds._bt_cancel).setOnClickListener(v -> this.onCancelClick(v));
        view.findViewById(ViewIds._bt_confirm).setOnClickListener(v -> this.onConfirmClick(v));

    }

    public DDateTimeSelect setTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public DDateTimeSelect setListener(OnDateSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    // Takes all six fields of the date, or of now when null, as start values, replacing anything
    // an earlier setIndexes stored.
    public DDateTimeSelect setDate(Date date) {
        if (date == null) {
            date = new Date();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        indexes = new int[]{
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
        };
        return this;
    }

    // Only an exact DATE_MASK, HOUR_MASK or TIME_MASK has any effect; other masks leave the start
    // values unchanged. A match replaces the whole array, so uncovered slots go back to -1 and
    // later take current-time values. The varargs must hold as many values as the mask uses:
    // three, two or three.
    public DDateTimeSelect setIndexes(int mask, int... indexes) {
        if (mask == DATE_MASK) {
            this.indexes = new int[]{indexes[0], indexes[1], indexes[2], -1, -1, -1};
        } else if (mask == HOUR_MASK) {
            this.indexes = new int[]{-1, -1, -1, indexes[0], indexes[1], -1};
        } else if (mask == TIME_MASK) {
            this.indexes = new int[]{-1, -1, -1, indexes[0], indexes[1], indexes[2]};
        }

        return this;
    }

    public DDateTimeSelect setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    // The mask only controls which rows are visible; it does not change start values or what
    // confirm reads.
    public DDateTimeSelect setFlags(int mask) {
        this.flags = mask;
        return this;
    }

    // A string with '-' is parsed as a full date-time with the pattern below, falling back to now
    // if parsing fails. Otherwise a string with ':' is read as hours, minutes and optional
    // seconds, e.g. "14:30" gives hour 14, minute 30, second -1. Other text, or non-numeric parts,
    // leaves the dialog unchanged; an empty string means now.
    public DDateTimeSelect setDate(String datestr) {
        if (TextUtils.isEmpty(datestr)) {
            return setDate(new Date());
        }

        if (datestr.contains("-")) {
            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd HH:mm:ss", Locale.getDefault());
            Date d;
            try {
                d = format.parse(datestr);
            } catch (ParseException e) {
                e.printStackTrace();
                d = new Date();
            }

            return setDate(d);
        }

        if (datestr.contains(":")) {
            String[] hms = datestr.split(":");
            if (hms.length >= 2) {
                try {
                    int h = Integer.parseInt(hms[0]);
                    int m = Integer.parseInt(hms[1]);
                    int s = hms.length > 2 ? Integer.parseInt(hms[2]) : -1;
                    return setIndexes(TIME_MASK, h, m, s);
                } catch (Exception e) {
                    return this;
                }
            }
        }
        return this;
    }

    public static DDateTimeSelect newInstance() {
        return new DDateTimeSelect();
    }
}
