/*
 * Hosts the step and sleep history pages behind a bottom navigation bar and builds chart series
 * for them from the Realm database. start packs the tab index and an end time into the intent.
 * onCreate reads that end time into dateMillis, then selects a tab, and the tab's listener lazily
 * adds that tab's fragment and hides the previous one. getWeekData and getMonthData delegate to
 * getRecentData for 7 and 30 daily buckets ending at dateMillis, while getYearData sums records
 * into 12 monthly buckets; all three return points oldest first. dateMillis must be set before any
 * of them runs, since every query range ends at it.
 */
package com.cyrato.braletia.bizz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.SparseArrayCompat;
import android.util.SparseArray;

import butterknife.BindView;

import com.cyrato.braletia.core.ABraleTia;
import com.cyrato.braletia.core.RealmPool;
import com.cyrato.braletia.kit.LhDateSwitcher;
import com.cyrato.braletia.model.act.ChartPoint;
import com.yw.itouchs.R;

import io.realm.RealmModel;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AActivityDetails extends ABraleTia {

    /** 导航项 */
    @BindView(R.id._bnv_act) BottomNavigationView _bnv_act;

    /** 片段管理器 */
    private FragmentManager fragmentManager;
    /** 片段集合 */
    private SparseArrayCompat<Fragment> fragments = new SparseArrayCompat<>();
    /** 选中的导航索引 */
    private int selectedItemId;
    /**
     * End of every chart range, in epoch milliseconds, copied from the "date" extra; it is 0 when
     * the caller passed no date.
     */
    public long dateMillis;

    /**
     * 开启活动界面详情
     *
     * @param context 上下文
     * @param selected 选中的导航索引
     */
    public static void start(Activity context, int selected, Date date) {
        Intent it = new Intent(context, AActivityDetails.class);
        it.putExtra("idx", selected);
        // A null date is sent as 0, so the history ranges then end at the epoch rather than at the
        // current time.
        it.putExtra("date", date == null ? 0 : date.getTime());
        context.startActivity(it);
    }

    /**
     * Seven daily buckets ending on the day of dateMillis; see getRecentData.
     */
    public <T extends ChartPoint, E extends RealmModel> List<T> getWeekData(Class<E> clazz) {
        return getRecentData(clazz, 7);
    }

    /**
     * 获取一年的历史数据，数据包含12个月，每个月加总
     *
     * @param clazz 数据类型
     * @param <T> 折线
     * @param <E> 压入数据库的{@link RealmModel}
     * @return 一年的历史数据，数据包含12个月，每个月加总
     */
    public <T extends ChartPoint, E extends RealmModel> List<T> getYearData(Class<E> clazz) {
        // The query starts on the first day of the month after the same month last year, so the
        // range covers 12 calendar months. For example, an end in mid-June starts at 00:00 on the
        // 1st of July one year earlier.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        // 年份要减一
        calendar.add(Calendar.YEAR, -1);
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.setTimeInMillis(LhDateSwitcher.toStartOfDayMillis(calendar.getTime()));
        int days = 12;
        RealmQuery<E> db = RealmPool.getRealm().where(clazz);
        db.between("date", calendar.getTimeInMillis(), dateMillis);
        List<E> list = db.findAll().sort("date", Sort.ASCENDING);
        if (list == null) {
            list = new ArrayList<>();
        }

        // Reset to the end time so the bucket loop counts months back from it.
        calendar.setTimeInMillis(dateMillis);
        SparseArray<T> chartPoints = new SparseArray<>();
        int[] dateArray = new int[days];
        // Builds one point per month, keyed by Calendar.MONTH (0 to 11), and 12 consecutive months
        // never share a key. dateArray stores the keys oldest first, so for a June end it holds
        // July's key at index 0 and June's key at index 11.
        for (int i = 0; i < days; i++) {
            try {
                calendar.add(Calendar.MONTH, -i);
                final int date = calendar.get(Calendar.MONTH);
                dateArray[days - i - 1] = date;
                // The point is created by reflection from the record class itself, so clazz needs
                // a public no-argument constructor and must be usable as T. Any failure stops the
                // loop.
                T obj = (T) Class.forName(clazz.getName()).newInstance();
                obj.date(date);
                chartPoints.append(date, obj);
                // Undoes the offset so the next iteration again subtracts from the end month.
                calendar.add(Calendar.MONTH, i);
            } catch (InstantiationException e) {
                e.printStackTrace();
                break;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                break;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                break;
            }
        }
        // Each record's y is added to its month's total. Records are read through T, so the record
        // class must itself be a ChartPoint.
        for (T item : (List<T>) (List) list) {
            calendar.setTimeInMillis(item.date());
            int month = calendar.get(Calendar.MONTH);
            T chartPoint = chartPoints.get(month);
            float y = item.getY();
            chartPoint.setY(chartPoint.getY() + y);
        }

        List<ChartPoint> result = new ArrayList<>();
        // Reads the buckets back in dateArray order to give the oldest-first series.
        for (int i = 0; i < days; i++) {
            T chartPoint = chartPoints.get(dateArray[i]);
            result.add(chartPoint);
        }
        return (List<T>) result;
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_activity_detail);
        // The heart tab is dropped from this screen, so only steps and sleep can be selected.
        _bnv_act.getMenu().removeItem(R.id._i_act_heart);
        setupNavigation();
        // dateMillis is read before a tab is selected, so anything the selection triggers already
        // sees the end time.
        dateMillis = getIntent().getLongExtra("date", 0);
        int idx = getIntent().getIntExtra("idx", 0);
        // Only 0 (steps) and 1 (sleep) select a tab; any other index selects nothing, so no
        // fragment is added.
        switch (idx) {
            case 1:
                _bnv_act.setSelectedItemId(R.id._i_act_sleep);
                break;
            case 0:
                _bnv_act.setSelectedItemId(R.id._i_act_steps);
                break;
        }
    }

    /**
     * 设置导航
     */
    private void setupNavigation() {
        fragmentManager = getSupportFragmentManager();
        // 导航项点击事件
        _bnv_act.setOnNavigationItemSelectedListener(item -> {
            // Runs on each tab tap and on setSelectedItemId. Each tab's fragment is created once,
            // stored in fragments under its menu id and added to the container, tagged with its
            // class name.
            final FragmentTransaction fts = fragmentManager.beginTransaction();
            String title = "";
            final int id = item.getItemId();
            switch (id) {
                case R.id._i_act_steps:
                    title = getString(R.string.SW_step_history).toUpperCase();
                    if (fragments.get(id) == null) {
                        final FStepsHistory history = FStepsHistory.newInstance();
                        fragments.append(id, history);
                        fts.add(R.id._fra_container_act, history, history.getClass().getSimpleName());
                    }
                    break;
                case R.id._i_act_sleep:
                    title = getString(R.string.SW_sleep_history).toUpperCase();
                    if (fragments.get(id) == null) {
                        final FSleepHistory history = FSleepHistory.newInstance();
                        fragments.append(id, history);
                        fts.add(R.id._fra_container_act, history, history.getClass().getSimpleName());
                    }
                    break;
            }

            // 选择了不同的导航项，则显示当前导航项片段，隐藏原导航项片段
            if (selectedItemId != id) {
                // The old fragment is hidden and the new one shown only when the tab changes;
                // reselecting the same tab only resets the title. Exceptions here are swallowed,
                // so the title and selectedItemId still update.
                Fragment selected = fragments.get(selectedItemId);
                try {
                    if (selected != null) {
                        fts.hide(fragments.get(selectedItemId));
                    }
                    fts.show(fragments.get(id)).commit();
                } catch (Exception ignore) {

                }
            }
            topBar.setTitle(title);
            selectedItemId = id;
            return true;
        });
    }

    /**
     * 获取最近几天的数据
     *
     * @param clazz 数据类型
     * @param <T> 折线
     * @param <E> 压入数据库的{@link RealmModel}
     * @return 最近几天的数据
     */
    public <T extends ChartPoint, E extends RealmModel> List<T> getRecentData(Class<E> clazz, int recentDays) {
        // The range starts at 00:00 of the day recentDays - 1 before the end. For example, with
        // recentDays 7 and an end on the 10th it starts on the 4th, which gives 7 days including
        // the end day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dateMillis);
        calendar.add(Calendar.DATE, -(recentDays - 1));
        calendar.setTimeInMillis(LhDateSwitcher.toStartOfDayMillis(calendar.getTime()));
        RealmQuery<E> db = RealmPool.getRealm().where(clazz);
        db.between("date", calendar.getTimeInMillis(), dateMillis);
        List<E> list = db.findAll().sort("date", Sort.ASCENDING);
        if (list == null) {
            list = new ArrayList<>();
        }

        calendar.setTimeInMillis(dateMillis);
        SparseArray<T> chartPoints = new SparseArray<>();
        int[] dateArray = new int[recentDays];
        // The keys are day-of-year numbers, which stay distinct for any run of up to 365 days;
        // dateArray holds them oldest first. If a point cannot be created, the loop stops.
        for (int i = 0; i < recentDays; i++) {
            try {
                // Buckets are keyed by day of year and labelled by day of month. For example, an
                // end on the 3rd with recentDays 7, after a 31-day month, gives labels
                // 28,29,30,31,1,2,3.
                calendar.add(Calendar.DATE, -i);
                final int date = calendar.get(Calendar.DATE);
                final int key = calendar.get(Calendar.DAY_OF_YEAR);
                dateArray[recentDays - i - 1] = key;
                T obj = (T) Class.forName(clazz.getName()).newInstance();
                obj.date(date);
                chartPoints.append(key, obj);
                calendar.add(Calendar.DATE, i);
            } catch (InstantiationException e) {
                e.printStackTrace();
                break;
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                break;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                break;
            }
        }
        // Unlike getYearData, a record replaces its day's point instead of being summed. Because
        // the list is ascending, the last record of a day wins.
        for (T item : (List<T>) (List) list) {
            calendar.setTimeInMillis(item.date());
            int date = calendar.get(Calendar.DAY_OF_YEAR);
            chartPoints.put(date, item);
        }

        List<ChartPoint> result = new ArrayList<>();
        for (int i = 0; i < recentDays; i++) {
            T chartPoint = chartPoints.get(dateArray[i]);
            result.add(chartPoint);
        }
        return (List<T>) result;
    }

    /**
     * 获取一个月历史数据，数据包含30天
     *
     * @param clazz 数据类型
     * @param <T> 折线
     * @param <E> 压入数据库的{@link RealmModel}
     * @return 一个月历史数据，数据包含30天
     */
    public <T extends ChartPoint, E extends RealmModel> List<T> getMonthData(Class<E> clazz) {
        // Thirty daily buckets ending on the day of dateMillis, not a calendar month.
        return getRecentData(clazz, 30);
    }
}
