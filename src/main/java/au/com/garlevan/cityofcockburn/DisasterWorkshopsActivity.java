/*
 * Plays a tutorial video from the locally stored tutorial list in a YouTube player and shows its
 * text description below it. onCreate calls loadData before initialize, so videoLink is already
 * set when onInitializationSuccess cues it; a progress dialog that can't be cancelled stays up
 * until one of the two initialisation callbacks dismisses it. On a failure the user can recover
 * from, the library's error dialog is shown with RECOVERY_DIALOG_REQUEST, and onActivityResult
 * initialises the player again when that request returns. The menu button returns to
 * MainMenuActivity.
 */
package au.com.garlevan.cityofcockburn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import au.com.garlevan.cityofcockburn.model.Tutorial;
import au.com.garlevan.cityofcockburn.model.TutorialList;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class DisasterWorkshopsActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
	/**
	 * Request code for the recovery dialog; onActivityResult retries only for this value.
	 */
	private static final int RECOVERY_DIALOG_REQUEST = 1;
	private YouTubePlayerView youTubeView;
	TutorialList tutorialList;
	TextView videoDescriptionTextView;
	/**
	 * Set by loadData from the first tutorial whose type matches TUTORIAL_ABOUT, and left null
	 * when none matches.
	 */
	String videoLink, videoDescription;
	private ProgressDialog m_progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_disaster_workshops);

		videoDescriptionTextView = (TextView) findViewById(R.id.video_description);

		youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);

		loadData();
		youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);

		m_progressDialog = new ProgressDialog(this);
		m_progressDialog.setTitle(getString(R.string.app_name));
		m_progressDialog.setMessage("Loading...");
		// Not cancellable, so the dialog closes only when an initialisation callback dismisses it.
		m_progressDialog.setCancelable(false);
		m_progressDialog.show();

		View menuItemView = findViewById(R.id.menuImageView);
		menuItemView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent menuIntent = new Intent(DisasterWorkshopsActivity.this, MainMenuActivity.class);
				// Clears the activities above the main menu, and finish removes this screen as
				// well.
				menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(menuIntent);
				finish();
			}
		});

	}

	private void loadData() {
		tutorialList = AppDataManager.getDataFromFile(DisasterWorkshopsActivity.this,
						AppConstants.TUTORIAL_LIST_FILE, TutorialList.class);
		// Guards against both a missing file result and an object without a list; in either case
		// the description keeps its layout text.
		if (tutorialList != null && tutorialList.getTutorialList() != null) {
			for (int i = 0; i < tutorialList.getTutorialList().size(); i++) {
				Tutorial tutorial = tutorialList.getTutorialList().get(i);
				// The break keeps the first match, and a type that differs only in letter case
				// still matches.
				if (tutorial.getType().equalsIgnoreCase(AppConstants.TUTORIAL_ABOUT)) {
					videoLink = tutorial.getVideoLink();
					videoDescription = tutorial.getTextDescription();
					break;
				}
			}

			videoDescriptionTextView.setText(videoDescription);
		}
	}

	@Override
	public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
		m_progressDialog.dismiss();
		// Recoverable errors, such as a missing or outdated YouTube app, come with a library
		// dialog that offers to resolve them.
		if (errorReason.isUserRecoverableError()) {
			errorReason.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
		} else {
			// The error_player string is a format string that receives the error reason's name.
			String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
			Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
		m_progressDialog.dismiss();
		 // When the player restored its earlier state, cueing again would reset it; cueVideo loads
		 // the video without starting playback.
		 if (!wasRestored) {
				player.cueVideo(videoLink);
	            player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
	        }
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == RECOVERY_DIALOG_REQUEST) {
			// Retry initialising the player after a recovery action
			getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
		}
	}

	private YouTubePlayer.Provider getYouTubePlayerProvider() {
		// YouTubePlayerView is itself a Provider, so the view in the layout is returned.
		return (YouTubePlayerView) findViewById(R.id.youtube_view);
	}
}
