// Stand-in for Google Play services' GoogleCloudMessaging (not served here): no push service is reached;
// register answers a fresh registration id and getMessageType reads the message intent's type.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static final String MESSAGE_TYPE_MESSAGE = "gcm";

	private static GoogleCloudMessaging s_instance;

	public static synchronized GoogleCloudMessaging getInstance(Context context) {
		if (s_instance == null) {
			s_instance = new GoogleCloudMessaging();
		}
		return s_instance;
	}

	public String register(String... senderIds) throws IOException {
		if (senderIds.length == 0) {
			throw new IOException("No sender id");
		}
		return "stub-" + UUID.randomUUID();
	}

	/** The intent's "message_type" extra; a message intent without one is a plain message. */
	public String getMessageType(Intent intent) {
		String type = intent.getStringExtra("message_type");
		return type != null ? type : MESSAGE_TYPE_MESSAGE;
	}
}
