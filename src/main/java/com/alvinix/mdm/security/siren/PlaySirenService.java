/*
 * Plays a looping siren at full media volume through the speaker and puts the audio back when the
 * service is destroyed. performPlaying saves the music stream volume, switches to in-call mode
 * with the speakerphone on, raises the volume to maximum and starts the loop. stopPlaying, on
 * destroy, stops the player and restores the saved volume, speaker and mode.
 */
package com.alvinix.mdm.security.siren;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;

import com.alvinix.mdm.R;

public class PlaySirenService extends Service {

    private MediaPlayer mp;
    private AudioManager audioManager;
    /**
     * Music stream volume from before the siren, restored by stopPlaying.
     */
    private int currentVolumeValue;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        performPlaying();

        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void performPlaying() {
        // A second start while the siren plays keeps the first player and the saved volume.
        if (mp != null) {
            return;
        }
        // Speakerphone plus in-call mode send the sound out of the loudspeaker.
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMode(AudioManager.MODE_IN_CALL);
        currentVolumeValue = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, streamMaxVolume, 0);
        mp = MediaPlayer.create(getApplicationContext(), R.raw.siren);
        // make sounds loop without stopping
        mp.setLooping(true);
        // start playing
        mp.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlaying();
    }

    /**
     * Relies on performPlaying having created mp.
     */
    private void stopPlaying() {
        // stop playing
        mp.stop();
        mp.release();

        // restore volume of music audio stream
        if (currentVolumeValue > 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolumeValue, 0);
        } else if (currentVolumeValue == 0) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
        }
        // speaker off and the audio mode back to normal
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }
}
