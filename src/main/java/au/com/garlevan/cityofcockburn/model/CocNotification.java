/*
 * A notification read from server JSON by Gson: its id and message text, both read-only.
 */
package au.com.garlevan.cityofcockburn.model;

import com.google.gson.annotations.SerializedName;

/**
 * A notification message from the server.
 */
public class CocNotification {

	@SerializedName("id")
	private int m_id;

	@SerializedName("message")
	private String m_message;

	public int getId() {
		return m_id;
	}

	public String getMessage() {
		return m_message;
	}
}
