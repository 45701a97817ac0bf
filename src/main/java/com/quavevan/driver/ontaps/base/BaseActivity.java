package com.quavevan.driver.ontaps.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Retrofit.onNetworkResponse;
import com.quavevan.driver.ontaps.Services.SocketService;
import com.quavevan.driver.ontaps.Utilities.Utilities;

/**
 * While started, the activity is bound to SocketService (so the service broadcasts its socket
 * events instead of posting notifications) and passes those broadcasts to onEventReceived.
 */
public class BaseActivity extends AppCompatActivity implements onNetworkResponse {

    public SocketService mService;

    /**
     * mService is set when the bind completes and cleared on disconnect or in onStop.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            if (binder instanceof SocketService.SocketBinder)
                mService = ((SocketService.SocketBinder) binder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;
        }
    };

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onEventReceived(intent);
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(new Intent(this, SocketService.class), connection, BIND_AUTO_CREATE);
        IntentFilter filter = new IntentFilter(SocketService.BROADCAST_NOTIFICATION);
        // the service sends from this app, so the receiver need not be exported
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(receiver, filter);
    }

    @Override
    protected void onStop() {
        // The receiver and the binding are undone in onStop, mirroring onStart, so each start/stop
        // pair registers exactly once.
        unregisterReceiver(receiver);
        unbindService(connection);
        mService = null;
        super.onStop();
    }

    /**
     * Null until the service connection completes, and again after onStop.
     */
    public SocketService getActiveSocket() {
        return mService;
    }

    /**
     * Hook for a socket event broadcast by SocketService.
     */
    public void onEventReceived(Intent intent) {
    }

    public View getParentView() {
        return findViewById(android.R.id.content);
    }

    @Override
    public void onUnAuthorized() {
        endSession(this);
    }

    /**
     * The server no longer accepts the session: forget the user, stop the socket service and
     * start over at Root, as a logout does.
     */
    static void endSession(Activity activity) {
        // A finishing activity is skipped, so several 401 replies end the session once per
        // activity.
        if (activity == null || activity.isFinishing())
            return;
        // The shared progress dialog is closed before the activity goes.
        Utilities.dismissProgressDialog();
        DataManager.getInstance().setCurrentUser(null);
        DataManager.getInstance().deleteUser();
        activity.stopService(new Intent(activity, SocketService.class));
        Intent intent = new Intent(activity, Root.class);
        // CLEAR_TASK with NEW_TASK removes every screen of the task, so Back cannot return to a
        // signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();
    }
}
