// Stand-in for the YouTube Android Player API's YouTubePlayer (not served here): plays nothing, keeps the
// cued video id so it can be read back.
package com.google.android.youtube.player;

public class YouTubePlayer {

	public enum PlayerStyle {
		DEFAULT
	}

	public interface Provider {
		void initialize(String developerKey, OnInitializedListener listener);
	}

	public interface OnInitializedListener {
		void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

		void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
	}

	private String m_cuedVideoId;

	YouTubePlayer() {
	}

	public void cueVideo(String videoId) {
		m_cuedVideoId = videoId;
	}

	public void setPlayerStyle(PlayerStyle style) {
	}

	public String getCuedVideoId() {
		return m_cuedVideoId;
	}
}
