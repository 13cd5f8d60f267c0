/*
 * Plays the bundled introduction video behind a loading dialog the user cannot cancel, then moves
 * on to the main menu. onCreate points the VideoView at the raw resource and registers one
 * listener object for prepare, completion and error. onPrepared hides the dialog and starts
 * playback from the beginning. Completion and error each set a result code and call finishSelf,
 * which opens MainMenuActivity and finishes this activity.
 */
package au.com.garlevan.cityofcockburn;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

public class IntroductionVideoActivity extends Activity
{
    private VideoView m_videoView;
    private MediaController m_mediaControls;
    private MediaPlayerListener m_mediaPlayerListener;

    private ProgressDialog m_progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_introduction_video);

        m_videoView = (VideoView)findViewById(R.id.introductionVideoView);
        m_progressDialog = new ProgressDialog(this);

        // Set progressdialog's title
        m_progressDialog.setTitle(getString(R.string.app_name));
        // Set progressdialog's message
        m_progressDialog.setMessage("Loading...");
        // The user cannot dismiss the dialog; only onPrepared or onError closes it.
        m_progressDialog.setCancelable(false);
        m_progressDialog.show();

        if (m_mediaControls == null) m_mediaControls = new MediaController(IntroductionVideoActivity.this);

        m_mediaPlayerListener = new MediaPlayerListener();

        // Builds an android.resource URI from the package name and the raw resource id, so that
        // VideoView can open the packaged file.
        Uri video = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.introduction);
        m_videoView.setMediaController(m_mediaControls);
        m_videoView.setVideoURI(video);
        m_videoView.requestFocus();
        m_videoView.setOnPreparedListener(m_mediaPlayerListener);
        m_videoView.setOnCompletionListener(m_mediaPlayerListener);
        m_videoView.setOnErrorListener(m_mediaPlayerListener);

        findViewById(R.id.skipButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Skipping seeks to the full duration instead of calling finishSelf; the activity
                // leaves only through onCompletion or onError.
                m_videoView.seekTo(m_videoView.getDuration());
            }
        });
    }

    private class MediaPlayerListener implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener
    {
        @Override
        public void onPrepared(MediaPlayer mp)
        {
            m_progressDialog.dismiss();
            m_videoView.seekTo(0);
            m_videoView.start();
        }

        @Override
        public void onCompletion(MediaPlayer mp)
        {
            // RESULT_OK tells a caller that started this activity for a result that the video
            // played through; onError sets RESULT_CANCELED instead.
            setResult(RESULT_OK);
            finishSelf();
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra)
        {
            // Only the listed what and extra codes are logged; any other value passes through with
            // no log line.
            if(what == MediaPlayer.MEDIA_ERROR_UNKNOWN) Log.e("IntroductionVideoActivity", "MEDIA_ERROR_UNKNOWN");
            else if(what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) Log.e("IntroductionVideoActivity", "MEDIA_ERROR_SERVER_DIED");

            if(extra == MediaPlayer.MEDIA_ERROR_IO) Log.e("IntroductionVideoActivity", "MEDIA_ERROR_IO");
            else if(extra == MediaPlayer.MEDIA_ERROR_MALFORMED) Log.e("IntroductionVideoActivity", "MEDIA_ERROR_MALFORMED");
            else if(extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED) Log.e("IntroductionVideoActivity", "MEDIA_ERROR_UNSUPPORTED");
            else if(extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) Log.e("IntroductionVideoActivity", "MEDIA_ERROR_TIMED_OUT");

            m_progressDialog.dismiss();
            setResult(RESULT_CANCELED);
            finishSelf();

            // Returning true marks the error as handled, which under the MediaPlayer contract
            // stops onCompletion from also running finishSelf.
            return true;
        }
    }

    private void finishSelf()
    {
        Intent intent = new Intent(this, MainMenuActivity.class);
        startActivity(intent);
        finish();
    }
}
