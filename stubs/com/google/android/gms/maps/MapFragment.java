// Stand-in for the Google Maps Android API's MapFragment (not served here): a framework Fragment showing an
// empty view, no map is drawn. getMapAsync answers on the main thread after the caller returns, as a real map does.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {

	private final GoogleMap m_map = new GoogleMap();

	public MapFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new View(inflater.getContext());
	}

	public void getMapAsync(final OnMapReadyCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onMapReady(m_map);
			}
		});
	}

	/** The map this fragment hands to its callbacks, so a test can read back what was put on it. */
	public GoogleMap getMap() {
		return m_map;
	}
}
