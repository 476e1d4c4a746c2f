/*
 * Device callback that fits the FActivity screen to whether the reported device supports heart
 * rate, as decided by DataPool.ifSupportHeartRate2.
 */
package com.cyrato.braletia.bizz;

import android.view.View;

import app.ble.api.BleDevice;
import app.ble.api.callback.DeviceResultCallback;

import com.cyrato.braletia.core.DataPool;

class ActivityHeartRateListener implements DeviceResultCallback
{
    final FActivity activity;

    ActivityHeartRateListener(FActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDeviceResult(BleDevice dev)
    {
        boolean supportHR = DataPool.ifSupportHeartRate2(dev);
        // selectorPanel may be null, so it is shown or hidden only when it exists.
        if (this.activity.selectorPanel != null)
        {
            this.activity.selectorPanel.setVisibility(supportHR ? View.VISIBLE : View.GONE);
        }
        // The page count follows support: 4 pages with heart rate, 3 without.
        this.activity.tabPager.updatePageCount(supportHR ? 4 : 3);
    }
}
