package com.app.UtilityClass;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Keeps a volume ring in step with the music volume: the system reports each volume change
 * through the settings provider, and the ring is moved to the new volume until its activity is
 * destroyed.
 */
public class AudioSync extends ContentObserver {
    private final Activity activity;
    private final CircularSeekBar seekBar;

    public AudioSync(Activity activity, CircularSeekBar seekBar) {
        // A handler on the main looper makes onChange run on the UI thread, where the seek bar may
        // be changed.
        super(new Handler(Looper.getMainLooper()));
        this.activity = activity;
        this.seekBar = seekBar;
    }

    public void setAudioSynk() {
        // true also delivers changes to any URI below the system settings root.
        activity.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this);
    }

    @Override
    public void onChange(boolean selfChange) {
        // The observer unregisters itself only on the first change after its activity is
        // destroyed.
        if (activity.isDestroyed()) {
            activity.getContentResolver().unregisterContentObserver(this);
            return;
        }
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Progress is the raw music stream volume, so the bar's max should be that stream's
        // maximum volume.
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
