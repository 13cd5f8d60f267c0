/*
 * On each incoming push broadcast, hands the intent to GcmIntentService under a wake lock, then
 * asks the server for the full notification list. The request runs asynchronously through
 * Retrofit. Only on success is the list wrapped in a NotificationList, written to the notification
 * file and then announced with a local broadcast. Saving comes before broadcasting, so a listener
 * that reads the file on the broadcast finds the new list.
 */
package au.com.garlevan.cityofcockburn.receiver;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import au.com.garlevan.cityofcockburn.model.CocNotification;
import au.com.garlevan.cityofcockburn.model.NotificationList;
import au.com.garlevan.cityofcockburn.retrofit.ServerTask;
import au.com.garlevan.cityofcockburn.service.GcmIntentService;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GcmBroadcastReceiver  extends WakefulBroadcastReceiver {
	@Override
    public void onReceive(Context context, Intent intent) {
        // Explicitly specify that GcmIntentService will handle the intent.
        ComponentName comp = new ComponentName(context.getPackageName(),
                GcmIntentService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // Marks the broadcast as handled with RESULT_OK, which matters when it is delivered as an
        // ordered broadcast.
        setResultCode(Activity.RESULT_OK);

        loadAllNotifications(context);
    }

    /**
     * The context is captured by the callback and used after onReceive has already returned, once
     * the response arrives.
     */
    public void loadAllNotifications(final Context context){
        ServerTask.getInstance().getServices().getNotifications(new Callback<List<CocNotification>>() {
            @Override
            public void success(List<CocNotification> notificationList, Response response) {
                NotificationList notifications = new NotificationList();
                notifications.setNotificationList(notificationList);
                AppDataManager.saveDataToFile(context,notifications,AppConstants.NOTIFICATION_LIST_FILE);

                updateNotifications(context);
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    /**
     * The intent carries only the action string, with no extras, so it just signals that the
     * stored list changed.
     */
    void updateNotifications(Context context){
        Intent intent = new Intent(AppConstants.Notification_Receiver);
        context.sendBroadcast(intent);
    }

}
