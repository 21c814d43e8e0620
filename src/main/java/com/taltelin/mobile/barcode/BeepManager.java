package com.taltelin.mobile.barcode;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import com.taltelin.mobile.R;
import com.taltelin.mobile.context.TaltelinContext;
import com.taltelin.mobile.context.TaltelinPreferencesManager;
import com.taltelin.mobile.user.util.AppSettingsUtil;

import java.io.IOException;

/**
 * Manages beeps and vibrations played when a barcode is found.
 */
final class BeepManager {
    /**
     * Builds its MediaPlayer lazily and only once; it is never released in this class.
     */
    private static final String TAG = "BeepManager";

    private static final float BEEP_VOLUME = 0.10f;
    private static final long VIBRATE_DURATION = 200L;
    private static final String BEEP_PREF = "barcode_scan_beep";
    private static final String VIBRATE_PREF = "barcode_scan_vibrate";

    private boolean playBeep;
    private Activity activity;
    private TaltelinContext taltelinContext;
    private MediaPlayer mediaPlayer;
    private boolean vibrate;

    BeepManager(final Activity activity, final TaltelinContext taltelinContext) {
        this.activity = activity;
        this.taltelinContext = taltelinContext;
        this.mediaPlayer = null;
        updatePrefs();
    }

    void updatePrefs() {
        playBeep = shouldBeep(taltelinContext);
        vibrate = taltelinContext.getPreferencesManager().getBoolean(VIBRATE_PREF, false);
        // The player is built only the first time beeping is enabled; turning beeping off later
        // keeps it but stops playback.
        if (playBeep && mediaPlayer == null) {
            // The beep plays on the music stream, so let the volume keys control it.
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = buildMediaPlayer(activity);
        }
    }

    void playBeepSoundAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }

        // Vibrates when either the local vibrate preference or the shared sound/vibrate setting is
        // on, for 500 ms, not VIBRATE_DURATION.
        if (vibrate || AppSettingsUtil.getPreferenceSoundVibrateOnScan(taltelinContext)) {
            Vibrator vibrator = (Vibrator) taltelinContext.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(500L);
        }
    }

    /**
     * @param taltelinContext the context used to read preferences and the ringer mode
     * @return True if the beep sound should play. The user must have the beep preference enabled as well as be in
     * normal ringer mode.
     */
    private static boolean shouldBeep(final TaltelinContext taltelinContext) {
        TaltelinPreferencesManager preferencesManager = taltelinContext.getPreferencesManager();
        // Beeping needs the beep preference, which defaults on, and the shared scan sound setting.
        boolean shouldBeep = preferencesManager.getBoolean(BEEP_PREF, true)
                && AppSettingsUtil.getPreferenceSoundVibrateOnScan(taltelinContext);

        // See if sound settings overrides this
        if (shouldBeep) {
            AudioManager audioService = (AudioManager) taltelinContext.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            // Silent and vibrate ringer modes both suppress the beep.
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                shouldBeep = false;
            }
        }

        return shouldBeep;
    }

    private static MediaPlayer buildMediaPlayer(final Context activity) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // When the beep has finished playing, rewind to queue up another one.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer player) {
                // Rewinding on completion lets the next scan replay the same prepared player.
                player.seekTo(0);
            }
        });

        AssetFileDescriptor file = activity.getResources().openRawResourceFd(R.raw.beep);
        try {
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            // The descriptor is closed only on success; if setDataSource throws it stays open.
            file.close();
            mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
            mediaPlayer.prepare();
        }
        catch (IOException ioe) {
            Log.w(TAG, ioe);
            // A null player disables the beep; playBeepSoundAndVibrate checks for it.
            mediaPlayer = null;
        }

        return mediaPlayer;
    }
}
