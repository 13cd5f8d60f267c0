/*
 * Robolectric tests of the plan wizard's steps three to eight and its summary, using the row,
 * type, text, click and pick helpers from MyPlanTest. Each step screen is expected to save its
 * fields on Next, Save and Back, and to refill them when opened again. The tests therefore type
 * into one instance and read back from a freshly started one. The summary test writes the step
 * files itself through save, then checks the headings and text the summary builds and the e-mail
 * and SMS intents it sends.
 */
package au.com.garlevan.cityofcockburn;

import static au.com.garlevan.cityofcockburn.MyPlanTest.click;
import static au.com.garlevan.cityofcockburn.MyPlanTest.row;
import static au.com.garlevan.cityofcockburn.MyPlanTest.text;
import static au.com.garlevan.cityofcockburn.MyPlanTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import au.com.garlevan.cityofcockburn.app.App;
import au.com.garlevan.cityofcockburn.utility.AppConstants;

public class PlanStepsTest extends AppTest {

	/** Job 12: steps 3-8 typed (and a neighbour picked) with Next, step 8's Save opens the summary, each step refills. */
	@Test
	public void stepsKeepEntriesAndSaveOpensSummary() {
		// Each later step is started directly; click's result is only compared with the next
		// step's class name.
		MyPlanStepThreeActivity three = start(MyPlanStepThreeActivity.class);
		((EditText) row(three, R.id.bank_list, 0).getChildAt(1)).setText("Beach Bank");
		assertEquals(MyPlanStepFourActivity.class.getName(), click(three, R.id.stepThreeNextButton));
		MyPlanStepFourActivity four = start(MyPlanStepFourActivity.class);
		type(four, R.id.car_insurer, "Car Co");
		assertEquals(MyPlanStepFiveActivity.class.getName(), click(four, R.id.stepFourNextButton));
		MyPlanStepFiveActivity five = start(MyPlanStepFiveActivity.class);
		type(five, R.id.water_comp, "Water Co");
		assertEquals(MyPlanStepSixActivity.class.getName(), click(five, R.id.stepFiveNextButton));
		// The neighbour picker helper takes the controller rather than the activity, so step six
		// is built through one.
		ActivityController<MyPlanStepSixActivity> sixController = Robolectric.buildActivity(MyPlanStepSixActivity.class).setup();
		MyPlanStepSixActivity six = sixController.get();
		type(six, R.id.behind_contact_1, "Ned");
		// Picks a contact for the second left-hand neighbour; the picked name is checked when step
		// six is refilled below.
		MyPlanTest.pick(sixController, R.id.left_add_2_btn, false);
		assertEquals(MyPlanStepSevenActivity.class.getName(), click(six, R.id.stepSixNextButton));
		MyPlanStepSevenActivity seven = start(MyPlanStepSevenActivity.class);
		((EditText) row(seven, R.id.pet_list, 0).getChildAt(0)).setText("Rex");
		assertEquals(MyPlanStepEightActivity.class.getName(), click(seven, R.id.stepSevenNextButton));
		MyPlanStepEightActivity eight = start(MyPlanStepEightActivity.class);
		type(eight, R.id.other_information, "Spare key under the pot");
		assertEquals(SummaryActivity.class.getName(), click(eight, R.id.save));

		// Every step is restarted fresh, so these values can only come from what was saved, not
		// from live views.
		assertEquals("Beach Bank", ((EditText) row(start(MyPlanStepThreeActivity.class), R.id.bank_list, 0).getChildAt(1)).getText().toString());
		assertEquals("Car Co", text(start(MyPlanStepFourActivity.class), R.id.car_insurer));
		assertEquals("Water Co", text(start(MyPlanStepFiveActivity.class), R.id.water_comp));
		six = start(MyPlanStepSixActivity.class);
		assertEquals("Ned", text(six, R.id.behind_contact_1));
		assertEquals("Jane Citizen", text(six, R.id.left_contact_2));
		// Meant: saved neighbour fields (blank ones too) come back disabled, changed only through the picker.
		assertFalse(six.findViewById(R.id.left_contact_1).isEnabled());
		assertEquals("Rex", ((EditText) row(start(MyPlanStepSevenActivity.class), R.id.pet_list, 0).getChildAt(0)).getText().toString());
		assertEquals("Spare key under the pot", text(start(MyPlanStepEightActivity.class), R.id.other_information));
	}

	/** Back saves too: what is typed before Back is shown when the step is opened again. */
	@Test
	public void backKeepsEachStepsEntry() {
		// Each row holds a step's activity class, one text field in it and its Back button; the
		// loop casts them back from Object.
		Object[][] steps = { { MyPlanStepFourActivity.class, R.id.life_insurer, R.id.stepFourBackButton },
				{ MyPlanStepFiveActivity.class, R.id.gas_comp, R.id.stepFiveBackButton },
				{ MyPlanStepSixActivity.class, R.id.opposite_contact_2, R.id.stepSixBackButton },
				{ MyPlanStepEightActivity.class, R.id.other_information, R.id.stepEightBackButton } };
		for (Object[] step : steps) {
			@SuppressWarnings("unchecked")
			Class<? extends Activity> type = (Class<? extends Activity>) step[0];
			Activity activity = start(type);
			type(activity, (Integer) step[1], "typed");
			activity.findViewById((Integer) step[2]).performClick();
			// Back finishes the screen as well as saving it.
			assertTrue(activity.isFinishing());
			// The simple class name is the assertion message, so a failure names the step.
			assertEquals(type.getSimpleName(), "typed", text(start(type), (Integer) step[1]));
		}
		// Step three is handled apart because its banks are dynamic rows: Add appends a second
		// row, and child 3 of that row is a text field.
		MyPlanStepThreeActivity three = start(MyPlanStepThreeActivity.class);
		three.findViewById(R.id.add_another_bank).performClick();
		((EditText) row(three, R.id.bank_list, 1).getChildAt(3)).setText("1234");
		three.findViewById(R.id.stepThreeBackButton).performClick();
		// Reopening must rebuild the second bank row for its number to be found at index 1.
		assertEquals("1234", ((EditText) row(start(MyPlanStepThreeActivity.class), R.id.bank_list, 1).getChildAt(3)).getText().toString());
	}

	/**
	 * Job 13: every saved section as heading and text in step order, empty fields and sections left out; the
	 * e-mail body holds every section, "other information" included; SMS opens messaging; Done the menu.
	 */
	@Test
	public void summaryShowsSectionsAndSends() {
		// The sections as steps 1-8 store them; an all-blank insurance record and a blank pet are left out.
		save(AppConstants.EMERGENCY_CONTACT_FILE, "{'outSideHouseAddress':'12 Beach Rd'}");
		// The blank medicareNumber is expected to drop out of the person's text, leaving name and
		// allergies.
		save(AppConstants.PERSONAL_DETAILS_FILE, "{'households':[{'name':'Sam','medicareNumber':'','medicalHistory':{'allergies':'Peanuts'}}]}");
		save(AppConstants.BANKING_DETAILS_FILE, "{'Banks':[{'bankName':'Beach Bank'}]}");
		// The record holds only a blank field, so the whole insurance section is expected to be
		// missing from the headings.
		save(AppConstants.INSURANCE_DETAILS_FILE, "{'homeInsurer':''}");
		save(AppConstants.UTILITY_SERVICES_FILE, "{'waterComp':'Water Co'}");
		// The blank first behind contact still leaves its empty lines in the text, and the second
		// entry is labelled Contact 2.
		save(AppConstants.NEIGHBOUR_DETAILS_FILE, "{'behindContacts':['','Ned']}");
		// The empty pet object is dropped, leaving one pet line.
		save(AppConstants.PET_NEEDS_FILE, "{'pets':[{},{'petName':'Rex'}]}");
		save(AppConstants.OTHER_DETAILS_FILE, "{'otherDetails':'Spare key under the pot'}");

		SummaryActivity summary = start(SummaryActivity.class);
		LinearLayout layout = (LinearLayout) summary.findViewById(R.id.summary_layout);
		List<String> headings = new ArrayList<String>();
		StringBuilder emailed = new StringBuilder(summary.getString(R.string.email_introduction_default) + "\n");
		// The layout alternates heading and body views: even children are headings and each
		// following odd child is that section's text. The expected e-mail body is rebuilt from
		// these bodies after the default introduction.
		for (int i = 0; i < layout.getChildCount(); i += 2) {
			headings.add(((TextView) layout.getChildAt(i)).getText().toString());
			emailed.append(((TextView) layout.getChildAt(i + 1)).getText()).append("\n");
		}
		assertEquals(Arrays.asList("Emergency contacts", "Personal details", "Banking details", "Utilities and services",
				"Neighbour details", "Pet needs", "Other information"), headings);
		// Child 3 is the body of the second section, personal details.
		assertEquals("Name: Sam \nAllergies: Peanuts\n\n", ((TextView) layout.getChildAt(3)).getText().toString());
		// Child 9 is the body of the fifth section, neighbour details.
		assertEquals("Neighbour behind\n\n\nContact 2: Ned\n\n", ((TextView) layout.getChildAt(9)).getText().toString());
		// Child 11 is the pet needs body; only the named pet appears.
		assertEquals("Pet name: Rex \n\n", ((TextView) layout.getChildAt(11)).getText().toString());

		Intent email = new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"));
		MyPlanTest.installHandler(email);
		summary.findViewById(R.id.emailEditText).performClick();
		email = nextStarted(summary);
		assertEquals("mailto:", email.getDataString());
		// The e-mail text must equal the introduction followed by every section body, the last
		// section included.
		assertEquals(emailed.toString(), email.getStringExtra(Intent.EXTRA_TEXT));

		MyPlanTest.installHandler(new Intent(Intent.ACTION_VIEW).setType("vnd.android-dir/mms-sms"));
		summary.findViewById(R.id.smsButton).performClick();
		Intent sms = nextStarted(summary);
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(summary.getString(R.string.sms_detail), sms.getStringExtra("sms_body"));

		// Done is expected to start the main menu and finish the summary.
		assertEquals(MainMenuActivity.class.getName(), click(summary, R.id.summaryDoneButton));
		assertTrue(summary.isFinishing());
	}

	/**
	 * Writes a step file under the app's own file name, with mode 0 (private), replacing any
	 * earlier content. Single quotes become double so the fixtures above stay readable as JSON. An
	 * IOException fails the test as an AssertionError.
	 */
	private static void save(String file, String json) {
		try (java.io.OutputStream out = App.getInstance().openFileOutput(file, 0)) {
			out.write(json.replace('\'', '"').getBytes("UTF-8"));
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}
}
