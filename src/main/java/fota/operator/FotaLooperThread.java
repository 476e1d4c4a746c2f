/*
 * Runs a looper for FotaHandler; handler stays null until run has prepared the looper and created
 * it.
 */
package fota.operator;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

class FotaLooperThread extends Thread {
    
	public Handler handler;
	final FotaOperator operator;
	
	FotaLooperThread(FotaOperator operator) {
		this.operator = operator;
	}
	
    public void quitLooper() {
        Log.d("[FOTA_UPDATE][FotaOperator]", "[LooperThread][quit] enter");
        
        // myLooper returns the calling thread's looper, so this stops this loop only when called
        // on this thread.
        Looper.myLooper().quit();
    }

    @Override
    public void run() {
        Looper.prepare();

        handler = new FotaHandler(this);

        Looper.loop();
    }

}
