/*
 * Keeps one Socket.IO connection to the server for the app and turns incoming chat and job events
 * into either broadcasts, when a component is bound, or notifications, when none is bound. Each
 * transport request carries the current user's cookie, read fresh from DataManager at request
 * time. A Google API client supplies fused location fixes, and each fix is emitted over the socket
 * as latitude/longitude JSON. The lifecycle callbacks and the emitter listeners share the
 * isSocketConnected and isSocketConnecting flags, which decide when to reconnect and when to
 * register event listeners. startGoogleLocationUpdates uses the client that onStartCommand
 * creates, so it needs a start command first.
 */
package com.quavevan.driver.ontaps.Services;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Places;
import com.quavevan.driver.ontaps.Globals.Constants;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.appsupport.NotificationUtils;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;
import io.socket.engineio.client.Transport;

import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

public class SocketService extends Service implements LocationListener, GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks {

    /**
     * Event name used by onLocationChanged; it has the same value as KEY_DRIVER_LOCATION_UPDATE.
     */
    public static final String EMIT_LOCATION = "updateLocation";

    public static final String KEY_DRIVER_LOCATION_UPDATE = "updateLocation";
    /**
     * These event names are listened for in socketConnectListeners and reused as the broadcast
     * type or notification event name in pushSocketEvent.
     */
    public static final String KEY_ON_MESSAGE_RECEIVED = "chatMessage";
    public static final String KEY_ON_MESSAGE_SEND = "chatMessageSend";
    public final static String KEY_ON_JOB_OFFER = "jobOffer";
    public final static String KEY_ON_JOB_OFFER_ADMIN = "jobAssignedAdmin";

    /**
     * Action of every intent sent by broadcastResults; the two keys below name its extras.
     */
    public static final String BROADCAST_NOTIFICATION = "Notification_zemcar";
    public static final String BROADCAST_INTENT_TYPE = "Type";
    public static final String BROADCAST_INTENT_DATA = "data";
    public static final String BROADCAST_JOB_ID = "job_id";

    /**
     * Used only when Constants.SERVER is null, joined with SOCKET_PORT as "address:port".
     */
    private final String SOCKET_SERVER_ADDRESS = "https://203.0.113.10";
    private final String SOCKET_PORT = "3300";

    /**
     * Incremented by onBind and onRebind and set back to zero by onUnbind; any value above zero
     * routes socket events to broadcasts instead of notifications.
     */
    public int boundCount = 0;
    /**
     * True from a connect call or a "connecting" event until onConnect, onError or onDisconnect
     * clears it; onStartCommand skips reconnecting while it is set.
     */
    public boolean isSocketConnecting = false;
    /**
     * Fallback used by pushSocketEvent when nothing is bound; hands the event name and JSON
     * payload to NotificationUtils.
     */
    public void createNotification(String eventType, JSONObject data)
    {
        NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
        notificationUtils.showNotificationMessage("onTaps",eventType,"",data);
    }
    /**
     * Guards against requesting location updates twice and against removing updates that were
     * never requested.
     */
    public boolean isLocationRequestOn = false;

    private GoogleApiClient mGoogleApiClient;
    private SocketBinder mBinder = new SocketBinder();
    private Socket mSocket = null;
    /**
     * Cached flag, unlike isSocketConnected(), which asks the socket; onConnect uses it to
     * register event listeners only when moving from disconnected to connected.
     */
    private boolean isSocketConnected = false;


    @Override
    public void onCreate() {
        super.onCreate();
        if (mSocket != null)
            isSocketConnected = mSocket.connected();

        if (mSocket == null)
            initSocketConnection();
        else
            if (!mSocket.connected()) {
                mSocket.connect();
            }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Reconnects only when the socket is neither connected nor already attempting a
        // connection, so repeated start commands do not stack connect calls.
        if (mSocket != null) {
            isSocketConnected = mSocket.connected();
            if (!isSocketConnected() && !isSocketConnecting) {
                mSocket.connect();
            }
        } else
            initSocketConnection();

        // The API client is built once per service instance; onDestroy sets it back to null.
        if (mGoogleApiClient == null)
            createGoogleApiClient();
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // start intents are pending.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        boundCount++;
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // A single unbind clears the count, so events go to notifications from then on; returning
        // true makes the system call onRebind for later binds.
        boundCount = 0;
        return true;

    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        boundCount++;
    }

    @Override
    public void onDestroy() {
        // The socket is stopped first; location updates are removed while mGoogleApiClient is
        // still set, and only then is the client disconnected and cleared.
        stopSocket();
        Log.d("Socket_test","socket on destroy");
        stopGoogleLocationUpdates();
        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
        mGoogleApiClient = null;
        super.onDestroy();
    }


    private void initSocketConnection() {
        try {

            IO.Options options = new IO.Options();
            // forceNew gives this socket its own manager instead of a cached one shared by sockets
            // to the same host.
            options.forceNew=true;
            try {
                SSLContext mySSLContext = SSLContext.getInstance("TLS");
                // default trust managers and hostname verification
                mySSLContext.init(null, null, null);
                options.sslContext = mySSLContext;
            } catch (KeyManagementException | NoSuchAlgorithmException e) {
                Log.e("Exception",e.toString());
            }

            // A connect attempt lasting longer than 5000 ms raises EVENT_CONNECT_TIMEOUT, which is
            // handled by onError.
            options.timeout = 5000;

            // A malformed URI becomes an unchecked exception that propagates out of onCreate,
            // onStartCommand or isSocketActive.
            mSocket = IO.socket(Constants.SERVER != null ? Constants.SERVER : SOCKET_SERVER_ADDRESS + ":" + SOCKET_PORT, options);
            connectSocket();
        } catch (URISyntaxException e) {
            throw new RuntimeException(e);
        }
    }


    private void connectSocket() {
        try {
            // The manager emits "transport" each time it creates a transport, so the header hook
            // is attached to every polling or websocket transport.
            mSocket.io().on("transport", new Emitter.Listener() {
                @Override
                public void call(final Object... args) {
                    Transport transport = ((Transport) args[0]);

                    // attach the current user's session cookie to every request
                    transport.on("requestHeaders", new Emitter.Listener() {
                        @Override
                        public void call(Object... args) {
                            @SuppressWarnings("unchecked")
                            Map<String, List<String>> headers = (Map<String, List<String>>) args[0];
                            // The user is read on each request, so a cookie set after login
                            // applies to later requests; with no user or no cookie, no Cookie
                            // header is added.
                            User newUser = DataManager.getInstance().getCurrentUser();
                            if (newUser != null) {
                                String cookie = newUser.getCookie_value();
                                if(cookie!=null)
                                headers.put("Cookie", Arrays.asList(cookie));
                            }

                        }
                    });
                }
            });
            mSocket.connect();
            isSocketConnecting = true;
            // Connect errors, timeouts and general errors all go to onError, which only clears
            // isSocketConnecting so that a later onStartCommand can try again.
            mSocket.on(Socket.EVENT_CONNECT, onConnect);

            mSocket.on(Socket.EVENT_CONNECT_ERROR, onError);
            mSocket.on(Socket.EVENT_CONNECT_TIMEOUT, onError);
            mSocket.on(Socket.EVENT_ERROR, onError);
            mSocket.on("connecting", new Emitter.Listener() {
                @Override
                public void call(Object... args) {
                    isSocketConnecting=true;
                }
            });
            Log.e("SOCKET_TEST","CONNECTION SUCCESS 1");
            mSocket.on(Socket.EVENT_DISCONNECT, onDisconnect);
        }catch (Exception e)
        {
            // Any failure while registering listeners resets both flags, so the next start command
            // tries to connect again.
            isSocketConnecting = false;
            isSocketConnected = false;
            e.printStackTrace();
        }
    }

    public void stopSocket() {
        if (mSocket != null) {
            // Disconnects first, then removes the app event listeners and the lifecycle listeners;
            // "connecting" is removed without a listener argument because its listener is an
            // anonymous instance with no stored reference.
            mSocket.disconnect();
            socketDisconnectListeners();
            mSocket.off(Socket.EVENT_CONNECT, onConnect);
            mSocket.off(Socket.EVENT_DISCONNECT, onDisconnect);
            mSocket.off(Socket.EVENT_CONNECT_ERROR, onError);
            mSocket.off(Socket.EVENT_CONNECT_TIMEOUT, onError);
            mSocket.off(Socket.EVENT_ERROR, onError);
            mSocket.off("connecting");
            isSocketConnected = false;
            isSocketConnecting = false;

        }
    }

    /**
     * Emits whenever a socket exists, connected or not, with an ack callback that does nothing.
     */
    public void emitResults(String key, JSONObject message) {
        if (mSocket != null)
            mSocket.emit(key, message, new Ack() {
                @Override
                public void call(Object... args) {
                }
            });
    }

    /**
     * Sends only when isSocketActive reports a live connection; otherwise that call starts
     * connecting and the array is not sent.
     */
    public void emitResults(String key, JSONArray message) {
        if (isSocketActive()) {
            mSocket.emit(key, message);
        }
    }


    /**
     * Checks the bound count again and sends the payload as a JSON string under
     * BROADCAST_INTENT_DATA.
     */
    private void broadcastResults(String broadcast_type, String data) {
        if (boundCount > 0) {
            Log.e("BROADCAST_RECEIVED", "   ");
            Intent intent = new Intent(BROADCAST_NOTIFICATION);
            intent.putExtra(BROADCAST_INTENT_TYPE, broadcast_type);
            intent.putExtra(BROADCAST_INTENT_DATA, data);
            sendBroadcast(intent);
        }
    }

    /**
     * Example: with boundCount 1 a job offer is broadcast with type "jobOffer"; with boundCount 0
     * it is shown as a notification.
     */
    private void pushSocketEvent(String socketKey, JSONObject data) {
        if (boundCount > 0)
            broadcastResults(socketKey, data.toString());
        else
            createNotification(socketKey,data);
    }

    /**
     * Each event listener expects its first argument to be a JSONObject and ignores events that
     * arrive with no arguments.
     */
    private Emitter.Listener onMessageReceived = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e("MESSAGE_RECEIVED", "broadcastReceived key :");
            if (args.length > 0) {
                JSONObject data = (JSONObject) args[0];
                pushSocketEvent(KEY_ON_MESSAGE_RECEIVED, data);
            }
        }
    };

    private Emitter.Listener onJobOffer = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e("MESSAGE_RECEIVED", "broadcastReceived key :");
            if (args.length > 0) {
                JSONObject data = (JSONObject) args[0];
                pushSocketEvent(KEY_ON_JOB_OFFER, data);
            }
        }
    };
    private Emitter.Listener onJobOfferAdmin = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            Log.e("ADMIN ASSIGNED", "broadcastReceived key :");
            if (args.length > 0) {
                JSONObject data = (JSONObject) args[0];
                pushSocketEvent(KEY_ON_JOB_OFFER_ADMIN, data);

            }
        }
    };

    /**
     * Clearing isSocketConnected here lets the next onConnect register the event listeners again.
     */
    private Emitter.Listener onDisconnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            socketDisconnectListeners();
            isSocketConnected = false;
            isSocketConnecting = false;
        }
    };

    private Emitter.Listener onConnect = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            // Example: the first connect finds the flag false and registers the three listeners;
            // another connect event while the flag is true adds no duplicates.
            if (!isSocketConnected) {
                socketConnectListeners();
            }
            isSocketConnected = true;
            isSocketConnecting = false;
            Log.e("SOCKET_TEST","CONNECTION SUCCESSFULL");
        }
    };

    /**
     * Leaves isSocketConnected unchanged and only ends the pending attempt.
     */
    private Emitter.Listener onError = new Emitter.Listener() {

        @Override
        public void call(Object... args) {
            isSocketConnecting = false;
            Log.e("SOCKET_TEST","CONNECTION FAIL "+args.toString());
        }
    };

    private void socketConnectListeners() {
        mSocket.on(KEY_ON_MESSAGE_RECEIVED, onMessageReceived);
        mSocket.on(KEY_ON_JOB_OFFER, onJobOffer);
        mSocket.on(KEY_ON_JOB_OFFER_ADMIN, onJobOfferAdmin);

    }

    /**
     * The null check lets onDisconnect and stopSocket call this before a socket exists.
     */
    private void socketDisconnectListeners() {
        if (mSocket != null)

        {
            mSocket.off(KEY_ON_MESSAGE_RECEIVED, onMessageReceived);
            mSocket.off(KEY_ON_JOB_OFFER, onJobOffer);
            mSocket.off(KEY_ON_JOB_OFFER_ADMIN, onJobOfferAdmin);
        }

    }

    public boolean isSocketConnected() {
        return mSocket != null && mSocket.connected();
    }

    /**
     * Reports true only for a connected socket; a missing socket is created and a disconnected one
     * is reconnected, and both cases return false for this call.
     */
    private boolean isSocketActive() {
        if (mSocket == null) {
            initSocketConnection();
            return false;
        }

        if (!mSocket.connected()) {
            mSocket.connect();
            return false;
        }

        return true;
    }

    /**
     * Registers this service for connection callbacks and connects asynchronously, adding the
     * Places geo data and location APIs.
     */
    public void createGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Places.GEO_DATA_API)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        mGoogleApiClient.connect();
    }

    /**
     * The connection callbacks are empty, so location updates start only when
     * startGoogleLocationUpdates is called.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onLocationChanged(Location location) {
        // Coordinates are sent as strings, for example latitude 12.5 becomes "12.5".
        Map<String, String> map = new HashMap<>();
        map.put("latitude", String.valueOf(location.getLatitude()));
        map.put("longitude", String.valueOf(location.getLongitude()));
        emitResults(EMIT_LOCATION, new JSONObject(map));
    }

    public void startGoogleLocationUpdates() {
        if (!isLocationRequestOn) {
            LocationRequest mLocationRequest = new LocationRequest();
            // Requests a fix every 1000 ms at balanced power accuracy, and no more often than
            // that.
            mLocationRequest.setInterval(1000);
            mLocationRequest.setFastestInterval(1000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // Without fine location permission nothing is requested and the flag stays false, so a
            // later call can try again.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) ==
                    PackageManager.PERMISSION_GRANTED) {
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, this);
                isLocationRequestOn = true;
            }
        }
    }

    public void stopGoogleLocationUpdates() {
        if (isLocationRequestOn) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
            isLocationRequestOn = false;
        }
    }

    /**
     * Returned from onBind so that bound components can call the service's public methods
     * directly.
     */
    public class SocketBinder extends Binder {

        public SocketService getService() {
            return SocketService.this;
        }
    }
}
