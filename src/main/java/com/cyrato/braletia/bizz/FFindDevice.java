/*
 * Fragment with one control that starts or stops the find-device alert. A click reads
 * FindDeviceManager's state and sets FindMeProfile's alert level to 2 when the state is 1, or to 0
 * otherwise. onResume resets the label to Start and registers findStateListener, which redraws the
 * label on the UI thread from the manager's state. onDestroy unregisters the listener.
 */
package com.cyrato.braletia.bizz;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.alert.finder.FindDeviceManager;
import app.alert.finder.FindStateListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrarel.bluetoothle.FindMeProfile;
import com.yw.itouchs.R;

import app.components.FBase;

public class FFindDevice extends FBase {
    @BindView(R.id._tv_startFindDevice)
    TextView _tv_startFindDevice;

    @BindView(R.id._iv_startFindDevice)
    ImageView _iv_startFindDevice;

    public static FFindDevice newInstance() {
        FFindDevice fragment = new FFindDevice();
        return fragment;
    }

    @OnClick(R.id._fr_startFindDevice)
    public void _fr_startFindDevice() {
        // The label is set right before the request. The state listener then overwrites it from
        // the reported state: 1 shows Start, 2 shows Stop.
        if (FindDeviceManager.getInstance().getState() == 1) {
            _tv_startFindDevice.setText(R.string.SW_stop);
            FindMeProfile.setAlertLevel(2);
        } else {
            // Any state other than 1 lands here and sends alert level 0.
            _tv_startFindDevice.setText(R.string.SW_start);
            FindMeProfile.setAlertLevel(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener that onResume registered.
        FindDeviceManager.getInstance().unregister(findStateListener);
    }

    @Override
    public int getLayoutId() {
        return R.layout.f_find_device;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The label starts at Start on each resume until the listener reports state 2.
        _tv_startFindDevice.setText(R.string.SW_start);

        FindDeviceManager.getInstance().register(findStateListener);
    }

    private FindStateListener findStateListener = () -> {
        // With no activity attached there is no UI thread to post to, so the update is dropped.
        if (getActivity() == null) {
            return;
        }
        // The state is read inside the posted runnable, so the label reflects the state when the
        // runnable runs, not when the callback fired.
        getActivity().runOnUiThread(() -> {
            // States other than 1 and 2 leave the label unchanged.
            switch (FindDeviceManager.getInstance().getState()) {
                case 1:
                    _tv_startFindDevice.setText(R.string.SW_start);
                    break;
                case 2:
                    _tv_startFindDevice.setText(R.string.SW_stop);
                    break;
            }
        });
    };
}
