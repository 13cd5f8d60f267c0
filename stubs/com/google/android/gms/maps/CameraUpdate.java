// Stand-in for the Google Maps Android API's CameraUpdate (not served here): a target and/or a zoom to apply.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdate {

	final LatLng m_target;
	final Float m_zoom;

	CameraUpdate(LatLng target, Float zoom) {
		m_target = target;
		m_zoom = zoom;
	}
}
