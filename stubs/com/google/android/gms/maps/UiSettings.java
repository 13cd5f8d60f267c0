// Stand-in for the Google Maps Android API's UiSettings (not served here): keeps the flags set.
package com.google.android.gms.maps;

public class UiSettings {

	private boolean m_zoomControlsEnabled;
	private boolean m_zoomGesturesEnabled;

	public void setZoomControlsEnabled(boolean enabled) {
		m_zoomControlsEnabled = enabled;
	}

	public boolean isZoomControlsEnabled() {
		return m_zoomControlsEnabled;
	}

	public void setZoomGesturesEnabled(boolean enabled) {
		m_zoomGesturesEnabled = enabled;
	}

	public boolean isZoomGesturesEnabled() {
		return m_zoomGesturesEnabled;
	}
}
