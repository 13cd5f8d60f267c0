/*
 * Covers the terms flow between the main menu and the disclaimer. Until the terms are accepted,
 * the menu starts the disclaimer. Agree stores the acceptance in the App preferences and returns
 * to the menu, while disagree sends the user to the home screen and leaves the terms unaccepted.
 * Once the terms are accepted, the disclaimer opens without buttons.
 */
package au.com.garlevan.cityofcockburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import au.com.garlevan.cityofcockburn.app.App;

import org.junit.Test;

public class DisclaimerTest extends AppTest {

	@Test
	public void firstMenuOpensDisclaimerAndAgreeStoresAcceptanceAndOpensMenu() {
		MainMenuActivity menu = start(MainMenuActivity.class);
		// Nothing has been accepted yet, so the menu's first start opens the disclaimer.
		Intent intent = nextStarted(menu);
		assertEquals(DisclaimerActivity.class.getName(), intent.getComponent().getClassName());
		DisclaimerActivity disclaimer = start(DisclaimerActivity.class, intent);

		disclaimer.findViewById(R.id.agreeButton).performClick();

		assertTrue(App.getInstance().getPreferences().isTermsAndConditionsAccepted());
		Intent next = nextStarted(disclaimer);
		assertEquals(MainMenuActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(disclaimer.isFinishing());
		// A menu started from the disclaimer's intent opens nothing more, because the acceptance
		// is now stored.
		assertNull(nextStarted(start(MainMenuActivity.class, next)));

		// Later openings have no buttons; the title opens the menu.
		DisclaimerActivity later = start(DisclaimerActivity.class);
		// After acceptance neither the button container nor the agree button is in the view tree.
		assertNull(later.findViewById(R.id.disclaimerRelativeLayout));
		assertNull(later.findViewById(R.id.agreeButton));
		later.findViewById(R.id.disclaimerTitleTextView).performClick();
		assertEquals(MainMenuActivity.class.getName(), nextStarted(later).getComponent().getClassName());
		assertTrue(later.isFinishing());
	}

	@Test
	public void disagreeGoesHomeAndTheTermsAreOfferedAgain() {
		DisclaimerActivity disclaimer = start(DisclaimerActivity.class);

		disclaimer.findViewById(R.id.disagreeButton).performClick();

		Intent home = nextStarted(disclaimer);
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		// A MAIN action with the HOME category sends the user to the launcher.
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
		assertTrue(disclaimer.isFinishing());
		assertFalse(App.getInstance().getPreferences().isTermsAndConditionsAccepted());

		// Not accepted: the menu opens the disclaimer again, with its buttons.
		Intent again = nextStarted(start(MainMenuActivity.class));
		assertEquals(DisclaimerActivity.class.getName(), again.getComponent().getClassName());
		// Because nothing was stored, the disclaimer shows its agree button again.
		assertNotNull(start(DisclaimerActivity.class, again).findViewById(R.id.agreeButton));
	}
}
