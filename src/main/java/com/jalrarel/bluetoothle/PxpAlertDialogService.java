package com.jalrarel.bluetoothle;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

/**
 * Shows a proximity alert (EXTRA_TEXT, EXTRA_TYPE: 1 disconnected, 2 out of range, 3 range) as a
 * dialog over other apps, with the alarm sound while the audio focus is held; ACTION_DISMISS takes
 * it away. A ringing call hides it. Confirming a range alert also stops the watch's alert.
 */
public class PxpAlertDialogService extends Service {
    public static final String EXTRA_TEXT = "text";
    public static final String EXTRA_TYPE = "type";
    public static final String ACTION_DISMISS = "com.jalrarel.bluetoothle.action.PXP_ALERT_DISMISS";

    AlertDialog alertDialog;
    int alertType;
    Object currentAlert;
    Handler handler;
    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;
    private TelephonyManager telephonyManager;
    private PhoneStateListener phoneCallListener;
    private Ringtone ringtone;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new AlertHandler(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioFocusListener = new AudioFocusListener(this);
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneCallListener = new PhoneCallListener(this);
        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_DISMISS.equals(intent.getAction())) {
                handler.sendEmptyMessage(1);
            } else {
                handler.obtainMessage(0, intent.getIntExtra(EXTRA_TYPE, 0), 0, intent.getStringExtra(EXTRA_TEXT)).sendToTarget();
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        dismissAlert();
        telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Without text (the message a confirmation posts) nothing new is shown.
     */
    void showAlertDialog(String text, int type) {
        if (text == null) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertType = type;
        currentAlert = text;
        AlertDialogClickListener listener = new AlertDialogClickListener(this);
        alertDialog = new AlertDialog.Builder(this).setMessage(text)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener).create();
        alertDialog.getWindow().setType(Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        alertDialog.show();
        if (audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_ALARM,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            onAudioFocusGained();
        }
    }

    void dismissAlert() {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertType = 0;
        currentAlert = null;
        confirmAlert();
    }

    /**
     * The alert is taken note of: its sound stops and the audio focus goes back.
     */
    void confirmAlert() {
        onAudioFocusLost();
        audioManager.abandonAudioFocus(audioFocusListener);
    }

    /**
     * The watch stops its own alert (Immediate Alert level 0).
     */
    void stopRangeAlert() {
        FindMeProfile.setAlertLevel(0);
    }

    void onAudioFocusGained() {
        if (currentAlert == null || (ringtone != null && ringtone.isPlaying())) {
            return;
        }
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    void onAudioFocusLost() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    void onAudioFocusTransient() {
        onAudioFocusGained();
    }
}
