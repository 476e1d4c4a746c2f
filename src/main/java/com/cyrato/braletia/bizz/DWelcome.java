/*
 * Shows a frameless welcome dialog with a two-line brand label, and closes it when the tick is
 * pressed or when WatchManager reports device state 17. showWelcome stores the host activity and
 * calls display(), which shows the fragment through the support fragment manager only while that
 * activity is still alive. onCreate registers the state listener with the WatchManager singleton,
 * and both dismiss() and onDestroy() unregister it. dismiss() closes the dialog and also removes
 * the fragment in its own transaction. Null pointer and illegal state failures are logged rather
 * than thrown.
 */
package com.cyrato.braletia.bizz;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ble.api.DeviceStateListener;
import app.ble.engine.WatchManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lib.util.log.Logger;

import com.yw.itouchs.R;

public class DWelcome extends DialogFragment {
    /**
     * Set only by showWelcome. An instance built any other way has it null until dismiss() falls
     * back to getActivity().
     */
    private Activity activity;
    /**
     * Set true by display() before any check and false by dismiss(), whether or not the dialog was
     * actually shown.
     */
    private boolean shown = false;

    @BindView(R.id._tv_welcomeHint)
    TextView _tv_welcomeHint;

    /**
     * The activity must be stored before display(), because display() reads it to reach the
     * fragment manager. The panel is returned even when it was not shown.
     */
    public static DWelcome showWelcome(Activity activity) {
        DWelcome panel = new DWelcome();
        panel.activity = activity;
        panel.display();
        return panel;
    }

    /**
     * Click handler for the tick view, and also the path stateListener takes to close the dialog,
     * so both end in dismiss().
     */
    @OnClick(R.id._pb_tick)
    public void _pb_tick() {
        dismiss();
    }

    public DialogFragment display() {
        shown = true;

        try {
            // Activity.isDestroyed() exists only from API 17 (JELLY_BEAN_MR1), so older versions
            // check isFinishing() alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity != null && activity instanceof AppCompatActivity && !activity.isFinishing() && !activity.isDestroyed()) {
                    AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                    FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
                    // The "DWelcome" tag is the name this instance is registered under in the
                    // fragment manager.
                    show(fragmentManager, "DWelcome");
                }
            } else {
                if (activity != null && !activity.isFinishing()) {
                    AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                    FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
                    show(fragmentManager, "DWelcome");
                }
            }
        } catch (NullPointerException e) {
            Logger.e(this, "show exception, null pointer.");
        } catch (IllegalStateException e) {
            Logger.e(this, "show exception, illegal state.");
        }
        return this;
    }

    @Override
    public void dismiss() {
        // Unregistering first keeps a later state 17 event from calling back into dismiss() while
        // the dialog closes.
        WatchManager.getInstance().unregister(stateListener);
        shown = false;
        if (activity == null) {
            activity = getActivity();
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    super.dismiss();
                }
            } else {
                if (activity != null && !activity.isFinishing()) {
                    super.dismiss();
                }
            }
            // The explicit remove transaction runs even when super.dismiss() was skipped, so the
            // fragment still leaves the manager.
            if (activity instanceof AppCompatActivity) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
                FragmentManager fragmentManager = appCompatActivity.getSupportFragmentManager();
                fragmentManager.beginTransaction().remove(this).commit();
            }
        } catch (NullPointerException e) {
            Logger.e(this, "dismiss exception, null pointer.");
        } catch (IllegalStateException e) {
            Logger.e(this, "dismiss exception, illegal state.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the dialog frame; the look comes from R.style.DWelcome.
        setStyle(STYLE_NO_FRAME, R.style.DWelcome);

        // Registered on every create and removed in dismiss() or onDestroy().
        WatchManager.getInstance().register(stateListener);
    }

    @Override
    public void onDestroy() {
        WatchManager.getInstance().unregister(stateListener);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_welcome, container, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        SpannableStringBuilder builder = new SpannableStringBuilder("VELORA" + "\nSMARTWATCH");
        // enlarge the first six characters (the brand line)
        builder.setSpan(new RelativeSizeSpan(1.9f), 0, 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        _tv_welcomeHint.setText(builder);
    }

    // closes the dialog once the device reports state 17
    private DeviceStateListener stateListener = (device, state) -> {
        if (state == 17) {
            // The listener can fire after the fragment is detached, so the dismiss runs only while
            // an activity is attached and isAdded() is true.
            if (getActivity() != null && isAdded()) {
                _pb_tick();
            }
        }
    };
}
