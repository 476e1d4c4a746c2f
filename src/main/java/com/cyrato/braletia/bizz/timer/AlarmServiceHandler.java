/*
 * Runs the alarm service's side effects on the given looper, chosen by message code. The alert
 * cases create MediaPlayers and store them in service.mediaPlayers under a sound id. WhatPlaySound
 * looks a player up by that id and starts it looping, and WhatStopSound stops it, releases it,
 * removes it and re-enables the keyguard. Vibration re-sends itself as a repeating pulse until it
 * is cancelled. The device-lost and timer cases also open the service's alert dialog, keyed by the
 * same id.
 */
package com.cyrato.braletia.bizz.timer;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import lib.util.log.Logger;

import com.cyrato.braletia.model.RunTask;
import com.yw.itouchs.R;

import java.util.Random;

class AlarmServiceHandler extends Handler {

  final SAlarmService service;

  AlarmServiceHandler(SAlarmService service, Looper looper) {
    super(looper);
    this.service = service;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    int messageId = msg.what, soundId;
    MediaPlayer player;
    switch (messageId) {
      case SAlarmService.WhatPlaySound: // 播放提示音乐
        try {
          // msg.obj must be an Integer sound id; a wrong type or an unknown id plays nothing.
          player = service.mediaPlayers.get(((Integer) msg.obj).intValue());
          if (player != null) {
            // Looping keeps the alert sounding until a WhatStopSound message for the same id
            // arrives.
            player.setLooping(true);
            player.setScreenOnWhilePlaying(true);
            player.setVolume(1.0f, 1.0f);
            player.start();
          }
        } catch (Exception e) {
          // playback errors are ignored
        }
        break;
      case SAlarmService.WhatStopSound: // 停止提示音乐
        try {
          soundId = ((Integer) msg.obj).intValue();
          player = service.mediaPlayers.get(soundId);
          if (player != null) {
            try {
              // Because of the finally block, the player is released and its entry removed even
              // when stop() throws.
              player.stop();
            } finally {
              player.release();
              service.mediaPlayers.remove(soundId);
            }
          }
          // The alert is over: the keyguard that wakeAndUnlockScreen disabled locks again.
          if (service.keyguardLock != null) {
            service.keyguardLock.reenableKeyguard();
          }
        } catch (Exception e) {
          // playback errors are logged
          Logger.warn(this, "stop sound failed: " + e);
        }
        break;
      case SAlarmService.WhatStartVibration: // 开始震动
        // Vibrates for 1.5 s every 3 s until WhatCancelVibration. Removing pending pulses keeps at
        // most one pulse queued.
        removeMessages(SAlarmService.WhatStartVibration);
        // The duration is in milliseconds, so each pulse lasts 1.5 seconds.
        service.vibrator.vibrate(1500);
        sendEmptyMessageDelayed(SAlarmService.WhatStartVibration, 3000);
        break;
      case SAlarmService.WhatCancelVibration: // 停止震动
        removeMessages(SAlarmService.WhatStartVibration);
        // Cancelling the pending pulses first stops a queued pulse from starting vibration again.
        service.vibrator.cancel();
        break;
      case SAlarmService.WhatDisconnectedAlertDialog:
        // The user's alarm ringtone is tried first, then the system default. If both are null, the
        // case returns with no sound and no dialog.
        Uri defaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(service, RingtoneManager.TYPE_ALARM);
        if (defaultRingtoneUri == null) {
          defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
          if (defaultRingtoneUri == null) {
            return;
          }
        }

        // 获取真实设备名称
        String realName = (String) msg.obj;

        // Random ids are drawn until one is unused, so an alert already playing keeps its player.
        soundId = new Random().nextInt();
        while (service.mediaPlayers.get(soundId) != null) {
          soundId = new Random().nextInt();
        }
        // MediaPlayer.create returns null on failure; the play step then finds no player and plays
        // nothing.
        player = MediaPlayer.create(service, defaultRingtoneUri);
        service.mediaPlayers.append(soundId, player);
        // Playback goes through WhatPlaySound, and the dialog gets the same soundId.
        Message message = obtainMessage(SAlarmService.WhatPlaySound, Integer.valueOf(soundId));
        message.sendToTarget();
        service.showShutdownDialog((DialogInterface dialogInterface, int id) -> {}, R.string.SW_warning, String.format(service.getString(R.string.SW_device_lost), realName), soundId);
        Logger.warn(this, String.format("device(%1$s) lost alarm: %2$s", realName, defaultRingtoneUri.toString()));
        break;
      case SAlarmService.WhatStartService:
        // Here msg.obj must be a RunTask. Its id serves as the sound key, unlike the random key of
        // the device-lost case.
        RunTask runTask = (RunTask) msg.obj;
        Logger.info(this, "Alarm Timer:" + runTask.id + "|Title:" + runTask.title + "|Sound:" + runTask.alertUri);
        // With no alertUri, no player is stored, but the dialog is still shown.
        if (!TextUtils.isEmpty(runTask.alertUri)) {
          // The player is only created and stored here; this case sends no WhatPlaySound message.
          player = MediaPlayer.create(service, Uri.parse(runTask.alertUri));
          service.mediaPlayers.append(runTask.id, player);
        }
        service.showShutdownDialog((DialogInterface dialogInterface, int id) -> {}, R.string.SW_timer, runTask.title, runTask.id);
        break;
    }
  }

}
