package com.brasanex.sandbox;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound at a time with a MediaPlayer.
 */
public class GameSoundMedia {

	private final Context context;
	private MediaPlayer player;

	public GameSoundMedia(Context context) {
		this.context = context;
	}

	/**
	 * Replaces whatever plays with resId. Nothing plays if the resource can't be opened.
	 */
	public void playInMediaPlayer(int resId, MediaPlayer.OnCompletionListener listener, boolean loop) {
		stopAll();
		player = MediaPlayer.create(context, resId);
		if (player == null) {
			return;
		}
		player.setLooping(loop);
		if (listener != null) {
			player.setOnCompletionListener(listener);
		}
		player.start();
	}

	public void stopAll() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
