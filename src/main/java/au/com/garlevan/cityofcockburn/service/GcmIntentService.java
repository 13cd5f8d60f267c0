/*
 * Takes the push message from the EXTRA_MESSAGE extra of the intent that GcmBroadcastReceiver
 * started. It posts the message as a status-bar notification that opens NotificationActivity, then
 * releases the wake lock the receiver held. Intents are handled one at a time on the
 * IntentService's worker thread.
 */
package au.com.garlevan.cityofcockburn.service;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import au.com.garlevan.cityofcockburn.MainMenuActivity;
import au.com.garlevan.cityofcockburn.NotificationActivity;
import au.com.garlevan.cityofcockburn.R;
import au.com.garlevan.cityofcockburn.receiver.GcmBroadcastReceiver;

/**
 * Started by GcmBroadcastReceiver with a push message: shows the message as a status-bar
 * notification that opens the notifications screen, then releases the receiver's wake lock.
 */
public class GcmIntentService extends IntentService {

	/**
	 * Every message is posted with this same id, so a new one replaces a notification that is
	 * still showing.
	 */
	public static final int NOTIFICATION_ID = 1;
	private static final String CHANNEL_ID = "notifications";

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String message = intent.getStringExtra(MainMenuActivity.EXTRA_MESSAGE);
		if (message != null)
			sendNotification(message);
		// This runs even when there is no message, so the receiver's wake lock is released for
		// every intent.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	private void sendNotification(String message) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// From API level O on, a notification needs a channel or it is not shown; creating the
		// channel again with the same id adds no second channel.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}

		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				new Intent(this, NotificationActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// An app without an icon gets a stock platform icon, because a small icon is required.
		int icon = getApplicationInfo().icon;
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
				.setContentTitle(getString(R.string.app_name))
				.setContentText(message)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(message))
				.setContentIntent(contentIntent)
				.setAutoCancel(true);

		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
