/*
 * Shows the main menu, whose ten text items each open another screen. On creation it does three
 * things in order. First, it checks for Google Play Services and, when they are present and no
 * usable registration ID is stored, registers with Google Cloud Messaging on a background task.
 * Second, it opens the disclaimer until the terms have been shown, and the start-here screen when
 * the launching intent asks for it. Third, it requests tutorials, notifications, quiz questions
 * and evacuation centres from the server. The registration ID and the version code it was obtained
 * under share one private preferences file, so a version change forces a new registration, and
 * each server reply is written to its own file through AppDataManager.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.app.App;
import au.com.garlevan.cityofcockburn.app.AppPreferences;
import au.com.garlevan.cityofcockburn.model.CocNotification;
import au.com.garlevan.cityofcockburn.model.Device;
import au.com.garlevan.cityofcockburn.model.EvacuationCentre;
import au.com.garlevan.cityofcockburn.model.EvacuationCentreList;
import au.com.garlevan.cityofcockburn.model.NotificationList;
import au.com.garlevan.cityofcockburn.model.Question;
import au.com.garlevan.cityofcockburn.model.Quiz;
import au.com.garlevan.cityofcockburn.model.Tutorial;
import au.com.garlevan.cityofcockburn.model.TutorialList;
import au.com.garlevan.cityofcockburn.retrofit.ServerTask;
import au.com.garlevan.cityofcockburn.retrofit.ServerUtils;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.tivogi.helper.LogHelper;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainMenuActivity extends BaseActivity {
    /**
     * Key in the GCM preferences file that records that the Play Services error dialog has been
     * shown, so checkPlayServices shows it at most once while that flag stays stored.
     */
    private static final String IS_GCM_ERROR_DIALOG_SHOWN_KEY = "IS_GCM_ERROR_DIALOG_SHOWN_KEY";

    /**
     * Boolean intent extra; when a caller sets it to true, onCreate opens the start-here screen on
     * top of the menu.
     */
    public static final String IS_LAUNCHED_KEY = "IS_LAUNCHED_KEY";

    /**
     * Key for the version code stored beside the registration ID; getRegistrationId compares it
     * with the running version code to decide whether the ID is still usable.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * Request code handed to the Play Services error dialog.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    final String TAG = "MainMenuActivity";

    TextView contactListText;

    TextView myPlanText;

    TextView hazardsAroundMeText;

    TextView startHereText;

    TextView survivalKitText;

    TextView evacuationProcessText;

    TextView disasterWorkshopsText;

    TextView quizYourselfText;

    TextView myProfileText;

    TextView notificationText;

    /**
     * Registration ID for this device. It is empty when none is stored or the stored one belongs
     * to another version code, and it is set by the background registration when that succeeds.
     */
    String regid;

    /**
     * Application context, taken in onCreate and used by the background registration task for the
     * GCM instance and the preferences file.
     */
    Context context;

    GoogleCloudMessaging gcm;

    AtomicInteger msgId = new AtomicInteger();

    SharedPreferences prefs;

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Key of the registration ID in the preferences file returned by getGCMPreferences.
     */
    public static final String PROPERTY_REG_ID = "registration_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getApplicationContext();

        // Check device for Play Services APK. If check succeeds, proceed with
        // GCM registration.
        if (checkPlayServices()) {

            // gcm is only created here when Play Services are available; registerInBackground
            // creates it itself if it is still null when the task runs.
            gcm = GoogleCloudMessaging.getInstance(this);
            regid = getRegistrationId(context);
            // getRegistrationId returns an empty string rather than null in every case, so isEmpty
            // alone decides whether to register.
            if (regid.isEmpty()) {
                registerInBackground();
            }

        }

        AppPreferences preferences = App.getInstance().getPreferences();
        // The disclaimer is started on every creation of the menu until the app preferences report
        // the terms as shown, and it opens on top of the menu.
        if (!preferences.isTermsAndCondtionsShown()) {
            startDisclaimerActivity();
        }

        // This check runs after the disclaimer check, so when both screens are started, start-here
        // is the one launched last.
        if (getIntent().getBooleanExtra(IS_LAUNCHED_KEY, false)) {
            startStartHereActivity();
        }

        setContentView(R.layout.activity_main_menu);

        contactListText = (TextView) findViewById(R.id.emergency_contacts);

        myPlanText = (TextView) findViewById(R.id.my_plan);

        hazardsAroundMeText = (TextView) findViewById(R.id.hazards_around);

        startHereText = (TextView) findViewById(R.id.start_here);

        survivalKitText = (TextView) findViewById(R.id.survival_kit);

        evacuationProcessText = (TextView) findViewById(R.id.evacuation_process);

        quizYourselfText = (TextView) findViewById(R.id.quiz_yourself);

        myProfileText = (TextView) findViewById(R.id.my_profile);

        notificationText = (TextView) findViewById(R.id.notifications);

        // The workshops item is bound to the view whose id is about.
        disasterWorkshopsText = (TextView) findViewById(R.id.about);

        setListeners();

        // The four server requests start on every creation of the menu, including recreation after
        // a configuration change. Each one overwrites its cached file when it succeeds.
        loadAllServerData();

    }

    private void startDisclaimerActivity() {
        Intent disclaimerIntent = new Intent(MainMenuActivity.this, DisclaimerActivity.class);
        startActivity(disclaimerIntent);
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If it
     * doesn't and the error is recoverable, display the Play Services error
     * dialog once.
     */
    private boolean checkPlayServices() {
        boolean isAvailable = false;
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(MainMenuActivity.this);
        // Any result other than SUCCESS makes the method return false, so GCM registration is
        // skipped for this creation even when the error dialog is shown.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                SharedPreferences preferences = getGCMPreferences(MainMenuActivity.this);
                // The shown flag lives in the same preferences file as the registration ID. After
                // the first time, later launches skip the dialog silently even if the error
                // remains.
                boolean isShown = preferences.getBoolean(IS_GCM_ERROR_DIALOG_SHOWN_KEY, false);
                if (!isShown) {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, MainMenuActivity.this,
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                    // commit writes synchronously, so the flag is stored before onCreate carries
                    // on.
                    preferences.edit().putBoolean(IS_GCM_ERROR_DIALOG_SHOWN_KEY, true).commit();
                }
            } else {
                // A non-recoverable error is only logged; no dialog is shown and the method
                // returns false.
                LogHelper.i(getClass().getSimpleName(), "This device is not supported.");

            }
        } else {
            isAvailable = true;
        }
        return isAvailable;
    }

    /**
     * Gets the current registration ID for application on GCM service.
     * <p>
     * If result is empty, the app needs to register.
     * 
     * @return registration ID, or empty string if there is no existing
     *         registration ID.
     */
    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = getGCMPreferences(context);
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        if (registrationId.isEmpty()) {
            LogHelper.i(TAG, "Registration not found.");
            registrationId = "";
        } else {
            // If the app version changed, the stored registration ID is
            // discarded.
            int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
            int currentVersion = getAppVersion(context);
            if (registeredVersion != currentVersion) {
                LogHelper.i(TAG, "App version changed.");
                registrationId = "";
            }
        }
        return registrationId;
    }

    /**
     * The file is opened through this activity, named after the class and in private mode, so
     * every method here reads and writes the same keys.
     */
    private SharedPreferences getGCMPreferences(Context context) {
        return getSharedPreferences(MainMenuActivity.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failure to find this app's own package becomes an unchecked exception, so callers
            // handle no checked error.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg;
                try {
                    // Fallback for when onCreate did not set gcm; the instance is then built from
                    // the application context.
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(context);
                    }

                    String SENDER_ID = "YOUR_GCM_SENDER_ID";

                    // register blocks on the network, which is why it runs in doInBackground. An
                    // IOException skips both the backend call and the local store, so nothing is
                    // saved and the next creation of the menu tries again.
                    regid = gcm.register(SENDER_ID);
                    msg = "Device registered, registration ID=" + regid;

                    // The backend is told before the ID is stored locally;
                    // sendRegistrationIdToBackend reads the regid field set just above.
                    sendRegistrationIdToBackend();

                    // Storing the ID together with the current version code is what lets
                    // getRegistrationId skip registration on later launches.
                    storeRegistrationId(context, regid);
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();

                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {

            }
        }.execute(null, null, null);
    }

    /**
     * Sends the registration ID and device type to the backend.
     */
    private void sendRegistrationIdToBackend() {
        ServerConnect serverConnect = new ServerConnect(this);
        Device deviceObj = new Device();
        deviceObj.setDeviceRegistrationId(regid);
        deviceObj.setDeviceType("android");

        // Builds a body of the form {"device": {"device_token": <regid>, "device_type":
        // "android"}}.
        JSONObject device = new JSONObject();
        JSONObject deviceDetails = new JSONObject();

        // A JSONException from put only prints a stack trace; the post still goes out with
        // whatever keys were added.
        try {
            deviceDetails.put("device_token", deviceObj.getDeviceRegistrationId());
            deviceDetails.put("device_type", deviceObj.getDeviceType());

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        try {
            device.put("device", deviceDetails);

        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // The success, progress and failure callbacks are empty, so the server's reply leaves no
        // state behind in this class.
        serverConnect.postCall(device, ServerUtils.METHOD_REGISTER_DEVICE, new ConnectListener() {

            @Override
            public void onSuccess(JSONObject responseObject) {

            }

            @Override
            public void onProgressUpdate(Integer value) {

            }

            @Override
            public void onFailure(String errorMsg) {

            }
        });

    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     * 
     * @param context application's context.
     * @param regId registration ID
     */
    private void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        int appVersion = getAppVersion(context);
        LogHelper.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // This runs on the background task's thread, so the synchronous commit does not hold up
        // the main thread.
        editor.commit();
    }

    /**
     * Each item starts its screen with a plain intent that carries no extras. The start-here item
     * reuses startStartHereActivity, which onCreate also calls.
     */
    private void setListeners() {
        startHereText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startStartHereActivity();
            }
        });

        myPlanText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, MyPlanMainActivity.class);
                startActivity(intent);
            }
        });

        contactListText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent contactIntent = new Intent(MainMenuActivity.this, ContactListActivity.class);
                startActivity(contactIntent);
            }
        });

        hazardsAroundMeText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, HazardsAroundActivity.class);
                startActivity(intent);
            }
        });

        survivalKitText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, SurvivalKitActivity.class);
                startActivity(intent);
            }
        });

        evacuationProcessText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, EvacuationProcessActivity.class);
                startActivity(intent);
            }
        });

        disasterWorkshopsText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, DisasterWorkshopsActivity.class);
                startActivity(intent);

            }
        });

        quizYourselfText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, QuizYourselfActivity.class);
                startActivity(intent);

            }
        });

        notificationText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, NotificationActivity.class);
                startActivity(intent);

            }
        });

        myProfileText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainMenuActivity.this, MyProfileActivity.class);
                startActivity(intent);

            }
        });

    }

    /**
     * Shared by onCreate and the start-here menu item.
     */
    protected void startStartHereActivity() {
        Intent intent = new Intent(this, StartHereActivity.class);
        startActivity(intent);
    }

    /**
     * Loads all data from WEB Service and saves to FILE
     */
    public void loadAllServerData() {
        // The four requests start one after another without waiting for each other. Their
        // callbacks can arrive in any order, and each one writes a different file.
        loadAllTutorials();
        loadAllNotifications();
        loadQuiz();
        loadEvacuationCentres();
    }

    /**
     * Loads all Tutorials from WEB Service and saves to FILE
     */
    public void loadAllTutorials() {

        // Retrofit delivers this callback asynchronously. On failure nothing is written, so a
        // tutorial file saved earlier stays in place.
        ServerTask.getInstance().getServices().getTutorials(new Callback<List<Tutorial>>() {

            @Override
            public void failure(RetrofitError error) {
            }

            @Override
            public void success(List<Tutorial> tutorialList, Response response) {
                // The bare list is wrapped in TutorialList before saving, so readers of
                // TUTORIAL_LIST_FILE get that wrapper type.
                TutorialList tutorials = new TutorialList();
                tutorials.setTutorialList(tutorialList);
                AppDataManager.saveDataToFile(MainMenuActivity.this, tutorials, AppConstants.TUTORIAL_LIST_FILE);
            }

        });

    }

    /**
     * Loads all Notifications From Web service and save to file
     */
    public void loadAllNotifications() {

        ServerTask.getInstance().getServices().getNotifications(new Callback<List<CocNotification>>() {

            @Override
            public void failure(RetrofitError error) {
            }

            @Override
            public void success(List<CocNotification> notificationList, Response response) {
                // Wrapped in NotificationList before saving. On failure the earlier notification
                // file is left unchanged.
                NotificationList notifications = new NotificationList();
                notifications.setNotificationList(notificationList);
                AppDataManager.saveDataToFile(MainMenuActivity.this, notifications,
                        AppConstants.NOTIFICATION_LIST_FILE);
            }

        });

    }

    /**
     * Loads Quiz from Web Service and Save to file
     */
    public void loadQuiz() {

        ServerTask.getInstance().getServices().getQuiz(new Callback<List<Question>>() {

            @Override
            public void failure(RetrofitError error) {
            }

            @Override
            public void success(List<Question> questions, Response response) {
                // The question list is wrapped in a Quiz object, and that object is what QUIZ_FILE
                // holds.
                Quiz quiz = new Quiz();
                quiz.setQuestions(questions);
                AppDataManager.saveDataToFile(MainMenuActivity.this, quiz, AppConstants.QUIZ_FILE);
            }

        });

    }

    /**
     * Loads Evacuation Centres from Web Service and Save to file
     */
    public void loadEvacuationCentres() {

        ServerTask.getInstance().getServices().getEvacuationCentres(new Callback<List<EvacuationCentre>>() {

            @Override
            public void failure(RetrofitError error) {
            }

            @Override
            public void success(List<EvacuationCentre> evacuationCentres, Response response) {
                // Wrapped in EvacuationCentreList before saving. On failure the earlier file is
                // left unchanged.
                EvacuationCentreList evacuations = new EvacuationCentreList();
                evacuations.setEvacuationCentres(evacuationCentres);
                AppDataManager.saveDataToFile(MainMenuActivity.this, evacuations,
                        AppConstants.EVACUATION_CENTRES_FILE);
            }

        });

    }

}
