// Stand-in for the Google Maps Android API's MarkerOptions (not served here): a marker's position and title.
package com.google.android.gms.maps.model;

public class MarkerOptions {

	private LatLng m_position;
	private String m_title;

	public MarkerOptions position(LatLng position) {
		m_position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		m_title = title;
		return this;
	}

	public LatLng getPosition() {
		return m_position;
	}

	public String getTitle() {
		return m_title;
	}
}
