/*
 * Launches the app as the launcher would, ends the intro video, opens each screen reached in turn
 * and saves a PNG of each. open builds an activity from an intent's component, idles the main
 * looper, draws the window's decor view into a bitmap and writes it to the screens directory.
 * nextStarted supplies the intent that each screen started next.
 */
package au.com.garlevan.cityofcockburn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here (README: mvn -B test -Dtest=StartApp; not part of the test run): the
 * launcher intent under Robolectric, the intro video "played" to its end, and a PNG of each screen
 * it reaches under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	private final File m_screens = new File("target/screens");

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(BuildConfig.class.getPackage().getName());
		Activity launcher = open(launch, "launcher");
		// Calls the video's completion listener directly, as if playback had ended, which is
		// expected to start the main menu.
		shadowOf((VideoView) launcher.findViewById(R.id.introductionVideoView)).getOnCompletionListener().onCompletion(null);
		Activity menu = open(nextStarted(launcher), "main_menu");
		Intent disclaimer = nextStarted(menu);
		// The menu may start a disclaimer; when nextStarted gives null, that screen is skipped.
		if (disclaimer != null)
			open(disclaimer, "disclaimer");
		System.out.println("Screens saved in " + m_screens.getCanonicalPath());
	}

	private Activity open(Intent intent, String name) throws Exception {
		// Loads the component's class and checks that it is an Activity before building it.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size from setup and idling; native graphics
		// mode makes draw render real pixels.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// Creates the directory on first use; the call does nothing once it exists.
		m_screens.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(m_screens, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Opened " + type.getSimpleName() + ": " + name + ".png");
		return activity;
	}
}
