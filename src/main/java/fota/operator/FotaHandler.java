/*
 * Created in FotaLooperThread.run after Looper.prepare, so the no-argument Handler binds to that
 * thread. It handles only message 100: every operator callback gets onTypeUnavailable(5), then
 * waitingForFotaType is cleared. Other messages are ignored.
 */
package fota.operator;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class FotaHandler extends Handler {
	
	final FotaLooperThread looperThread;
	
	FotaHandler(FotaLooperThread looperThread) {
		this.looperThread = looperThread;
	}

	@Override
	public void handleMessage(Message msg) {
		
		int what = msg.what;
        switch (what) {
            // Fota type could not be received
            case 100: {
                Log.d("[FOTA_UPDATE][FotaOperator]", "[handleMessage] MSG_FOTA_TYPE_UNABLE_TO_GET");

                // Notify callbacks
                for (FotaCallback cb : looperThread.operator.callbacks) {
                    cb.onTypeUnavailable(5);
                }
                looperThread.operator.waitingForFotaType = false;
                break;
            }
        }
	}
}
