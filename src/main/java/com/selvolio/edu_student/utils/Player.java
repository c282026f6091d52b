package com.selvolio.edu_student.utils;

import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Plays one audio address at a time (the voice explanations). playUrl blocks until the audio is
 * prepared, so call it off the main thread; afterwards mediaPlayer knows the duration.
 */
public class Player {

    public MediaPlayer mediaPlayer;
    private final MediaPlayer.OnCompletionListener listener;

    public Player(MediaPlayer.OnCompletionListener listener) {
        this.listener = listener;
        mediaPlayer = create();
    }

    private MediaPlayer create() {
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(listener);
        return player;
    }

    /** Plays url from the start. */
    public void playUrl(String url) {
        try {
            if (mediaPlayer == null) {
                mediaPlayer = create();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot play " + url, e);
        }
    }

    /** Resumes after pause. */
    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Stops and releases the player. */
    public void stop() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
