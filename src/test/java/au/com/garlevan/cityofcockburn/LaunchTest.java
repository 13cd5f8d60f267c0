/*
 * Checks that the intro screen plays the app's raw introduction video and that the end of playback
 * opens the main menu and finishes the intro screen.
 */
package au.com.garlevan.cityofcockburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

public class LaunchTest extends AppTest {

	@Test
	public void completionOpensMainMenu() {
		IntroductionVideoActivity activity = start(IntroductionVideoActivity.class);
		ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.introductionVideoView));
		// A raw resource's video URI ends with its resource id, so this checks which resource is
		// played.
		assertTrue(video.getVideoURIString().endsWith("/" + R.raw.introduction));

		// Calling the completion listener directly stands for playback ending.
		video.getOnCompletionListener().onCompletion(null);

		assertEquals(MainMenuActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
