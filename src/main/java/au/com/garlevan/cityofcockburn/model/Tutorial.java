package au.com.garlevan.cityofcockburn.model;

import com.google.gson.annotations.SerializedName;

/**
 * A tutorial from the server. The type (see the TUTORIAL_ constants of AppConstants) tells which
 * screen shows it; the video link is a YouTube video id.
 */
public class Tutorial {

	@SerializedName("type")
	private String m_type;

	@SerializedName("title")
	private String m_title;

	@SerializedName("videoLink")
	private String m_videoLink;

	@SerializedName("textDescription")
	private String m_textDescription;

	public String getType() {
		return m_type;
	}

	public String getTitle() {
		return m_title;
	}

	public String getVideoLink() {
		return m_videoLink;
	}

	public String getTextDescription() {
		return m_textDescription;
	}
}
