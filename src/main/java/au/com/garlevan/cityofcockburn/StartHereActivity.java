/*
 * Plays a bundled intro video with media controls and keeps a loading dialog up until the player
 * is prepared or fails. The user can go on to MyPlanStepOneActivity only after accepting the
 * terms. The acceptance flag lives in the app's preferences: onCreate reads it into the checkbox
 * and button, and onCheckboxClicked writes it back. The terms text opens DisclaimerActivity.
 * loadData reads the tutorial list file to pick the start-here tutorial's link and description.
 */
package au.com.garlevan.cityofcockburn;

import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import au.com.garlevan.cityofcockburn.app.App;
import au.com.garlevan.cityofcockburn.model.Tutorial;
import au.com.garlevan.cityofcockburn.model.TutorialList;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import com.tivogi.helper.LogHelper;

public class StartHereActivity extends BaseActivity {

	private Button m_createOrEditButton;
	private TextView m_termsAndConditionsTextView;
	private VideoView m_videoView;
	private MediaController m_mediaControls;
	private MediaPlayerListener m_mediaPlayerListener;
	private ProgressDialog m_progressDialog;
	String videoLink, videoDescription;
	TutorialList tutorialList;
	TextView videoDescText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_here);

		m_videoView = (VideoView) findViewById(R.id.videoView);
		videoDescText = (TextView) findViewById(R.id.descriptionTextView);

		m_progressDialog = new ProgressDialog(this);
		m_progressDialog.setTitle(getString(R.string.app_name));
		m_progressDialog.setMessage("Loading...");
		// Not cancelable, so the user waits until onPrepared or onError dismisses it.
		m_progressDialog.setCancelable(false);
		m_progressDialog.show();

		if (m_mediaControls == null) {
			m_mediaControls = new MediaController(StartHereActivity.this);
		}
		m_mediaPlayerListener = new MediaPlayerListener();
		// The android.resource URI names the raw video by package and resource id, so VideoView
		// plays it from the app's own resources.
		Uri uri = Uri.parse("android.resource://" + getPackageName() + "/"
				+ R.raw.app_intro_video);
		LogHelper.d(getClass().getSimpleName(), uri.toString());
		m_videoView.setMediaController(m_mediaControls);
		m_videoView.setVideoURI(uri);
		m_videoView.requestFocus();
		// One listener object handles the prepared, completion and error events.
		m_videoView.setOnPreparedListener(m_mediaPlayerListener);
		m_videoView.setOnCompletionListener(m_mediaPlayerListener);
		m_videoView.setOnErrorListener(m_mediaPlayerListener);

		m_createOrEditButton = (Button) findViewById(R.id.createOrEditButton);
		boolean isTermsAndConditionsAccepted = App.getInstance()
				.getPreferences().isTermsAndConditionsAccepted();
		// The button stays disabled unless the terms were accepted before, and the checkbox below
		// is set from the same value.
		m_createOrEditButton.setEnabled(isTermsAndConditionsAccepted);
		m_createOrEditButton.setOnClickListener(new ButtonOnClickListener());

		m_termsAndConditionsTextView = (TextView) findViewById(R.id.startHereTermsAndConditionsTextView);
		m_termsAndConditionsTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(StartHereActivity.this,
						DisclaimerActivity.class));
			}
		});

		CheckBox checkBox = (CheckBox) findViewById(R.id.startHereTermsAndConditionsCheckBox);
		checkBox.setChecked(isTermsAndConditionsAccepted);

		loadData();

	}

	@Override
	protected void onPause() {
		super.onPause();
		m_videoView.pause();
	}

	@Override
	protected void onDestroy() {
		// The video may never have reported ready: the loading dialog goes with the screen.
		m_progressDialog.dismiss();
		super.onDestroy();
	}

	/**
	 * Takes the clicked View so it can serve as a click handler. It saves the new checked state
	 * and applies it to the button at once, so the preference and the button never disagree.
	 */
	public void onCheckboxClicked(View view) {
		boolean checked = ((CheckBox) view).isChecked();
		App.getInstance().getPreferences()
				.setTermsAndConditionsAccepted(checked);
		m_createOrEditButton.setEnabled(checked);
	}

	private class ButtonOnClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			startActivity(new Intent(StartHereActivity.this,
					MyPlanStepOneActivity.class));
		}
	}

	private class MediaPlayerListener implements MediaPlayer.OnPreparedListener,
			MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

		@Override
		public void onPrepared(MediaPlayer mp) {
			m_progressDialog.dismiss();
			// Once the player is ready, the video is positioned at its start.
			m_videoView.seekTo(0);
		}

		@Override
		public void onCompletion(MediaPlayer mp) {

		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// what gives the error class and extra gives the detail; codes not listed here are not
			// logged.
			if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
				Log.e("IntroductionVideoActivity", "MEDIA_ERROR_UNKNOWN");
			} else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
				Log.e("IntroductionVideoActivity", "MEDIA_ERROR_SERVER_DIED");
			}

			if (extra == MediaPlayer.MEDIA_ERROR_IO) {
				Log.e("IntroductionVideoActivity", "MEDIA_ERROR_IO");
			}

			else if (extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
				Log.e("IntroductionVideoActivity", "MEDIA_ERROR_MALFORMED");
			}

			else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) {
				Log.e("IntroductionVideoActivity", "MEDIA_ERROR_UNSUPPORTED");
			}

			else if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
				Log.e("IntroductionVideoActivity", "MEDIA_ERROR_TIMED_OUT");
			}

			m_progressDialog.dismiss();
			// Returning true marks the error as handled, so the completion listener is not called.
			return true;
		}
	}

	/**
	 * Returns quietly when the file gives no list. Otherwise it takes the first tutorial whose
	 * type matches TUTORIAL_START_HERE, ignoring case, and leaves both fields null if none
	 * matches.
	 */
	private void loadData() {

		tutorialList = AppDataManager.getDataFromFile(this,
				AppConstants.TUTORIAL_LIST_FILE, TutorialList.class);

		if (tutorialList == null || tutorialList.getTutorialList() == null) {
			return;
		}

		for (int i = 0; i < tutorialList.getTutorialList().size(); i++) {

			Tutorial tutorial = tutorialList.getTutorialList().get(i);
			// Every entry reached needs a non-null type, since getType() is dereferenced before
			// the match.
			if (tutorial.getType().equalsIgnoreCase(AppConstants.TUTORIAL_START_HERE)) {

				videoLink = tutorial.getVideoLink();
				videoDescription = tutorial.getTextDescription();
				break;
			}

		}


	}

}
