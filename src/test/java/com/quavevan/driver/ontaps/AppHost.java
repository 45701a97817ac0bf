package com.quavevan.driver.ontaps;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Services.SocketService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part that Robolectric leaves out: it creates the real SocketService when the
 * app starts it, and hands its binder to the app's bindService calls, as Android would.
 */
public final class AppHost {

    private AppHost() {
    }

    public static ServiceController<SocketService> startSocketService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Created and started the way the app's start would do it: startCommand with flags 0 and
        // startId 1.
        final ServiceController<SocketService> service = Robolectric.buildService(SocketService.class).create().startCommand(0, 1);
        // This instance's binder is registered for bindService, so every activity binds to this
        // same running service.
        IBinder binder = service.get().onBind(new Intent(app, SocketService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SocketService.class), binder);
        // Screens start only once the socket is connected.
        StandInServer.idleUntil(() -> service.get().isSocketConnected());
        return service;
    }

    /** Starts MainActivity for the stored user, with its socket service connected to the stand-in. */
    public static ActivityController<MainActivity> startMain() throws Exception {
        // Granted up front, so no permission request interrupts the screens and the map fragment
        // starts location updates.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        startSocketService();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits until BaseActivity's connection has delivered the service.
        StandInServer.idleUntil(() -> main.get().mService != null);
        return main;
    }
}
