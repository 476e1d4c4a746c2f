/*
 * Sends a link-check signal through the data transfer on its own handler thread, at fixed
 * 100-second intervals. The static init creates the single instance on first use and restarts the
 * timer on every call. A reply clears the failure count and schedules the next beat. A failure
 * reschedules the beat until the count passes 3, and then reports a disconnect. shutdown only
 * removes pending beats; it leaves the thread running.
 */
package com.braletia.itouch;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.mediatek.wearable.WearableManager;
import com.braletia.bluetooth.core.WatchManager;
import com.braletia.bluetooth.model.IReply;
import com.braletia.bluetooth.model.ReplyCallback;
import com.braletia.bluetooth.model.ReplyCallback2;
import com.braletia.itouch.protocol.signal.v1.LinkCheckSignalV1;

import hx.kit.log.Log4Android;

public class HeartBeatHandler {
	private static final int MSG_BEAT = 0xA0A0;

	/**
	 * 100 * 1000 ms is 100 seconds between beats.
	 */
	private static final int MSG_BEAT_DELAY = 100 * 1000;
	
	private int mFailedCount = 0;

	private ReplyCallback mCallback = new ReplyCallback2() {
		@Override
		public void onReply(IReply reply) {
			super.onReply(reply);
			mFailedCount = 0;
			mHandler.removeMessages(MSG_BEAT);
			mHandler.sendEmptyMessageDelayed(MSG_BEAT, MSG_BEAT_DELAY);
			Log4Android.v(this, "Heart beat!");
		}

		@Override
		public void onFailed() {
			mFailedCount++;
			// The disconnect fires on the fourth consecutive failure, when the count reaches 4. No
			// beat is scheduled on that path, so beats stop until init runs again.
			if (mFailedCount  > 3) {
				Log4Android.e(this, "Heart beat failed, 3 times, connection exception!");
				mDataTransfer.mIConnectBridge.disconnected();
			} else {
				mHandler.removeMessages(MSG_BEAT);
				mHandler.sendEmptyMessageDelayed(MSG_BEAT, MSG_BEAT_DELAY);
			}
		}
	};
	private LinkCheckSignalV1 mSignal = new LinkCheckSignalV1();

	public HeartBeatHandler obtain() {
		return mHeartBeatHandler;
	}

	public static void init(BleDataTransferITouchBase dataTransfer) {
		// The dataTransfer argument is used only when the instance is first created. Later calls
		// keep the original transfer but still reset the count and restart the timer.
		if (null == mHeartBeatHandler) {
			mHeartBeatHandler = new HeartBeatHandler(dataTransfer);
		}
		mHeartBeatHandler.mFailedCount = 0;
		mHeartBeatHandler.mHandler.removeMessages(MSG_BEAT);
		mHeartBeatHandler.mHandler.sendEmptyMessageDelayed(MSG_BEAT,
				MSG_BEAT_DELAY);
	}

	public static void shutdown() {
		if (null != mHeartBeatHandler) {
			Log4Android.v("HeartBeatHandler", "shutdown!");
			mHeartBeatHandler.mHandler.removeMessages(MSG_BEAT);
		}
	}

	private static HeartBeatHandler mHeartBeatHandler;

	private Handler mHandler;

	private BleDataTransferITouchBase mDataTransfer;

	private HeartBeatHandler(final BleDataTransferITouchBase dataTransfer) {
		// Because init creates at most one instance, only one HandlerThread is started.
		HandlerThread handlerThread = new HandlerThread("HeartBeatThread");
		handlerThread.start();
		mHandler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case MSG_BEAT:
					try {
						if (WearableManager.getInstance().isAvailable()) {
							// A busy channel postpones the beat by a full interval instead of
							// sending it.
							if (dataTransfer.channelBusy()) {
								Log4Android
										.v(this,
												"channel busy, heart beat postpone.");
								this.sendEmptyMessageDelayed(MSG_BEAT,
										MSG_BEAT_DELAY);
							} else {
								Log4Android
										.v(this,
												"channel's not busy, doSend heart beat signal.");
								dataTransfer.send(mSignal,
										mCallback);
							}
						} else {
							Log4Android
							.v(this,
									"WearableManager connect's not available.");
							// This branch and the exception branch schedule no next beat, so the
							// cycle resumes only after init is called again.
							WatchManager.obtain().doReconnect_();
						}
					} catch (Exception e) {
						Log4Android.v(this, "WearableManager has exception, note WatchManager doConnect.");
						WatchManager.obtain().doConnect();
					}
					break;
				}
			}
		};
		mDataTransfer = dataTransfer;
	}
}
