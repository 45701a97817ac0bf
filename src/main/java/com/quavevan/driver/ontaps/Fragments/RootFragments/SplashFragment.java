/*
 * Shows the splash layout, then chooses the first screen after a 2000 ms delay posted on the
 * current thread's looper. A current user whose completed step is 2 goes straight to MainActivity
 * and the host activity is finished. Everyone else, including the case with no current user, gets
 * SignInFragment switched into the Root host.
 */
package com.quavevan.driver.ontaps.Fragments.RootFragments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Activities.Root.Root;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.R;

public class SplashFragment extends Fragment {

    Fragment newFrag;
    String FragTag = "";
    Root mainclass;

    public SplashFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return init(inflater, container, savedInstanceState);
    }

    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_splash, container, false);
        // The cast runs at view creation, so a host that is not a Root fails before the delay
        // starts.
        mainclass = (Root) getActivity();


        // The delayed task does nothing once the fragment is detached within the two seconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) { return; }
                // The null check comes first, so a missing user never reaches getStepCompleted.
                // Any step other than 2 falls through to sign-in.
                if (DataManager.getInstance().getCurrentUser() != null && DataManager.getInstance().getCurrentUser().getStepCompleted() == 2) {
                    Intent myIntent = new Intent(SplashFragment.this.getActivity(), MainActivity.class);
                    SplashFragment.this.getActivity().startActivity(myIntent);
                    // Finishing the host means going back from MainActivity does not return to
                    // this screen.
                    SplashFragment.this.getActivity().finish();

                } else {
                    newFrag = new SignInFragment();
                    FragTag = SignInFragment.class.getSimpleName();
                    mainclass.switchContent(newFrag, true, FragTag, 0);
                }
            }
        }, 2000);


        return view;
    }
}
