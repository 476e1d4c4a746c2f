/*
 * Relays controller transport events to FotaOperator. Progress goes to handleProgress. A state
 * change to 5 zeroes the byte counters and drops pending message 100, then every registered
 * FotaCallback hears the state. Received bytes are read as space-separated text, and the second
 * token picks the FotaOperator handler that gets the whole string.
 */
package fota.operator;

import android.util.Log;

class FotaEventRelay implements FotaEvents {
	
	final FotaOperator controller;
	
	FotaEventRelay(FotaOperator controller) {
		this.controller = controller;
	}

	@Override
	public void onProgressChanged(float progress) {
		controller.handleProgress(progress);
	}

	@Override
	public void onStateChanged(int state) {
		if (state == 5) {

            // Stop transport canceled by error
            controller.transferredBytes = 0;
            controller.totalBytes = 0;

            // Requires the looper thread to have run, since handler is null until then; removing
            // message 100 keeps the type-unavailable report from firing later.
            controller.looperThread.handler.removeMessages(100);
        }

        // Notify callbacks
        for (FotaCallback cb : controller.callbacks) {
            cb.onStateChanged(state);
        }
	}

	@Override
	public void onDataReceived(byte[] bytes) {
		// check input
        if (bytes == null || bytes.length == 0) {
            Log.e("[FOTA_UPDATE][FotaOperator]", "[onReceived] bytes is WRONG");
            return;
        }

        // parse fota version and type information
        String strReceived = new String(bytes);
        Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] received string : " + strReceived);

        // For example, "x fota_type 1" has second token fota_type and goes to handleFotaType;
        // input with fewer than two tokens is dropped.
        String[] strs = strReceived.split(" ");
        if (strs == null || strs.length < 2) {
            Log.e("[FOTA_UPDATE][FotaOperator]", "[onReceived] strs is wrong");
            return;
        }

        if ("fota_bt_ver".equals(strs[1])) {
            Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] version received");
            controller.handleVersionInfo(strReceived);
        } else if ("fota_cust_cmd".equals(strs[1])) {
            Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] customer information received");
            controller.handleCustomerInfo(strReceived);
        } else if ("fota_type".equals(strs[1])) {
            Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] fota type received");
            controller.handleFotaType(strReceived);
        } else {
            Log.d("[FOTA_UPDATE][FotaOperator]", "[onReceived] other information received");
            controller.handleOtherInfo(strReceived);
        }
	}

}
