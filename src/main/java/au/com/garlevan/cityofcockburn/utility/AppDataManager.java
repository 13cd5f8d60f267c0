package au.com.garlevan.cityofcockburn.utility;

import android.content.Context;

import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Keeps objects as Gson JSON in the app's private files.
 */
public class AppDataManager {

	private static final String TAG = "AppDataManager";
	private static final String CHARSET = "UTF-8";

	/**
	 * Replaces the file's content with data as JSON.
	 */
	public static void saveDataToFile(Context context, Object data, String fileName) {
		try (Writer writer = new OutputStreamWriter(context.openFileOutput(fileName, Context.MODE_PRIVATE), CHARSET)) {
			new Gson().toJson(data, writer);
		} catch (IOException e) {
			AppLogger.LogE(TAG, "Could not save " + fileName + ": " + e);
		}
	}

	/**
	 * The object of the given class read from the file, or null when there is no such file.
	 */
	public static <T> T getDataFromFile(Context context, String fileName, Class<T> type) {
		try (Reader reader = new InputStreamReader(context.openFileInput(fileName), CHARSET)) {
			return new Gson().fromJson(reader, type);
		} catch (FileNotFoundException e) {
			return null;
		} catch (IOException e) {
			AppLogger.LogE(TAG, "Could not read " + fileName + ": " + e);
			return null;
		}
	}
}
