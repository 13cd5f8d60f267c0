/*
 * Checks under Robolectric that the start screen plays the intro video from a raw resource, keeps
 * the create-or-edit button disabled until the terms box is ticked, and keeps the ticking in the
 * app preferences so a second instance opens ticked. It also checks which screens the button and
 * the terms text open.
 */
package au.com.garlevan.cityofcockburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.VideoView;

import au.com.garlevan.cityofcockburn.app.App;

import org.junit.Test;

public class StartHereTest extends AppTest {

	@Test
	public void termsCheckboxGatesCreateOrEdit() {
		StartHereActivity activity = start(StartHereActivity.class);
		VideoView video = activity.findViewById(R.id.videoView);
		// The URI's last segment is the raw resource id, so only the suffix is compared.
		assertTrue(shadowOf(video).getVideoURIString().endsWith("/" + R.raw.app_intro_video));
		CheckBox terms = activity.findViewById(R.id.startHereTermsAndConditionsCheckBox);
		Button createOrEdit = activity.findViewById(R.id.createOrEditButton);
		assertFalse(createOrEdit.isEnabled());

		terms.performClick();
		assertTrue(App.getInstance().getPreferences().isTermsAndConditionsAccepted());
		assertTrue(createOrEdit.isEnabled());
		createOrEdit.performClick();
		// The button is checked through the intent it started; no plan screen is launched here.
		assertEquals(MyPlanStepOneActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

		// The acceptance is kept: the screen opens again ticked and enabled.
		StartHereActivity again = start(StartHereActivity.class);
		assertTrue(((CheckBox) again.findViewById(R.id.startHereTermsAndConditionsCheckBox)).isChecked());
		assertTrue(again.findViewById(R.id.createOrEditButton).isEnabled());

		// The first instance is unticked here while the second stays open, and the shared
		// preference follows the last click.
		terms.performClick();
		assertFalse(App.getInstance().getPreferences().isTermsAndConditionsAccepted());
		assertFalse(createOrEdit.isEnabled());

		// The terms text, not the box, opens the disclaimer.
		activity.findViewById(R.id.startHereTermsAndConditionsTextView).performClick();
		assertEquals(DisclaimerActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}
}
