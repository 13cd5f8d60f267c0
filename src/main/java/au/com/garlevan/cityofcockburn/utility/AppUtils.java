package au.com.garlevan.cityofcockburn.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import au.com.garlevan.cityofcockburn.app.App;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

	/**
	 * A Uri for a new photo file, in the app's pictures folder, for the camera to write.
	 */
	public static Uri getOutputFile() {
		File directory = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (directory == null)
			directory = App.getInstance().getFilesDir();
		directory.mkdirs();
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
		return Uri.fromFile(new File(directory, "IMG_" + timeStamp + ".jpg"));
	}

	/**
	 * Stores the list under key, replacing what was stored there.
	 */
	public static void setStringArrayPref(Context context, String key, ArrayList<String> values) {
		JSONArray array = new JSONArray();
		for (String value : values)
			array.put(value);
		getPreferences(context).edit().putString(key, array.toString()).apply();
	}

	/**
	 * The list stored under key; empty when nothing is stored.
	 */
	public static ArrayList<String> getStringArrayPref(Context context, String key) {
		ArrayList<String> values = new ArrayList<String>();
		String json = getPreferences(context).getString(key, null);
		if (json != null) {
			try {
				JSONArray array = new JSONArray(json);
				for (int i = 0; i < array.length(); i++)
					values.add(array.getString(i));
			} catch (JSONException e) {
				AppLogger.LogE("AppUtils", "Bad list stored under " + key + ": " + e);
			}
		}
		return values;
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(AppConstants.MY_APP_PREFS, Context.MODE_PRIVATE);
	}
}
