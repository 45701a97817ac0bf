/*
 * Hosts the sign-in and sign-up screens in one frame, swapping fragments into content_frame
 * through switchContent. init places the fragment saved under "mContent" by onSaveInstanceState,
 * or a new SplashFragment, so the visible screen survives recreation. Back presses are routed by
 * the type of the visible fragment. Sign-up data held by DataManager is discarded when the user
 * backs out of SignUpFragment2, or when the activity finishes with only step 1 completed.
 * Permission results are passed on to the visible fragment, and the font helpers load typefaces
 * from assets for the hosted screens.
 */
package com.quavevan.driver.ontaps.Activities.Root;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.FrameLayout;

import com.quavevan.driver.ontaps.Fragments.RootFragments.SignInFragment;
import com.quavevan.driver.ontaps.Fragments.RootFragments.SignUpFragment2;
import com.quavevan.driver.ontaps.Fragments.RootFragments.SignUpFragment3;
import com.quavevan.driver.ontaps.Fragments.RootFragments.SplashFragment;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.R;

public class Root extends AppCompatActivity {


    private FrameLayout fl;
    /**
     * Last fragment placed by init or handed to switchContent; getCurrentFragment asks the
     * FragmentManager instead of reading this field.
     */
    private Fragment mContent;


    Root mainActivity;
    public boolean shouldNotGoBack=false;


    //////////////////////////////////////////////////////////
    //                  onCreate , init
    //////////////////////////////////////////////////////////
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_root);
        init(savedInstanceState);
    }

    /**
     * Runs once from onCreate after the layout is set, so content_frame exists before any
     * transaction targets it.
     */
    private void init(final Bundle savedInstanceState) {
        mainActivity = this;
        fl = (FrameLayout) findViewById(R.id.content_frame);

        String tag = SplashFragment.class.getSimpleName();

        if (savedInstanceState != null) {
            // Gets back the fragment instance stored under the same "mContent" key in
            // onSaveInstanceState, so a rotated screen stays on the same step.
            mContent = getFragmentManager().getFragment(savedInstanceState, "mContent");
        }
        if (mContent == null) {
            mContent =  new SplashFragment();
        }
        // commit() throws IllegalStateException if it runs after the activity state was saved; the
        // exception is caught and ignored, and in that case no fragment is placed.
        try {
            getFragmentManager().beginTransaction().replace(R.id.content_frame, mContent, tag).commit();
        } catch (IllegalStateException e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With no current user (fresh install, after logout) there is no sign-up to discard, and an
        // activity destroyed only to be recreated (rotation) keeps the sign-up in progress.
        User activeUser = DataManager.getInstance().getCurrentUser();
        if (activeUser == null || !isFinishing()) {
            return;
        }

        Log.e("Sign up steps on destro", activeUser.getStepCompleted()+" onDestroy");

        // Read from the DataManager's current user; the null case already returned above.
        int step = activeUser.getStepCompleted();

        // Discard a sign-up that was left after its first step
        if (step==1){
            DataManager.getInstance().setCurrentUser(null);
            DataManager.getInstance().deleteUser();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // findFragmentById returns null while content_frame is empty, and putFragment is only
        // called with a fragment.
        if (getCurrentFragment() != null) {
            getFragmentManager().putFragment(outState, "mContent", getCurrentFragment());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Utilities.checkPermission asks through this activity, so the visible fragment gets the result here.
        if (getCurrentFragment() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getCurrentFragment().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    //////////////////////////////////////////////////////////
    //                  Switch Fragment Code Blocks
    //////////////////////////////////////////////////////////

    // normal_flip_slide: 0 = no animation, 1 = card flip, 2 = slide
    public void switchContent(Fragment fragment, Boolean addBackStack, String fragTag, int normal_flip_slide) {
        // Example: (frag, true, "X", 2) slides frag in and adds a back-stack entry named "X", so
        // Back slides it out again. Mode 1 with a back stack records an unnamed entry, and only
        // mode 0 with a back stack uses commitAllowingStateLoss, so it cannot throw after state is
        // saved. Any mode other than 0, 1 or 2 updates mContent but runs no transaction. Only
        // NullPointerException is caught.
        try {
        mContent = fragment;
        if (normal_flip_slide == 0) {
            if (addBackStack) {
                getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, fragTag).addToBackStack(fragTag).commitAllowingStateLoss();
            } else {
                getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, fragTag).commit();
            }
        } else if (normal_flip_slide == 1) {
            if (addBackStack) {
                getFragmentManager().beginTransaction().
                        setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                        .replace(R.id.content_frame, fragment, fragTag).addToBackStack(null).commit();
            } else {
                getFragmentManager().beginTransaction().
                        setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_right_out, R.animator.card_flip_left_in, R.animator.card_flip_left_out)
                        .replace(R.id.content_frame, fragment, fragTag).commit();
            }
        } else if (normal_flip_slide == 2) {
            if (addBackStack) {
                getFragmentManager().beginTransaction().
                        setCustomAnimations(R.animator.slide_up, R.animator.slide_down, R.animator.slide_up, R.animator.slide_down)
                        .replace(R.id.content_frame, fragment, fragTag).addToBackStack(fragTag).commit();
            } else {
                getFragmentManager().beginTransaction().
                        setCustomAnimations(R.animator.slide_up, R.animator.slide_down, R.animator.slide_up, R.animator.slide_down)
                        .replace(R.id.content_frame, fragment, fragTag).commit();
            }
        }

        }catch (NullPointerException ex){
            ex.printStackTrace();
        }
    }

    public void gotoRootFragment() {

        // A null name with POP_BACK_STACK_INCLUSIVE pops every back-stack entry at once, leaving
        // the fragment that was placed without a back-stack entry.
        getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }




    //////////////////////////////////////////////////////////
    //                  Back Press Override
    //////////////////////////////////////////////////////////

    @Override
    public void onBackPressed() {

        Log.i("My App",
                "onBackPressed: " + getFragmentManager().getBackStackEntryCount());
        // When content_frame is empty, nothing happens and the activity stays open.
        Fragment activeFrag = getCurrentFragment();
        if (activeFrag!=null){

            Log.e("BACK ACTIVE FRAG:",activeFrag.getClass().getSimpleName());

            if (activeFrag instanceof SignUpFragment3){

                // From the third sign-up step, Back leads to sign-in without a back-stack entry,
                // rather than to the previous step.
                gotoSignInFragment();
            } else if (activeFrag instanceof SignInFragment){
                // Back is consumed on the sign-in screen, so the activity is not closed from it.
                Log.e("BACK STOPPED:",activeFrag.getClass().getSimpleName());
            }else if (activeFrag instanceof SignUpFragment2){
                // Leaving the second sign-up step drops the partly created user from DataManager
                // after the normal back handling.
                super.onBackPressed();
                DataManager.getInstance().setCurrentUser(null);
                DataManager.getInstance().deleteUser();
            }else {
                super.onBackPressed();
            }
        }
    }
    private void gotoSignInFragment() {
        Fragment newFrag = new SignInFragment();
        String FragTag = SignInFragment.class.getSimpleName();
        switchContent(newFrag,false,FragTag,0);
    }

    /**
     * Each call loads a new Typeface from assets, so callers that bind many views keep the result,
     * as DoneOrdersDetailAdapter does in its static field.
     */
    public Typeface LatoRegularFont(){
        return Typeface.createFromAsset(getAssets(),"fonts/lato-reg.ttf");
    }
    public Typeface LatoBoldFont(){
        return Typeface.createFromAsset(getAssets(),"fonts/lato_bold.ttf");
    }
    public Typeface LatoBlackFont(){
        return Typeface.createFromAsset(getAssets(),"fonts/lato_black.ttf");
    }
    public Typeface LatoSemiBolFont(){
        return Typeface.createFromAsset(getAssets(),"fonts/lato_semibold.ttf");
    }

    /**
     * Whatever fragment currently fills content_frame, or null when it is empty.
     */
    public Fragment getCurrentFragment() {
        return getFragmentManager().findFragmentById(R.id.content_frame);
    }
}
