/*
 * Drives the plan screens: the terms checkbox on the main plan screen, the tutorial pager, step
 * one's contact fields with the device contact picker, and step two's household members, each with
 * a medical history. DeviceContacts is a content provider registered under the contacts authority
 * that serves one person. pick() taps a picker button and answers with that person, and can first
 * recreate the screen to check that the request survives. click, type, text and row are shared
 * helpers, and ContactsTest.names reads the contact list screen.
 */
package au.com.garlevan.cityofcockburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Data;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import au.com.garlevan.cityofcockburn.customui.CirclePageIndicator;
import au.com.garlevan.cityofcockburn.data.AppData;
import au.com.garlevan.cityofcockburn.model.Contact;
import au.com.garlevan.cityofcockburn.model.PersonalDetails;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

public class MyPlanTest extends AppTest {

	/** Job 8: the terms checkbox gates create/edit and is remembered; the links open their screens. */
	@Test
	public void termsGateCreateEdit() {
		MyPlanMainActivity main = start(MyPlanMainActivity.class);
		View createEdit = main.findViewById(R.id.create_edit);
		// Create/edit stays disabled until the terms checkbox is ticked.
		assertFalse(createEdit.isEnabled());
		main.findViewById(R.id.myPlanTermsAndConditionsCheckBox).performClick();
		assertTrue(createEdit.isEnabled());
		// click returns the class name of the screen the tap started.
		assertEquals(MyPlanStepOneActivity.class.getName(), click(main, R.id.create_edit));
		assertEquals(MyPlanTutorialActivity.class.getName(), click(main, R.id.goto_tutorial));
		assertEquals(DisclaimerActivity.class.getName(), click(main, R.id.myPlanTermsAndConditionsTextView));

		// A new instance reads the stored tick, so the checkbox state is remembered.
		MyPlanMainActivity again = start(MyPlanMainActivity.class);
		CheckBox terms = (CheckBox) again.findViewById(R.id.myPlanTermsAndConditionsCheckBox);
		assertTrue(terms.isChecked() && again.findViewById(R.id.create_edit).isEnabled());
		// The untick is stored too, so a later instance starts locked.
		terms.performClick(); // unticking locks create/edit again
		assertFalse(start(MyPlanMainActivity.class).findViewById(R.id.create_edit).isEnabled());
	}

	/** Job 9: three pages, left/right buttons move between them, the indicator fills the current one. */
	@Test
	public void tutorialButtonsMovePagesAndIndicator() {
		MyPlanTutorialActivity tutorial = start(MyPlanTutorialActivity.class);
		ViewPager pager = (ViewPager) tutorial.findViewById(R.id.tutorial_pager);
		// The tutorial has three pages.
		assertEquals(3, pager.getAdapter().getCount());
		// The first page hides its left button.
		assertEquals(View.GONE, pageButton(pager, 0, R.id.myPlanTutprialLeftButton).getVisibility());
		// Each page's own right button moves one page on, so two taps go from page 0 to page 2.
		pageButton(pager, 0, R.id.myPlanTutorialRightButton).performClick();
		pageButton(pager, 1, R.id.myPlanTutorialRightButton).performClick();
		assertEquals(2, pager.getCurrentItem());
		// The last page hides its right button.
		assertEquals(View.GONE, pageButton(pager, 2, R.id.myPlanTutorialRightButton).getVisibility());
		pageButton(pager, 2, R.id.myPlanTutprialLeftButton).performClick();
		assertEquals(1, pager.getCurrentItem());
		// On page 1 only the middle circle is filled.
		assertEquals("[false, true, false]", filledCircles((CirclePageIndicator) tutorial.findViewById(R.id.indicator)));
	}

	/** Job 10: typed fields are kept on Next and refill on return; a blank first contact lets the second move up. */
	@Test
	public void stepOneKeepsTypedFields() {
		MyPlanStepOneActivity one = start(MyPlanStepOneActivity.class);
		type(one, R.id.outside_house_address, "12 Beach Rd");
		// Filled while the first school contact is blank; on return the name moves up into the
		// first slot.
		type(one, R.id.school_pick_contact_2, "Ann");
		type(one, R.id.out_town_contact_1, "Bob");
		assertEquals(MyPlanStepTwoActivity.class.getName(), click(one, R.id.step1Next));

		MyPlanStepOneActivity back = start(MyPlanStepOneActivity.class);
		assertEquals("12 Beach Rd", text(back, R.id.outside_house_address));
		// "Ann", typed in the second slot, comes back in the first; that button then reads "Edit"
		// and the second slot is empty.
		assertEquals("Ann", text(back, R.id.school_pick_contact_1));
		assertEquals("Edit", text(back, R.id.school_contact_1_btn));
		assertEquals("", text(back, R.id.school_pick_contact_2));
		assertEquals("Bob", text(back, R.id.out_town_contact_1));
	}

	/** Job 10: a picked contact fills its field, relabels its button and joins AppData's contact list. */
	@Test
	public void pickedContactJoinsContactList() {
		// setup() runs the screen through create, start and resume, so it is ready for clicks.
		ActivityController<MyPlanStepOneActivity> controller = Robolectric.buildActivity(MyPlanStepOneActivity.class).setup();
		pick(controller, R.id.out_town_2_btn, false);
		MyPlanStepOneActivity one = controller.get();
		assertEquals("Jane Citizen", text(one, R.id.out_town_contact_2));
		assertEquals("Edit", text(one, R.id.out_town_2_btn));
		Contact picked = null;
		// Finds the picked person in AppData's contact list by name; picked stays null if the
		// person is missing.
		for (Contact contact : AppData.getSharedInstance().getAllContacts())
			if ("Jane Citizen".equals(contact.getName()))
				picked = contact;
		// The contact type marks the entry as picked rather than served.
		assertEquals(Contact.PICKED_CONTACT_TYPE, picked.getContactType());
		assertEquals("0400 111 222", picked.getPhone()); // the phone row, not the e-mail row after it
		// Model stores its id counter, so after a restart new records get ids above this one.
		long stored = one.getSharedPreferences("ATOMIC_LONG_KEY", Activity.MODE_PRIVATE).getLong("ATOMIC_LONG_KEY", 0);
		// The id is parsed as a long, so this also requires picked ids to be numeric strings.
		assertTrue(stored >= Long.parseLong(picked.getId()));

		ContactListActivity list = start(ContactListActivity.class);
		// The picked person also appears on the contact list screen.
		assertTrue(ContactsTest.names(((StickyListHeadersListView) list.findViewById(R.id.contact_list)).getAdapter()).contains("Jane Citizen"));
	}

	/** Jobs 10 and 12: a screen recreated while the device's picker is open still fills the field it was opened for. */
	@Test
	public void pickerAnswerAfterRecreationFillsItsField() {
		ActivityController<MyPlanStepOneActivity> one = Robolectric.buildActivity(MyPlanStepOneActivity.class).setup();
		// With recreate, a new activity receives the picker's answer, so the screen must have
		// saved which field the picker was opened for.
		pick(one, R.id.school_contact_2_btn, true);
		assertEquals("Jane Citizen", text(one.get(), R.id.school_pick_contact_2));
		assertEquals("Edit", text(one.get(), R.id.school_contact_2_btn));
		// The same check on step six, which has its own picker buttons.
		ActivityController<MyPlanStepSixActivity> six = Robolectric.buildActivity(MyPlanStepSixActivity.class).setup();
		pick(six, R.id.right_add_1_btn, true);
		assertEquals("Jane Citizen", text(six.get(), R.id.right_contact_1));
	}

	/** Job 11: members typed in are kept, and the history edited for one member comes back to it on Back. */
	@Test
	public void stepTwoStoresMedicalHistoryOnMember() {
		MyPlanStepTwoActivity two = start(MyPlanStepTwoActivity.class);
		// Adds a second member row.
		two.findViewById(R.id.addAnotherHouseHoldMemberButton).performClick();
		ViewGroup second = row(two, R.id.householdList, 1);
		((EditText) second.getChildAt(0)).setText("Sam");
		second.findViewById(R.id.add_medical_history).performClick();
		IntentForResult request = shadowOf(two).getNextStartedActivityForResult();
		// The household_no extra carries the row index, 1 for the second member.
		assertEquals(1, request.intent.getIntExtra("household_no", -1));

		AddMedicalHistoryActivity history = start(AddMedicalHistoryActivity.class, request.intent);
		type(history, R.id.allergies, "Peanuts");
		// Back on a device ends in finish() (Robolectric's onBackPressed bypasses an overridden finish()).
		history.finish();
		// receiveResult hands the history screen's result to step two's onActivityResult, as a
		// device would.
		shadowOf(two).receiveResult(request.intent, shadowOf(history).getResultCode(), shadowOf(history).getResultIntent());
		// Step two has written the members to the personal details file by the time the result is
		// handled.
		PersonalDetails saved = AppDataManager.getDataFromFile(two, AppConstants.PERSONAL_DETAILS_FILE, PersonalDetails.class);
		assertEquals(2, saved.getHouseholds().size());
		assertEquals("Sam", saved.getHouseholds().get(1).getName());
		assertEquals("Peanuts", saved.getHouseholds().get(1).getMedicalHistory().getAllergies());
		// Only the second member has a history; the first member's stays null.
		assertNull(saved.getHouseholds().get(0).getMedicalHistory());

		// A new step two rebuilds its rows from the stored file.
		MyPlanStepTwoActivity back = start(MyPlanStepTwoActivity.class);
		assertEquals("Sam", ((EditText) row(back, R.id.householdList, 1).getChildAt(0)).getText().toString());
		row(back, R.id.householdList, 1).findViewById(R.id.add_medical_history).performClick();
		// Opening the history again for member 1 shows the stored allergies.
		AddMedicalHistoryActivity again = start(AddMedicalHistoryActivity.class, shadowOf(back).getNextStartedActivityForResult().intent);
		assertEquals("Peanuts", text(again, R.id.allergies));
	}

	/** Device contacts (the host's part): one person, with a phone row and an e-mail row. */
	public static class DeviceContacts extends ContentProvider {
		/**
		 * Paths under /data return data rows with name, number and MIME type columns; any other
		 * path returns one name row from the contacts table. Data rows come only for a selection
		 * on the display name with "Jane Citizen" as the first argument: a phone row, then an
		 * e-mail row. Phone.NUMBER and Email.ADDRESS are both the data1 column, so the e-mail sits
		 * in that column too, and the app must choose the row by MIME type.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			boolean data = uri.getPath().startsWith("/data");
			MatrixCursor rows = new MatrixCursor(data ? new String[] { Data.DISPLAY_NAME, Phone.NUMBER, Data.MIMETYPE }
					: new String[] { Contacts.DISPLAY_NAME });
			// Any contact URI, including the picked ".../7", gets the same single name.
			if (!data)
				rows.addRow(new Object[] { "Jane Citizen" });
			else if (selection.startsWith(Data.DISPLAY_NAME) && "Jane Citizen".equals(args[0])) {
				rows.addRow(new Object[] { args[0], "0400 111 222", Phone.CONTENT_ITEM_TYPE });
				rows.addRow(new Object[] { args[0], "jane@example.com", Email.CONTENT_ITEM_TYPE });
			}
			return rows;
		}

		/**
		 * onCreate returns true so the provider counts as loaded; the write operations do nothing.
		 */
		@Override public boolean onCreate() { return true; }
		@Override public String getType(Uri uri) { return null; }
		@Override public Uri insert(Uri uri, ContentValues values) { return null; }
		@Override public int delete(Uri uri, String selection, String[] args) { return 0; }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	/** Taps the picker button, lets the device's picker answer with its contact (the screen recreated meanwhile if asked), and returns. */
	static void pick(ActivityController<? extends Activity> controller, int button, boolean recreate) {
		// Registered under com.android.contacts, the contacts authority, so ContactsContract URIs
		// from the app reach this provider.
		Robolectric.setupContentProvider(DeviceContacts.class, "com.android.contacts");
		// Without a handler for ACTION_PICK of contacts, resolveActivity would find no picker.
		installHandler(new Intent(Intent.ACTION_PICK).setType(Contacts.CONTENT_TYPE));
		controller.get().findViewById(button).performClick();
		// Captures the request with its request code, so that receiveResult can route the answer
		// to the screen's onActivityResult.
		IntentForResult picker = shadowOf(controller.get()).getNextStartedActivityForResult();
		if (recreate)
			controller.recreate();
		// Answers RESULT_OK with a contact URI, which the provider turns into Jane Citizen.
		shadowOf(controller.get()).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(Contacts.CONTENT_URI, "7")));
	}

	/** A device app that handles the intent, so resolveActivity finds one. */
	static void installHandler(Intent intent) {
		// ResolveInfo needs an activityInfo with an applicationInfo and a package name to count as
		// an installed activity.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.packageName = info.activityInfo.applicationInfo.packageName = "device.app";
		info.activityInfo.name = "device.app.Handler";
		// Matches the app's later intent with the same action and type.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	/**
	 * Fails with a NullPointerException if the tap starts no screen, since nextStarted is then
	 * null.
	 */
	static String click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return nextStarted(activity).getComponent().getClassName();
	}

	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Reads any TextView, and so EditTexts and Buttons too.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A list row scrolled into view; its fields are found by place, since the adapter renumbers their ids. */
	static ViewGroup row(Activity activity, int list, int position) {
		ListView rows = (ListView) activity.findViewById(list);
		// setSelection scrolls the position into view, and idle lets the layout run. Children
		// cover only the visible rows, so position 1 with first visible 0 is child 1.
		rows.setSelection(position);
		shadowOf(Looper.getMainLooper()).idle();
		return (ViewGroup) rows.getChildAt(position - rows.getFirstVisiblePosition());
	}

	private static View pageButton(ViewPager pager, int page, int button) {
		// Runs the pending main-looper work first, so the fragment for the page has been attached
		// and its view exists.
		shadowOf(Looper.getMainLooper()).idle();
		return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(button);
	}

	/** Which circles the indicator draws filled, left to right. */
	private static String filledCircles(CirclePageIndicator indicator) {
		// Draws into a Canvas subclass that records each circle instead of painting it, appending
		// whether its paint is FILL, in draw order.
		final StringBuilder filled = new StringBuilder();
		indicator.draw(new Canvas() {
			@Override
			public void drawCircle(float cx, float cy, float radius, Paint paint) {
				filled.append(filled.length() == 0 ? "[" : ", ").append(paint.getStyle() == Paint.Style.FILL);
			}
		});
		// Closes the list, giving "[false, true, false]" for three circles with the middle one
		// filled; with no circles drawn the result is just "]".
		return filled.append("]").toString();
	}
}
