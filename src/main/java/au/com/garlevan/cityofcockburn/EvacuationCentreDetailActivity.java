/*
 * Shows one evacuation centre on a Google map. onCreate loads the layout, requests the map
 * asynchronously and looks up the centre by the id passed in the launching intent. The map-ready
 * callback then centres the camera on that centre and places a named marker on it. The callback
 * reads the evacuationCentre field, so it relies on onCreate having assigned that field before the
 * map is ready.
 */
package au.com.garlevan.cityofcockburn;

import android.os.Bundle;

import au.com.garlevan.cityofcockburn.model.EvacuationCentre;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class EvacuationCentreDetailActivity extends BaseActivity
{
    private MapFragment mapFragment;
    private EvacuationCentre evacuationCentre;

    public static final String EVACUATION_CENTRE_ID_KEY = "EVACUATION_CENTRE_ID_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_evacuation_centre_detail);

        mapFragment = (MapFragment)getFragmentManager().findFragmentById(R.id.evacuationDetailMapFrgment);
        mapFragment.getMapAsync(new OnMapReadyCallback());

        // When the intent carries no id extra, the lookup falls back to id 1.
        int evacuationCentreId = getIntent().getIntExtra(EVACUATION_CENTRE_ID_KEY, 1);

        evacuationCentre = EvacuationCentre.getById(getApplicationContext(), evacuationCentreId);
    }

    private class OnMapReadyCallback implements com.google.android.gms.maps.OnMapReadyCallback
    {
        @Override
        public void onMapReady(GoogleMap googleMap)
        {
            LatLng location = new LatLng(evacuationCentre.getLatitude(), evacuationCentre.getLongitude());

            googleMap.setMyLocationEnabled(true);
            // Zoom is applied first, and the later newLatLng update only moves the centre, so the
            // view ends at zoom 15 over the centre.
            googleMap.moveCamera(CameraUpdateFactory.zoomTo(15));
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(location));

            googleMap.addMarker(new MarkerOptions()
                    .position(location)
                    .title(evacuationCentre.getName()));

            UiSettings setting = googleMap.getUiSettings();
            setting.setZoomControlsEnabled(true);
            setting.setZoomGesturesEnabled(true);
        }
    }
}
