package com.cyrato.braletia.bizz;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.yw.itouchs.R;

import org.junit.Test;

public class FindDeviceTest extends PageTestBase {

    @Test
    public void findDeviceMakesTheWatchAlertAndStopsItAndStaysIdleWithoutIt() {
        View page = openPage(startMain(), R.id._i_findDevice, FFindDevice.class);
        View start = page.findViewById(R.id._fr_startFindDevice);

        // No watch: the finder stays idle.
        click(start);
        assertEquals("Start", text(page, R.id._tv_startFindDevice));

        pair();
        click(start);
        assertEquals(2, watch.alertLevel);
        assertEquals("Stop", text(page, R.id._tv_startFindDevice));
        click(start);
        assertEquals(0, watch.alertLevel);
        assertEquals("Start", text(page, R.id._tv_startFindDevice));
    }
}
