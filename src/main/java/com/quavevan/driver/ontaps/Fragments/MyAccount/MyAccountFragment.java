/*
 * Shows the account menu inside MainActivity and routes each row tap. onCreateView inflates the
 * layout, binds the fields through ButterKnife, caches the host as MainActivity, registers itself
 * as click listener on the five row layouts and applies the font. A row tap either asks the host
 * to swap in another screen and hide the tab bar, or asks it to log out. onResume shows the tab
 * bar again and onDestroyView releases the bindings; every path assumes the host is a
 * MainActivity.
 */
package com.quavevan.driver.ontaps.Fragments.MyAccount;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Fragments.BankAccountInfo.BankInfo;
import com.quavevan.driver.ontaps.Fragments.ForgetPassword.ForgetPasswordFragment1Main;
import com.quavevan.driver.ontaps.Fragments.IdentityVerification.IdentityVerification;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.base.BaseFragment;

/**
 * The My account tab: opens the profile, identity documents, bank account and change-password
 * screens on the back stack, and logs out.
 */
public class MyAccountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * These fields are null until ButterKnife.bind runs in onCreateView and again after unbind in
     * onDestroyView. Only the five row layouts get click listeners; the texts only get the font.
     */
    @BindView(R.id.textMyProfile)
    TextView textMyProfile;
    @BindView(R.id.relativeLayoutMyProfile)
    RelativeLayout relativeLayoutMyProfile;
    @BindView(R.id.textIdentityVerify)
    TextView textIdentityVerify;
    @BindView(R.id.relativeLayoutIdentityVerfication)
    RelativeLayout relativeLayoutIdentityVerfication;
    @BindView(R.id.textBankAccount)
    TextView textBankAccount;
    @BindView(R.id.relativeLayoutBackAccountInfo)
    RelativeLayout relativeLayoutBackAccountInfo;
    @BindView(R.id.textChangePassword)
    TextView textChangePassword;
    @BindView(R.id.relativeLayoutForgotPassword)
    RelativeLayout relativeLayoutForgotPassword;
    @BindView(R.id.textLogout)
    TextView textLogout;
    @BindView(R.id.relativeLayoutLogout)
    RelativeLayout relativeLayoutLogout;
    /**
     * Returned by ButterKnife.bind and kept so onDestroyView can release this view's fields.
     */
    Unbinder unbinder;
    /**
     * Cast from getActivity in each onCreateView; the cast throws ClassCastException if another
     * activity hosts this fragment.
     */
    MainActivity mainActivity;

    public MyAccountFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);
        // Must come before the listener and font calls, which dereference the bound fields.
        unbinder = ButterKnife.bind(this, view);
        mainActivity = (MainActivity) getActivity();
        relativeLayoutMyProfile.setOnClickListener(this);
        relativeLayoutIdentityVerfication.setOnClickListener(this);
        relativeLayoutBackAccountInfo.setOnClickListener(this);
        relativeLayoutForgotPassword.setOnClickListener(this);
        relativeLayoutLogout.setOnClickListener(this);
        setFonts();
        return view;
    }

    private void setFonts() {
        // Each line fetches LatoRegularFont from the host separately; all five texts end up with
        // that one typeface.
        textMyProfile.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textIdentityVerify.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textBankAccount.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textChangePassword.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textLogout.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
    }

    /**
     * Each screen goes on the back stack, so its back icon returns here; the tab bar stays hidden
     * until onResume shows it again.
     */
    @Override
    public void onClick(View view) {
        // view is one of the five row layouts registered in onCreateView; an id with no case does
        // nothing.
        switch (view.getId()) {
            case R.id.relativeLayoutMyProfile:
                openScreen(new AccountDetailsFragment(), AccountDetailsFragment.class.getSimpleName());
                break;

            case R.id.relativeLayoutIdentityVerfication:
                openScreen(new IdentityVerification(), IdentityVerification.class.getSimpleName());
                break;

            case R.id.relativeLayoutBackAccountInfo:
                openScreen(new BankInfo(), BankInfo.class.getSimpleName());
                break;

            case R.id.relativeLayoutForgotPassword:
                openScreen(new ForgetPasswordFragment1Main(), ForgetPasswordFragment1Main.class.getSimpleName());
                break;

            case R.id.relativeLayoutLogout:
                // Logout is left to the host's API call; no screen is opened and the tab bar is
                // not hidden.
                mainActivity.logoutApiCall();
                break;
        }
    }

    /**
     * Hands the fragment and its simple-class-name tag to the host's switchContent, with the same
     * true and 0 arguments for every row. Hiding the tab bar comes after the switch.
     */
    private void openScreen(Fragment fragment, String tag) {
        mainActivity.switchContent(fragment, true, tag, 0);
        mainActivity.hideTab();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time this fragment resumes and undoes openScreen's hideTab; mainActivity is
        // already set because onCreateView runs before onResume.
        mainActivity.showTab();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the view is gone; because onCreateView binds again, a
        // recreated view gets fresh bindings.
        unbinder.unbind();
    }
}
