/*
 * Settings screen with several parts: alert switches whose states are kept in DataPool, and a unit
 * system and time format sent to the device through SyncHub. It also has entries that open the
 * sleep-range and notification screens, plus a picker for the app that receives media-button
 * control. The unit and sleep-range labels are rewritten by two listeners registered in
 * onViewCreated and removed in onDestroyView. refreshViews fills every label from DataPool and the
 * system, and needs the activity field that onViewCreated sets first.
 */
package com.cyrato.braletia.bizz;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import app.sync.SyncHub;
import app.sync.SyncListenerRegistry;
import app.ble.api.callback.MessageCallback;
import app.ble.api.callback.PairCallback;
import app.ble.api.model.TimeFormat;
import app.ble.api.model.UnitSystem;
import app.media.player.settings.MediaControlSettings;

import butterknife.BindView;
import butterknife.OnClick;

import common.util.ActivityLauncher;

import com.jalrarel.app.notification.NotificationAppListActivity;
import com.cyrato.braletia.core.DataPool;
import com.cyrato.braletia.kit.OptionPopup;
import com.yw.itouchs.R;

import app.components.FBase;
import app.widget.LinearItem;
import hx.widget.dialog.DItemBUConfirm;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FSettings extends FBase {


    @BindView(R.id._st_alerts)
    Switch _st_alerts;
    @BindView(R.id._st_alertRing)
    Switch _st_alertRing;
    @BindView(R.id._st_alertVibrate)
    Switch _st_alertVibrate;
    @BindView(R.id._st_deviceDisconnectAlert)
    Switch _st_deviceDisconnectAlert;
    @BindView(R.id._tv_language)
    TextView _tv_language;
    @BindView(R.id._tv_units)
    TextView _tv_units;
    @BindView(R.id._tv_sleepRange)
    TextView _tv_sleepRange;
    @BindView(R.id._tv_timeFormat)
    TextView _tv_timeFormat;
    @BindView(R.id._item_musicAppControlSetting)
    LinearItem _item_musicAppControlSetting;

    private AMain activity;

    /**
     * Starts from the system-default label and replaces it with the label of the first
     * media-button receiver whose package equals the stored one; if none matches, the default
     * stays.
     */
    private void refreshMusicAppLabel() {
        final PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> list = pm.queryBroadcastReceivers(
                new Intent(Intent.ACTION_MEDIA_BUTTON), 96);

        String displayLabel = getString(R.string.SW_systemDefault);
        String mediaControlPkg = DataPool.mediaControlPkg();
        for (ResolveInfo info : list) {
            if (TextUtils.equals(mediaControlPkg, info.activityInfo.packageName)) {
                displayLabel = (String) info.loadLabel(pm);
                break;
            }

        }
        _item_musicAppControlSetting.setValue(displayLabel);
    }

    public static FSettings newInstance() {

        Bundle args = new Bundle();

        FSettings fragment = new FSettings();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_settings;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set before everything else here, since refreshMusicAppLabel and refreshViews both use
        // it.
        activity = (AMain) getActivity();

        // setChecked does not fire click listeners, so restoring the stored states here writes
        // nothing back to DataPool.
        _st_alerts.setChecked(DataPool.alertAll());
        _st_alertRing.setChecked(DataPool.alertRing());
        _st_alertVibrate.setChecked(DataPool.alertVibrate());
        _st_deviceDisconnectAlert.setChecked(DataPool.alertDeviceDisconnect());



        // The same listener objects are later passed to unregister in onDestroyView.
        SyncListenerRegistry.getInstance().register(unitsListener);

        SyncListenerRegistry.getInstance().register(sleepRangeListener);

        refreshMusicAppLabel();
        refreshViews();
    }

    /**
     * Kept as fields so registering and unregistering use the same instances; the lambdas read
     * _tv_units and activity only when called, after onViewCreated has set them.
     */
    private final MessageCallback unitsListener = s -> _tv_units.setText(UnitSystem.getDescription(activity, s));
    /**
     * The pair is written as start-end, the same layout refreshViews uses for the stored range.
     */
    private final PairCallback sleepRangeListener = (s, e) -> _tv_sleepRange.setText(String.format("%1$s-%2$s", s, e));

    @Override
    public void onDestroyView() {
        // Removed before the base teardown so the listeners stop writing into this layout's views.
        SyncListenerRegistry.getInstance().unregister(unitsListener);
        SyncListenerRegistry.getInstance().unregister(sleepRangeListener);
        super.onDestroyView();
    }

    @OnClick(R.id._tv_sleepRange)
    public void _tv_sleepRange() {
        ActivityLauncher.start(getActivity(), ASleepRangeSet.class);
    }

    public void refreshViews() {
        if (!isAdded() || getContext() == null) {
            return;
        }

        // Shows the default locale's language name, itself written in the default locale.
        _tv_language.setText(Locale.getDefault().getDisplayLanguage());
        _tv_units.setText(UnitSystem.getDescription(activity, DataPool.unit()));
        // The stored range is read as a two-element array, with the start first and the end
        // second.
        final String[] sleepRange = DataPool.sleepRange();
        _tv_sleepRange.setText(String.format("%1$s-%2$s", sleepRange[0], sleepRange[1]));

        activity.getContentResolver();
        // The time format follows the system 24-hour setting rather than a stored choice; the
        // TimeFormat is kept as the label's tag for the click handler.
        TimeFormat timeFormat = TimeFormat.fromBoolean(DateFormat.is24HourFormat(activity));
        _tv_timeFormat.setText(timeFormat.desc);
        _tv_timeFormat.setTag(timeFormat);


        // The device is only updated here when DataPool reports that it still needs the time
        // format.
        if (DataPool.needSyncTimeFormat()) {
            SyncHub.getApi().setTimeFormat(timeFormat.code, null);
        }
    }

    /**
     * Tapping does not switch formats; it resends the one taken from the system setting, and does
     * nothing if refreshViews has not tagged the label yet.
     */
    @OnClick(R.id._tv_timeFormat)
    public void _tv_timeFormat() {
        TimeFormat tag = (TimeFormat) _tv_timeFormat.getTag();
        if (null != tag) {
            SyncHub.getApi().setTimeFormat(tag.code, null);
        }
    }

    @OnClick(R.id._tv_units)
    public void _tv_units() {
        OptionPopup popup = OptionPopup.create(activity, _tv_units, UnitSystem
                .getDescriptions(activity));
        popup.setDisplayValues(UnitSystem.getCodes());
        // The popup leaves the label unchanged; unitsListener writes it when its message callback
        // fires.
        popup.setUpdateAnchor(false);
        // syncUnit receives the chosen text, not chosenValue.
        popup.setListener((titleView, text, chosenValue) -> SyncHub.getApi().syncUnit(text, null));


        popup.show();
    }


    @OnClick(R.id._i_notiSetting)
    public void _i_notiSetting() {
        ActivityLauncher.start(activity, NotificationAppListActivity.class);
    }

    @OnClick(R.id._item_musicAppControlSetting)
    public void _item_musicAppControlSetting() {
        // Same query as refreshMusicAppLabel, so both see the same receivers.
        final PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> list = pm.queryBroadcastReceivers(
                new Intent(Intent.ACTION_MEDIA_BUTTON), 96);

        List<Drawable> icons = new ArrayList<>();
        List<String> packages = new ArrayList<>();
        List<String> labels = new ArrayList<>();

        // The three lists are filled in step. Index 0 is the system-default entry, with the
        // platform's default app icon and an empty package. Each receiver then adds one entry, so
        // checkedIdx indexes all three lists alike.
        labels.add(getString(R.string.SW_systemDefault));
        packages.add("");
        icons.add(getResources().getDrawable(android.R.drawable.sym_def_app_icon, activity.getTheme()));
        for (ResolveInfo info : list) {
            labels.add((String) info.loadLabel(pm));
            icons.add(info.loadIcon(pm));
            packages.add(info.activityInfo.packageName);
        }

        DItemBUConfirm.newInstance()
                .setListener(((checkedIdx, checkedItem) -> {
                    // The chosen package goes to MediaControlSettings and DataPool, and the label
                    // shows the chosen entry's text.
                    String controlledMediaPackage = packages.get(checkedIdx);
                    MediaControlSettings.with(activity).setTargetPackage(controlledMediaPackage);
                    DataPool.mediaControlPkg(controlledMediaPackage);
                    _item_musicAppControlSetting.setValue(checkedItem);
                }))
                .setActivity(activity)
                .setEntries(labels)
                .setIcons(icons)
                .show();

    }

    @OnClick(R.id._st_alerts)
    public void _st_alerts() {
        // The switch has already toggled when the click arrives, so its checked state is the new one.
        boolean selected = _st_alerts.isChecked();
        // The stored flags are all set or all cleared. Turning on also checks every specific alert
        // switch that is currently off; turning off unchecks them.
        DataPool.alertAll(selected);
        if (selected) {
            if (!_st_alertRing.isChecked()) {
                _st_alertRing.setChecked(true);
            }
            if (!_st_alertVibrate.isChecked()) {
                _st_alertVibrate.setChecked(true);
            }
            if (!_st_deviceDisconnectAlert.isChecked()) {
                _st_deviceDisconnectAlert.setChecked(true);
            }
        } else {
            _st_alertRing.setChecked(false);
            _st_alertVibrate.setChecked(false);
            _st_deviceDisconnectAlert.setChecked(false);
        }
        // The selected state mirrors the checked state, as specificAlertClick does for the other
        // switches.
        _st_alerts.setSelected(selected);
    }

    /**
     * One handler serves the three specific alert switches, telling them apart by id; each click
     * updates only its own flag in DataPool.
     */
    @OnClick({R.id._st_alertRing, R.id._st_alertVibrate, R.id._st_deviceDisconnectAlert})
    public void specificAlertClick(CompoundButton button) {
        // Read like the master switch: the checked state is the new one and becomes the stored flag.
        boolean selected = button.isChecked();
        switch (button.getId()) {
            case R.id._st_alertRing: {
                DataPool.alertRing(selected);
                break;
            }

            case R.id._st_alertVibrate: {
                DataPool.alertVibrate(selected);
                break;
            }

            case R.id._st_deviceDisconnectAlert: {
                DataPool.alertDeviceDisconnect(selected);
                break;
            }


            default:
                break;
        }
        button.setSelected(selected);

        // The master switch is then made to match DataPool.alertAll(), and setChecked is called
        // only when its state differs.
        if (DataPool.alertAll()) {
            if (!_st_alerts.isChecked()) {
                _st_alerts.setChecked(true);
            }
        } else {
            if (_st_alerts.isChecked()) {
                _st_alerts.setChecked(false);
            }
        }

    }
}
