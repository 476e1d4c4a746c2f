package app.media.player.settings;

import android.content.Context;

import com.cyrato.braletia.core.DataPool;

/**
 * The app that takes the media-button events of the watch's music control. The choice is the one
 * DataPool keeps (mediaControlPkg).
 */
public class MediaControlSettings {

    public static MediaControlSettings with(Context context) {
        return new MediaControlSettings();
    }

    public void setTargetPackage(String packageName) {
        DataPool.mediaControlPkg(packageName);
    }
}
