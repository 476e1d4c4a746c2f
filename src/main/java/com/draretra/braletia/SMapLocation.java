/*
 * A started Service that cannot be bound. onStartCommand matches the intent's action against three
 * trail action strings and returns START_NOT_STICKY.
 */
package com.draretra.braletia;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class SMapLocation extends Service {

	@Override public void onCreate() {
		super.onCreate();
	}

	@Override public int onStartCommand(Intent intent, int flags, int startId) {
		// The intent is dereferenced directly. START_NOT_STICKY means the system does not restart
		// the service with a null intent.
		String action = intent.getAction();
		if (action != null) switch (action) {
		case "com.braletia.trail.start":
			break;
		case "com.braletia.trail.cease":
			break;
		case "com.braletia.trail.finish":
			break;
		}
		return START_NOT_STICKY;
	}

	/**
	 * Returning null makes binding impossible, so the service is only used through start commands.
	 */
	@Nullable @Override public IBinder onBind(Intent intent) {
		return null;
	}
}
