/*
 * Robolectric tests of the profile screen. They check that its five text fields are saved on Save
 * and on leaving and are refilled on restart. They also check that a large stored photo is shown
 * downscaled, and that a photo from the gallery or camera is recorded as the user's photo path in
 * the shared AppData. Media is registered under the media store authority, so path queries and the
 * camera's scan call get fixed answers. choosePhoto drives the photo dialog and delivers a result
 * to the paused screen.
 */
package au.com.garlevan.cityofcockburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import au.com.garlevan.cityofcockburn.app.App;
import au.com.garlevan.cityofcockburn.data.AppData;
import au.com.garlevan.cityofcockburn.model.User;

import java.awt.image.BufferedImage;
import java.io.File;

import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTest {

	/**
	 * The profile's text fields, in the same order as the values typed in the save test.
	 */
	private static final int[] FIELDS = { R.id.nameEditText, R.id.mobileEditText, R.id.emailEditText,
			R.id.addressEditText, R.id.additionalInformationEditText };

	private static String text(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void savedOnSaveAndOnLeavingThenFilledInAgain() {
		String[] typed = { "Ann Lee", "0412 345 678", "ann@example.com", "1 Beach Rd", "Asthma, uses a puffer" };
		ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class).setup();
		for (int i = 0; i < FIELDS.length; i++)
			((EditText) controller.get().findViewById(FIELDS[i])).setText(typed[i]);
		controller.get().findViewById(R.id.profileSaveButton).performClick();
		// The latest dialog after Save is the progress dialog. The e-mail is already saved while
		// it shows, and it closes within 500 ms of main-looper time.
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		assertEquals("ann@example.com", AppData.getSharedInstance().getUser().getEmail());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(progress.isShowing());

		// Changed after Save and not saved again, so the refill shows that the leaving path saves
		// as well.
		typed[3] = "2 Hill St";
		((EditText) controller.get().findViewById(R.id.addressEditText)).setText(typed[3]);
		// Pausing, stopping and destroying runs the leaving path, which must store the new
		// address.
		controller.pause().stop().destroy();

		MyProfileActivity again = start(MyProfileActivity.class);
		for (int i = 0; i < FIELDS.length; i++)
			assertEquals(typed[i], text(again, FIELDS[i]));
	}

	/** A stored full-size photo is shown downscaled, as the screen decodes it on every resume. */
	@Test
	public void storedPhotoIsShownDownscaled() throws Exception {
		File photo = new File(App.getInstance().getFilesDir(), "large.png");
		// A 2000 x 1600 image. The asserted 125 x 100 keeps the 5:4 ratio at a sixteenth of each
		// side.
		ImageIO.write(new BufferedImage(2000, 1600, BufferedImage.TYPE_INT_RGB), "png", photo);
		User user = new User();
		user.setProfilePhotoPath(photo.getPath());
		AppData.getSharedInstance().saveUser(user);

		MyProfileActivity activity = start(MyProfileActivity.class);
		Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.profileImageView)).getDrawable()).getBitmap();
		assertEquals(125, shown.getWidth());
		assertEquals(100, shown.getHeight());
	}

	/** The device's media store, as far as the gallery's answer needs it. */
	public static class Media extends ContentProvider {
		static final String PATH = "/sdcard/DCIM/family.jpg";
		/**
		 * Set by call to the argument it received, so the camera test can compare it with the
		 * saved path.
		 */
		static String s_scanned;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Every query answers a single row holding PATH, under whatever column was asked for.
			MatrixCursor cursor = new MatrixCursor(projection);
			cursor.addRow(new Object[] { PATH });
			return cursor;
		}

		/** Starting the camera makes the store scan its output file: the camera is given the file's entry. */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			s_scanned = arg;
			Bundle out = new Bundle();
			// The returned Uri is a media entry distinct from the id 7 that the gallery test
			// answers.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/8"));
			return out;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Taps the photo, then the dialog's button; the screen leaves for the app it asked for, which answers. */
	private static String choosePhoto(ActivityController<MyProfileActivity> controller, int button, Intent answer) {
		// Tapping the image opens a dialog. The positive button asks the gallery (ACTION_PICK) and
		// the neutral button asks the camera, as the test's assertions show.
		controller.get().findViewById(R.id.profileImageView).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent asked = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
		// The screen is paused before the result arrives, as it is while another app is in front.
		// It is then resumed and paused again before the saved path is checked.
		controller.pause();
		shadowOf(controller.get()).receiveResult(asked, Activity.RESULT_OK, answer);
		controller.resume().pause();
		return asked.getAction();
	}

	@Test
	public void photoFromGalleryOrCameraIsKept() {
		// Registers Media under the media store authority, so media content Uris are answered by
		// it.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		ActivityController<MyProfileActivity> controller = Robolectric.buildActivity(MyProfileActivity.class).setup();
		// A file manager answers a file Uri, which the media store does not know.
		assertEquals(Intent.ACTION_PICK, choosePhoto(controller, DialogInterface.BUTTON_POSITIVE,
				new Intent().setData(Uri.parse("file:///sdcard/Download/me.png"))));
		// A file Uri's path is stored as it stands.
		assertEquals("/sdcard/Download/me.png", AppData.getSharedInstance().getUser().getProfilePhotoPath());

		// choosePhoto leaves the screen paused, so it is resumed before each further pick.
		controller.resume();
		choosePhoto(controller, DialogInterface.BUTTON_POSITIVE,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// A content Uri is resolved through Media's query, giving PATH.
		assertEquals(Media.PATH, AppData.getSharedInstance().getUser().getProfilePhotoPath());

		controller.resume();
		// The camera answers with no data intent; the saved path must be the argument the media
		// store's call received.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, choosePhoto(controller, DialogInterface.BUTTON_NEUTRAL, null));
		assertEquals(Media.s_scanned, AppData.getSharedInstance().getUser().getProfilePhotoPath());
	}
}
