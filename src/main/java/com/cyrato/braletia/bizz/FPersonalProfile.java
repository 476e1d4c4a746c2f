/*
 * Shows the user's profile and goal values (gender, height, weight, daily steps, maximum heart
 * rate and daily calorie goals) read from DataPool, and lets each one be edited by tapping its
 * label, which opens a popup or dialog. Calorie, heart-rate and gender choices are written
 * straight to DataPool. Step goal, height and weight are sent through SyncHub.getApi(). The
 * height, weight and step labels are rewritten by the callbacks registered in onViewCreated when
 * those fire. updateUnits sets useMetric and the height and weight formats that the click handlers
 * and callbacks read, so refreshViews, which calls it, has to run first; onViewCreated calls it
 * last.
 */
package com.cyrato.braletia.bizz;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import app.sync.SyncHub;
import app.sync.SyncListenerRegistry;
import app.ble.api.callback.CountCallback;
import app.ble.api.callback.MessageCallback;
import app.ble.api.callback.ProgressCallback;
import app.ble.api.callback.ValueCallback;
import app.ble.api.model.Gender;

import butterknife.BindView;
import butterknife.OnClick;

import common.kit.rx.RxBus;

import com.cyrato.braletia.core.DataPool;
import com.cyrato.braletia.kit.DSettingHeight;
import com.cyrato.braletia.kit.OptionPopup;
import com.cyrato.braletia.kit.SeekBarPopup;
import com.cyrato.braletia.kit.UnitUtils;
import com.cyrato.braletia.model.base.EmptyRecord;
import com.yw.itouchs.R;

import app.components.FBase;
import hx.widget.dialog.DItemBUConfirm;

@SuppressLint({"CheckResult", "DefaultLocale"})
public class FPersonalProfile extends FBase {


    @BindView(R.id._tv_gender)
    TextView _tv_gender;
    @BindView(R.id._tv_height)
    TextView _tv_height;
    @BindView(R.id._tv_weight)
    TextView _tv_weight;
    @BindView(R.id._tv_dailySteps)
    TextView _tv_dailySteps;
    @BindView(R.id._tv_maxHeartrate)
    TextView _tv_maxHeartrate;
    @BindView(R.id._tv_dailyCalorieBurned)
    TextView _tv_dailyCalorieBurned;
    @BindView(R.id._tv_dailyCalorieConsumed)
    TextView _tv_dailyCalorieConsumed;
    @BindView(R.id._sv_personal)
    ScrollView _sv_personal;


    // Copy of UnitUtils.isMetric() taken by updateUnits. True selects cm and kg in labels and
    // dialogs; false selects feet-and-inches height and pound weight.
    private boolean useMetric;

    // Format patterns built by updateUnits from the integer pattern plus the unit string for the
    // current system; they stay null until updateUnits first runs.
    private String weightFormat;
    private String heightFormat;
    // Built in refreshViews from the integer pattern and the bpm unit, and used by both the label
    // and the heart-rate popup's formatter.
    private String heartRateFormat;


    // Host activity cast in onViewCreated; the popups and dialogs use it as their owner, so the
    // host has to be an AMain.
    private AMain activity;


    // The arguments Bundle is empty; everything shown is read from DataPool once the view exists.
    public static FPersonalProfile newInstance() {

        Bundle args = new Bundle();

        FPersonalProfile fragment = new FPersonalProfile();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_personal_profile;
    }

    // Goal picker from 100 to 1600 in steps of 100, starting at the stored value; the choice is
    // only saved to DataPool and is not sent to the device.
    @OnClick(R.id._tv_dailyCalorieBurned)
    public void _tv_dailyCalorieBurned() {

        SeekBarPopup popup = SeekBarPopup.create(activity, _tv_dailyCalorieBurned);
        popup.setFormatter(i -> "Calorie: " + i);

        popup.setInitialValue(DataPool.dailyCaloriesBurned());
        popup.setStep(100);
        popup.setRange(new int[] {100, 1600});
        popup.setListener(i -> {
            DataPool.dailyCaloriesBurned(i);
        });

        popup.show();

    }

    @OnClick(R.id._tv_dailyCalorieConsumed)
    public void _tv_dailyCalorieConsumed() {

        // Unlike the burned-calorie picker, no step or formatter is set here; the choice is
        // likewise saved only to DataPool.
        SeekBarPopup popup = SeekBarPopup.create(activity, _tv_dailyCalorieConsumed);
        popup.setRange(new int[] {500, 3000});
        popup.setInitialValue(DataPool.dailyCaloriesConsumed());
        popup.setListener(i -> {
            DataPool.dailyCaloriesConsumed(i);
        });
        popup.show();
    }

    @OnClick(R.id._tv_dailySteps)
    public void _tv_dailySteps() {

        // The device kind picks both range and step: 200 to 20000 by 100 for one kind, 1000 to
        // 99000 by 1000 for the other.
        final boolean isItouchDev = DataPool.isItouchDev();
        SeekBarPopup popup = SeekBarPopup.create(activity, _tv_dailySteps);
        popup.setRange(isItouchDev ? new int[] {200, 20000} : new int[] {1000, 99000});

        popup.setInitialValue(DataPool.dailyStep());

        popup.setStep(isItouchDev ? 100 : 1000);
        popup.setFormatter(i -> "Steps: " + i);

        popup.setUpdateText(false);
        // Only the goal is sent here; the steps label is written by the CountCallback registered
        // in onViewCreated when it fires.
        popup.setListener(i -> SyncHub.getApi().setStepGoal(i, null));

        popup.show();
    }

    @OnClick(R.id._tv_gender)
    public void _tv_gender() {

        // Options show the localized descriptions, while the codes from Gender.getCodes() are
        // passed as display values; refreshViews later turns the stored value back into a
        // description with Gender.getDescription.
        OptionPopup popup = OptionPopup.create(getActivity(), _tv_gender, Gender.getDescriptions(activity));
        popup.setDisplayValues(Gender.getCodes());
        popup.setListener((titleView, text, chosenValue) -> {
            // The watch takes no gender, so the chosen code is kept here.
            DataPool.gender(text);
            SyncHub.getApi().setPlaceholder(chosenValue, null);
        });
        popup.show();
    }

    @OnClick(R.id._tv_height)
    public void _tv_height() {

        // Bounds start in centimetres and depend on the device kind.
        int[] range = (DataPool.isItouchDev())
                ? new int[] {122, 244}
                : new int[] {120, 220};
        if (!useMetric) {
            // Adding 0.5 before the int cast rounds to the nearest inch, so 48.03 becomes 48 and
            // 48.6 becomes 49.
            range[0] = (int) (UnitUtils.cmToInch(range[0]) + 0.5f);
            range[1] = (int) (UnitUtils.cmToInch(range[1]) + 0.5f);
        }

        if (useMetric) {


            DItemBUConfirm.newInstance()
                    .setActivity(activity)
                    .setNumberRange(range, heightFormat)
                    .setListener((checkedIdx, checkedItem) -> {
                        // In metric mode the listener sends the checked index unchanged as the
                        // height.
                        int height = checkedIdx;

                        SyncHub.getApi().setHeight(height, null);
                    })
                    .show();
        } else {
            // Imperial height uses a separate feet-and-inches picker, and the chosen pair is
            // turned back into centimetres before it is sent, so the device receives cm in both
            // branches.
            DSettingHeight.newInstance()
                    .setActivity(activity)
                    .setTitleView(_tv_height)
                    .setListener((checkedFreetIdx, checkedInchIdx) -> {
                        int height = UnitUtils.feetInchesToCm(checkedFreetIdx, checkedInchIdx);
                        SyncHub.getApi().setHeight(height, null);
                    })
                    .show();
        }
    }

    @OnClick(R.id._tv_weight)
    public void _tv_weight() {
        // Bounds start in kilograms, chosen by device kind, and are converted to rounded pounds
        // for imperial units.
        int[] range = (DataPool.isItouchDev())
                ? new int[] {27, 136}
                : new int[] {35, 300};
        if (!useMetric) {
            range[0] = (int) (UnitUtils.kgToLb(range[0]) + 0.5f);
            range[1] = (int) (UnitUtils.kgToLb(range[1]) + 0.5f);
        }


        DItemBUConfirm.newInstance()
                .setActivity(activity)
                .setNumberRange(range, weightFormat)
                .setListener((checkedIdx, checkedItem) -> {
                    int weight = checkedIdx;
                    if (!useMetric) {
                        // The picker holds pounds in imperial mode, so the value is turned back
                        // into kilograms with the same half-up rounding before it is sent; in
                        // metric mode it is sent as picked.
                        weight = (int) (UnitUtils.lbToKg(checkedIdx) + 0.5f);
                    }
                    SyncHub.getApi().setWeight(weight, null);
                })
                .show();
    }

    @OnClick(R.id._tv_maxHeartrate)
    public void _tv_maxHeartrate() {

        SeekBarPopup popup = SeekBarPopup.create(activity, _tv_maxHeartrate);
        popup.setRange(new int[] {80, 200});
        popup.setInitialValue(DataPool.maxHeartRate());
        popup.setFormatter(i -> "HeartRate: " + i);
        popup.setStep(10);
        // heartRateFormat is built in refreshViews, so refreshViews must have run before this
        // popup is opened.
        popup.setFormatter(i -> String.format(heartRateFormat, i));
        popup.setListener(i -> {
            DataPool.maxHeartRate(i);
            // None of the registered callbacks writes this label, so it is set here from the
            // chosen value followed by the bpm unit.
            _tv_maxHeartrate.setText(
                    String.format("%1$s%2$s",
                            i,
                            formatString(R.string.unit_bpm)));
            // Notifies RxBus subscribers that the heart-rate goal changed.
            RxBus.getInstance().post(new EmptyRecord());
        });
        popup.show();
    }

    // Also callable from outside; it does nothing when the fragment is not attached or has no
    // context, because the labels and string lookups need both.
    public void refreshViews() {
        if (!isAdded() || getContext() == null) {
            return;
        }

        _tv_gender.setText(Gender.getDescription(activity, DataPool.gender()));


        // Runs before the remaining labels so useMetric and the height and weight formats are set
        // before any handler or callback reads them.
        updateUnits();

        _tv_dailySteps.setText(String.valueOf(DataPool.dailyStep()));

        heartRateFormat = formatString(R.string.unit_int) + formatString(R.string.unit_bpm);
        _tv_maxHeartrate.setText(String.format(heartRateFormat, DataPool.maxHeartRate()));

        _tv_dailyCalorieBurned.setText(String.valueOf(DataPool
                .dailyCaloriesBurned()));
        _tv_dailyCalorieConsumed.setText(String.valueOf(DataPool
                .dailyCaloriesConsumed()));
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set first because the callbacks, refreshViews and every click handler use it.
        activity = (AMain) getActivity();


        SyncListenerRegistry.getInstance().register((NoOpCallback.INSTANCE));

        // The value is treated as a height in cm. It is shown with heightFormat in metric mode;
        // otherwise it is split into feet and inches, so 5 and 9 render as 5'9''.
        SyncListenerRegistry.getInstance().register((ProgressCallback) i -> {
            if (useMetric) {
                _tv_height.setText(String.format(heightFormat, i));
            } else {
                int[] heightInFeetInches = UnitUtils.cmToFeetInches(i);
                _tv_height.setText(String.format("%1$d'%2$d''", heightInFeetInches[0], heightInFeetInches[1]));
            }
        });

        // The value is treated as kilograms. In imperial mode it is shown as pounds, rounded half
        // up.
        SyncListenerRegistry.getInstance().register((ValueCallback) i -> {
            if (useMetric) {
                _tv_weight.setText(String.format(weightFormat, i));
            } else {
                _tv_weight.setText(String.format(weightFormat, (int) (UnitUtils.kgToLb(i) + 0.5f)));
            }
        });

        SyncListenerRegistry.getInstance().register((CountCallback) i -> _tv_dailySteps.setText(String.valueOf(i)));

        // The message text is ignored; any message re-reads the unit system and redraws height and
        // weight.
        SyncListenerRegistry.getInstance().register((MessageCallback) s -> updateUnits());

        // Called last, so the first labels come from DataPool once all callbacks are in place.
        refreshViews();
    }

    // Reads the unit system once and reuses the result for both labels. The stored height is
    // treated as cm and the weight as kg, and they are converted only for display.
    private void updateUnits() {
        useMetric = UnitUtils.isMetric();

        heightFormat = formatString(R.string.unit_int) + (useMetric ? formatString(R.string.unit_cm) : formatString(R.string.unit_inch));
        final int height = DataPool.height();
        if (useMetric) {
            _tv_height.setText(String.format(heightFormat, height));
        } else {
            int[] heightInFeetInches = UnitUtils.cmToFeetInches(height);
            _tv_height.setText(String.format("%1$d'%2$d''", heightInFeetInches[0], heightInFeetInches[1]));
        }

        weightFormat = formatString(R.string.unit_int) + (useMetric ? formatString(R.string.unit_kg) : formatString(R.string.unit_lbs));
        final int weight = DataPool.weight();
        _tv_weight.setText(String.format(weightFormat,
                useMetric
                        ? weight
                        : (int) (UnitUtils.kgToLb(weight) + 0.5f)
        ));
    }

}
