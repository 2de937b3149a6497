/*
 * Plays a raw audio resource through a single held MediaPlayer and releases it when playback
 * completes, so the next call builds a fresh one.
 */
package com.sellalin.jmsenduserapp.utils;

import android.content.Context;
import android.media.MediaPlayer;

import com.sellalin.jmsenduserapp.R;

import timber.log.Timber;

public class JMSPlayerUtil {

    private Context context;
    private MediaPlayer mediaPlayer;

    public void play(final Context context, final int audioResourceId) {
        this.context = context;
        // A player is created only when none is held, so a held player is reused with the sound it
        // was created for.
        if(mediaPlayer==null) mediaPlayer = getMediaPlayer(audioResourceId);
        try{
            // A call that arrives during playback stops the current sound and starts a new player
            // for the beep resource, not for audioResourceId.
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = getMediaPlayer(R.raw.beep);
            }
            mediaPlayer.start();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    // a released player cannot be reused, so the next call creates a new one
                    if (mediaPlayer == mp) {
                        mediaPlayer = null;
                    }
                }
            });
        } catch (Exception e){
            // Any exception, for example from a player that could not be created, is only logged.
            Timber.e(e, "media player error: ");
        }
    }

    private MediaPlayer getMediaPlayer(final int soundResource){
        return MediaPlayer.create(this.context, soundResource);
    }

}
