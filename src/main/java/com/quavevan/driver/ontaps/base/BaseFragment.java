/*
 * Adds a socket-event hook and a view-gone check, and ends the session on a 401 through
 * BaseActivity.endSession, which does nothing once the activity is null or finishing.
 */
package com.quavevan.driver.ontaps.base;

import android.app.Fragment;
import android.content.Intent;

import com.quavevan.driver.ontaps.Retrofit.onNetworkResponse;

public class BaseFragment extends Fragment implements onNetworkResponse {

    /**
     * Hook for a socket event the hosting activity hands on.
     */
    public void onEventReceived(Intent intent) {
    }

    public boolean isViewNull() {
        return getView() == null || getActivity() == null;
    }

    @Override
    public void onUnAuthorized() {
        BaseActivity.endSession(getActivity());
    }
}
