/*
 * onViewCreated forwards the bundle to the MapView and asks for the map; onMapReady stores it,
 * applies setMapProperties, then starts updates or asks for fine location. Updates start on resume
 * once the map exists and after a granted request, and stop on pause and when the view is
 * destroyed, with the LocationManager field serving as the registered flag. The fragment forwards
 * its lifecycle calls to the MapView.
 */
package com.quavevan.driver.ontaps.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.quavevan.driver.ontaps.R;

/**
 * Base for screens with a map. The subclass's layout holds the MapView R.id.mapView; once its map
 * is ready, setMapProperties runs and every location fix from the GPS (and network) provider goes
 * to moveToMyLocation and onMyLocationReceived while the screen is resumed.
 */
public class GoogleMapFragment extends BaseFragment implements OnMapReadyCallback, LocationListener {
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int LOCATION_PERMISSION_REQUEST_CODE = 1;
    /**
     * Minimum milliseconds between fixes, passed to requestLocationUpdates with a minimum distance
     * of 0.
     */
    private static final long LOCATION_INTERVAL = 1000;
    /**
     * Null until onMapReady and kept afterwards; subclasses may use it only once it is set.
     */
    protected GoogleMap googleMap;
    private MapView mapView;
    /**
     * Non-null from startLocationUpdates until stopLocationUpdates; it guards against registering
     * twice.
     */
    private LocationManager locationManager;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = (MapView) view.findViewById(R.id.mapView);
        // The MapView needs its onCreate before getMapAsync.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // The map can arrive after the view or activity has gone; then it is dropped and googleMap
        // stays null, so onResume will not start updates.
        if (isViewNull()) {
            return;
        }
        googleMap = map;
        setMapProperties();
        if (hasLocationPermission()) {
            startLocationUpdates();
        } else {
            // The fragment's own requestPermissions routes the answer to
            // onRequestPermissionsResult below.
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * The my-location layer is enabled only with permission; onRequestPermissionsResult enables it
     * after a later grant.
     */
    public void setMapProperties() {
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        if (hasLocationPermission()) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Hook for each fix, as a camera position on the driver.
     */
    public void onMyLocationReceived(CameraPosition cameraPosition) {
    }

    /**
     * Hook for each fix; the map is ready when it is called.
     */
    public void moveToMyLocation(Location location) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // The subclass gets the raw fix first, then a camera position built from it.
        moveToMyLocation(location);
        // Example: a fix at 43.65, -79.38 gives a camera centred there at zoom 12, with no tilt or
        // bearing.
        onMyLocationReceived(new CameraPosition.Builder()
                .target(new LatLng(location.getLatitude(), location.getLongitude())).zoom(12).build());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void startLocationUpdates() {
        // Returns when already registered, so a resume after a grant does not register the
        // listener a second time.
        if (locationManager != null || !hasLocationPermission()) {
            return;
        }
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            // Only providers the device has are asked; with both present, the same listener
            // receives fixes from each.
            if (locationManager.getAllProviders().contains(provider)) {
                // The main looper makes onLocationChanged run on the UI thread.
                locationManager.requestLocationUpdates(provider, LOCATION_INTERVAL, 0, this, Looper.getMainLooper());
            }
        }
    }

    private void stopLocationUpdates() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
            locationManager = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, as one permission was requested; the map and the view
        // must still exist.
        if (requestCode == LOCATION_PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED && googleMap != null && !isViewNull()) {
            googleMap.setMyLocationEnabled(true);
            startLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Before the map is ready, onMapReady starts updates instead.
        if (googleMap != null) {
            startLocationUpdates();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // No fixes are delivered while the screen is paused.
        stopLocationUpdates();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates are removed before the MapView is destroyed; mapView is then nulled, which is
        // why onLowMemory checks it.
        stopLocationUpdates();
        mapView.onDestroy();
        mapView = null;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }
}
