// Stand-in for Google Play services' GoogleCloudMessaging (not served here): no push service is reached;
// register answers a fresh registration id.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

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
}
