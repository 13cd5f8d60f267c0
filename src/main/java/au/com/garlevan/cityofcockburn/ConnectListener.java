/*
 * Callbacks reporting a JSON success, a failure message, or percentage progress.
 */
package au.com.garlevan.cityofcockburn;

import org.json.JSONObject;

public interface ConnectListener {

	public void onSuccess(JSONObject jsonResponse);
	public void onFailure(String error);
	public void onProgressUpdate(Integer percentage);
}
