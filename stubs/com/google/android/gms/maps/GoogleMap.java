// Stand-in for the Google Maps Android API's GoogleMap (not served here): draws nothing, keeps the camera
// and the markers added so they can be read back.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

	private final UiSettings m_uiSettings = new UiSettings();
	private final List<MarkerOptions> m_markers = new ArrayList<MarkerOptions>();
	private LatLng m_cameraTarget;
	private float m_cameraZoom;

	public void setMyLocationEnabled(boolean enabled) {
	}

	public void moveCamera(CameraUpdate update) {
		if (update.m_target != null) {
			m_cameraTarget = update.m_target;
		}
		if (update.m_zoom != null) {
			m_cameraZoom = update.m_zoom;
		}
	}

	public void addMarker(MarkerOptions options) {
		m_markers.add(options);
	}

	public UiSettings getUiSettings() {
		return m_uiSettings;
	}

	/** Where the camera points, null until moved there. */
	public LatLng getCameraTarget() {
		return m_cameraTarget;
	}

	public float getCameraZoom() {
		return m_cameraZoom;
	}

	public List<MarkerOptions> getMarkers() {
		return m_markers;
	}
}
