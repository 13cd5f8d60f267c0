/*
 * Sends one JSON request at a time to the server endpoint and reports the result to a
 * ConnectListener. postCall checks connectivity and builds the URL from the base and method name,
 * with spaces encoded. It then arms a 120-second timer and starts an AsyncTask that does a GET
 * when no params are given and otherwise POSTs the params' JSON. The background step stores the
 * parsed reply in resObj and returns a status code, which onPostExecute turns into onSuccess or an
 * onFailure message on the main thread. The URL, listener, timer, task and reply live in fields,
 * so starting another request replaces those of the one before.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

import au.com.garlevan.cityofcockburn.retrofit.ServerUtils;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

public class ServerConnect {

	private static final int RESPONSE_SUCCESS = 1;
	private static final int RESPONSE_FAILURE = 0;
	private static final int RESPONSE_DEVICE_NOT_FOUND = 2;
	private ConnectListener connectListener;
	private JSONObject resObj;
	private String url;
	private Context context;
	private Timer timer;
	/**
	 * Exception codes share the Integer result with the response codes, so every value must stay
	 * distinct for onPostExecute to pick the right message.
	 */
	private static final int SOCKET_TIMEOUT_STATUS = 3;
	private static final int UNKNOWN_HOST_STATUS = 4;
	private static final int CLIENT_PROTOCOL_STATUS = 5;
	private static final int IOEXCEPTION_STATUS = 6;
	private static final int EXCEPTION_STATUS=7;
	private static final int UNKNOWN_USERNAME_PASSWORD=8;
	
	public ServerConnect(Context context) {
		super();
		this.context = context;
	}

	private String baseUrl = ServerUtils.SERVER_ENDPOINT + "/";
	private AsyncTask<JSONObject, String, Integer> newTask;
	/**
	 * startTimer multiplies this by 1000, so 120 schedules the watchdog at 120000 ms.
	 */
	private int timeOut = 120;// in seconds
	/**
	 * Written when a result is in and read by RemindTask on the Timer's own thread to tell an
	 * unanswered request from a finished one.
	 */
	private boolean listenerCalled = false;

	/**
	 * Runs once when the delay ends: it cancels a request still unanswered, or else clears the
	 * flag for the next request.
	 */
	private class RemindTask extends TimerTask {
		public void run() {
			if (!listenerCalled) {
				invalidateRequest();
			} else {
				listenerCalled = false;
			}
		}
	}

	private void startTimer() {
		// A new Timer each time, because every result path cancels the current one and a cancelled
		// Timer throws if asked to schedule again.
		timer = new Timer();
		timer.schedule(new RemindTask(), timeOut * 1000);
	}

	/**
	 * Acts only on a task still pending or running; a finished task has already reported.
	 */
	private void invalidateRequest() {
		if (newTask != null
				&& (newTask.getStatus() == AsyncTask.Status.RUNNING || newTask.getStatus() == AsyncTask.Status.PENDING)) {
			// cancel(true) interrupts the background thread, and AsyncTask then calls onCancelled
			// instead of onPostExecute.
			newTask.cancel(true);
			// The failure is posted to the main looper because this runs on the Timer thread,
			// while the task's own callbacks arrive on the main thread.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable() {

				@Override
				public void run() {
					if (connectListener != null) {
						connectListener.onFailure("Connection Time Out");
					}

				}
			});

		}

	}

	/**
	 * With null params, execute() gets no arguments, so doInBackground sees an empty array and
	 * takes the GET branch.
	 */
	public void getCall(String methodName, ConnectListener connectListener) {
		postCall(null, methodName, connectListener);
	}

	public void postCall(final JSONObject params, String methodName, ConnectListener connectListener) {
		this.connectListener = connectListener;
		// With a null context nothing is sent and the listener is never called.
		if (context != null) {
			// When offline, the failure is reported at once on the caller's thread, and no timer
			// or task is started.
			if (!isConnectedToInternet()) {
				if (connectListener != null) {
					connectListener.onFailure("Internet Not Available");
				}
			} else {
				try {
					url = baseUrl + methodName;

					url = replaceWhiteSpaces(url);

					// A request answered before leaves the flag set: this one starts unanswered.
					listenerCalled = false;
					startTimer();

					newTask = getTask();
					if (params == null) {
						newTask.execute();
					} else {
						newTask.execute(params);
					}

				} catch (Exception e) {
					// An exception here is only printed: the listener gets no callback and the
					// timer already started stays armed.
					e.printStackTrace();
				}

			}
		}
	}

	private boolean isConnectedToInternet() {

		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A network that is still connecting counts as available; no active network gives false.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}

		return false;
	}

	private AsyncTask<JSONObject, String, Integer> getTask() {

		return new AsyncTask<JSONObject, String, Integer>() {

			@Override
			protected void onPreExecute() {

				super.onPreExecute();
				if (connectListener != null) {
					connectListener.onProgressUpdate(10);
				}
			}

			@Override
			protected void onProgressUpdate(String... values) {

				super.onProgressUpdate(values);
			}

			@Override
			protected Integer doInBackground(JSONObject... params) {

				int response = 0;

				try {
					// An empty array, as from getCall, means GET; otherwise the first element is
					// POSTed.
					if (params != null && params.length == 0) {
						response = startFetching();
					} else {
						response = makeSessionRequest(params[0]);
					}

					// On a normal reply the flag and timer are settled here on the background
					// thread; the exception paths return first and leave that to onPostExecute.
					listenerCalled = true;
					timer.cancel();
				}

				catch (SocketTimeoutException e) {
					return SOCKET_TIMEOUT_STATUS;
				} catch (UnknownHostException e) {
					return UNKNOWN_HOST_STATUS;
				} catch (ClientProtocolException e) {
					return CLIENT_PROTOCOL_STATUS;
				} catch (IOException e) {
					return IOEXCEPTION_STATUS;
				} catch (Exception e) {
					return EXCEPTION_STATUS;
				}

				return response;

			}

			@Override
			protected void onCancelled() {

				super.onCancelled();
				if (connectListener != null) {
					connectListener.onFailure("Socket Time Out");
				}

			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);

				if (connectListener != null) {
					if (result == SOCKET_TIMEOUT_STATUS) {
						listenerCalled = true;
						timer.cancel();
						connectListener.onFailure("Socket Time Out Exception");
					} else if (result == UNKNOWN_HOST_STATUS) {
						listenerCalled = true;
						timer.cancel();
						connectListener.onFailure("UNKNOWN HOST STATUS Exception");
					} else if (result == CLIENT_PROTOCOL_STATUS) {
						listenerCalled = true;
						timer.cancel();
						connectListener.onFailure("Client Protocol Exception");
					}

					else if (result == IOEXCEPTION_STATUS) {
						listenerCalled = true;
						timer.cancel();
						connectListener.onFailure("Io Exception Exception");
					}

					else if (result == EXCEPTION_STATUS) {
						listenerCalled = true;
						timer.cancel();
						connectListener.onFailure("Exception");
					} 
					
					else if (result == RESPONSE_SUCCESS) {
						// No timer work is needed here because doInBackground already cancelled
						// it; a null reply gives no callback.
						if (resObj != null) {
							connectListener.onSuccess(resObj);
						}
					} else if (result == RESPONSE_FAILURE) {
						listenerCalled = true;
						timer.cancel();
						connectListener.onFailure("No data found");
					} else if (result == RESPONSE_DEVICE_NOT_FOUND) {
						listenerCalled = true;
						timer.cancel();
						connectListener.onFailure("Device Not Found");
					} else if (result == UNKNOWN_USERNAME_PASSWORD) {
						listenerCalled = true;
						timer.cancel();
						connectListener.onFailure("InValid userName or Password");
					}

					else {
						// Every code not matched above lands here.
						listenerCalled = true;
						timer.cancel();
						connectListener.onFailure("Invalid Function called");
					}
				}
			}

		};
	}

	private int startFetching() throws Exception {
		return makeGetRequest();

	}

	private int makeSessionRequest(JSONObject params) throws Exception {

		return getSessionData(params);
	}

	private int getSessionData(JSONObject params) throws Exception {

		// The whole reply must parse as one JSON object, or the JSONException becomes
		// EXCEPTION_STATUS.
		String resp = performPost(url, params.toString());

		resObj = new JSONObject(resp);
		return RESPONSE_SUCCESS;
	}

	private int makeGetRequest() throws Exception {
		URL urlToRequest = new URL(url);
		HttpURLConnection con = (HttpURLConnection) urlToRequest.openConnection();

		con.setRequestMethod("GET");

		con.setRequestProperty("Content-Type", "application/json");
		// The status is only logged; the body is read either way, with its lines joined without
		// separators before parsing.
		int responseCode = con.getResponseCode();
		Log.d("URL", "Response Code : " + responseCode);

		BufferedReader in = new BufferedReader(new InputStreamReader(
				con.getInputStream()));
		String inputLine;
		StringBuffer response = new StringBuffer();

		while ((inputLine = in.readLine()) != null) {
			response.append(inputLine);
		}
		in.close();

		String jsonString = response.toString();
		resObj = new JSONObject(jsonString);

		return RESPONSE_SUCCESS;
	}

	private String performPost(String requestURL, String postParameters)
			throws Exception {
		HttpURLConnection urlConnection = null;
		URL urlToRequest = null;
		DataOutputStream dataout = null;

		urlToRequest = new URL(requestURL);

		urlConnection = (HttpURLConnection) urlToRequest.openConnection();
		urlConnection.setRequestMethod("POST");

		urlConnection.setRequestProperty("Content-Type",
				"application/json");

		// getOutputStream throws unless output is enabled first.
		urlConnection.setDoOutput(true);

		// Send data

		dataout = new DataOutputStream(urlConnection.getOutputStream());
		dataout.write(postParameters.getBytes("UTF-8"));
		dataout.flush();
		dataout.close();

		// getResponseCode sends the request and waits for the status before the reply is read.
		urlConnection.getResponseCode();

		BufferedReader in = new BufferedReader(new InputStreamReader(
				urlConnection.getInputStream()), 8096);

		String response;
		StringBuilder resp = new StringBuilder();
		while ((response = in.readLine()) != null) {
			resp.append(response);
		}
		in.close();

		Log.d("testing", resp.toString());

		return resp.toString();
	}

	/**
	 * Joins the pieces split on single spaces with %20. For example, "a  b" splits to a, empty, b
	 * and becomes a%20%20b. Trailing spaces vanish because split drops trailing empty strings, so
	 * "a b " becomes a%20b.
	 */
	private String replaceWhiteSpaces(String str) {
		final String[] myString = str.split(" ");

		// Only an initial capacity; the StringBuffer grows as needed.
		int strLength = myString.length + 1;

		StringBuffer strBuf = new StringBuffer(strLength);

		for (int i = 0; i < myString.length; i++) {
			strBuf.append(myString[i]);
			if ((i + 1) != myString.length) {
				strBuf.append("%20");
			}

		}

		return strBuf.toString();

	}
}
