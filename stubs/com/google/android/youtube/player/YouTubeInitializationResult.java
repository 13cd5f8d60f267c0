// Stand-in for the YouTube Android Player API's YouTubeInitializationResult (not served here): why the player
// could not start. The stand-in player always starts, so nothing produces one here.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
	SERVICE_MISSING;

	public boolean isUserRecoverableError() {
		return true;
	}

	public Dialog getErrorDialog(Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setMessage("The YouTube player is not available (" + this + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
