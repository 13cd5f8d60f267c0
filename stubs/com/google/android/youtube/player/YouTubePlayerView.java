// Stand-in for the YouTube Android Player API's YouTubePlayerView (not served here): an empty view in the
// layout. initialize answers on the main thread after the caller returns, as the real player does.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

	private YouTubePlayer m_player;

	public YouTubePlayerView(Context context) {
		super(context);
	}

	public YouTubePlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void initialize(String developerKey, final YouTubePlayer.OnInitializedListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (m_player == null) {
					m_player = new YouTubePlayer();
				}
				listener.onInitializationSuccess(YouTubePlayerView.this, m_player, false);
			}
		});
	}

	/** The player handed to the listener, null before initialization answered. */
	public YouTubePlayer getPlayer() {
		return m_player;
	}
}
