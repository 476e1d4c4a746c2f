/*
 * Fragment for the About page. It shows the app name, the version name prefixed with "v" and
 * today's date, and its two rows open the manual and privacy policy screens. The date text is
 * built in onViewCreated and rebuilt whenever onHiddenChanged reports the page visible again, so
 * it stays current after hiding. ordinalSuffix gives the English day ending, or none in Chinese.
 */
package com.cyrato.braletia.bizz;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import common.util.ActivityLauncher;
import common.util.AppInfo;

import com.cyrato.braletia.kit.UnitUtils;
import com.yw.itouchs.R;

import app.components.FBase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FAbout extends FBase {
    @BindView(R.id._tv_name)
    TextView _tv_name;

    @BindView(R.id._tv_version)
    TextView _tv_version;

    @BindView(R.id._tv_date)
    TextView _tv_date;

    public static FAbout newInstance() {
        // The arguments bundle is empty; the page takes no input.
        Bundle args = new Bundle();
        FAbout fragment = new FAbout();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id._fr_manual)
    public void _fr_manual() {
        ActivityLauncher.start(getActivity(), AManual.class);
    }

    @OnClick(R.id._fr_privacyPolicy)
    public void _fr_privacyPolicy() {
        ActivityLauncher.start(getActivity(), APrivacyPolicy.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_about;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only reshowing rebuilds the date; hiding does nothing.
        if (!hidden) {
            // 日期
            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            boolean chinese = UnitUtils.isChinese();
            // "%tb" gives the short month name and the day is shown without padding, with an
            // ordinal suffix in English only. The locale is Chinese or English depending on
            // UnitUtils.isChinese().
            String month = String.format(chinese ? Locale.CHINA : Locale.ENGLISH, "%tb", date);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            // For a month named M and day 22, English gives "M 22nd, YYYY"; Chinese gives "M 22,
            // YYYY" because its suffix is empty.
            _tv_date.setText(String.format(chinese ? Locale.CHINA : Locale.ENGLISH, "%1$s %2$d%3$s, %4$d", month, dayOfMonth, ordinalSuffix(dayOfMonth, chinese), calendar.get(Calendar.YEAR)));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        _tv_name.setText(R.string.app_name);

        // 版本
        _tv_version.setText("v" + AppInfo.getVersionName(getActivity()));

        // 日期
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        boolean chinese = UnitUtils.isChinese();
        // Same formatting as in onHiddenChanged; the two copies must stay in step.
        String month = String.format(chinese ? Locale.CHINA : Locale.ENGLISH, "%tb", date);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        _tv_date.setText(String.format(chinese ? Locale.CHINA : Locale.ENGLISH, "%1$s %2$d%3$s, %4$d", month, dayOfMonth, ordinalSuffix(dayOfMonth, chinese), calendar.get(Calendar.YEAR)));
    }

    /**
     * Returns the English ordinal ending for a day of the month, or an empty string in Chinese
     * mode.
     */
    private static String ordinalSuffix(int day, boolean chinese) {
        if (chinese) {
            return "";
        }
        // 11, 12 and 13 end in 1 to 3 but take "th" (11th, 12th, 13th), so they are caught before
        // the last-digit switch.
        if (day >= 11 && day <= 13) {
            return "th";
        }
        // The last digit decides the rest: 1 gives st (21st), 2 gives nd (22nd), 3 gives rd
        // (23rd), and anything else, including 0, gives th (30th).
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }
}
