/*
 * Routes audio focus changes to the service: gain goes to onAudioFocusGained, permanent or
 * transient loss to onAudioFocusLost, and 0 or transient gain to onAudioFocusTransient.
 */
package com.jalrarel.bluetoothle;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final PxpAlertDialogService service;
    AudioFocusListener(PxpAlertDialogService p){
        service = p;
    }


    @Override
    public void onAudioFocusChange(int focusChange) {
        Log.d("[PxpAlertDialogService]", "onAudioFocusChange:" + focusChange);
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                service.onAudioFocusGained();
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                service.onAudioFocusLost();
                break;
            case 0:
            case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                service.onAudioFocusTransient();
                break;
            // Codes not listed above, such as loss with permission to duck, are ignored.
            default:
                break;
        }
    }
}
