/*
 * Shows a driver's earnings for one week: the total earning, the number of done jobs and the week
 * title, all fetched from the server. onCreate reads an optional week choice from the arguments,
 * and onCreateView binds the views, registers click listeners and hides the transactions button.
 * Each onResume settles the week number and year, taking the device's current week when no week
 * was passed in, and calls getSelectedWeekApiCall, which sends an asynchronous request with the
 * current user's cookie and fills the views from the reply. Clicks hand navigation to the host
 * MainActivity, which opens either the weekly earnings screen or the done orders for the week
 * shown.
 */
package com.quavevan.driver.ontaps.Fragments.Earnings;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Fragments.DoneOrders.DoneOrders;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetSelectedWeek.GetSelectedWeeksJson;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Utilities.OnTapsDialog;
import com.quavevan.driver.ontaps.Utilities.Utilities;
import com.quavevan.driver.ontaps.base.BaseFragment;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EarningsFragment extends BaseFragment implements View.OnClickListener {
   /**
    * These view fields are filled by ButterKnife.bind in onCreateView and set back to null by
    * unbinder.unbind in onDestroyView.
    */
   @BindView(R.id.textWeeksPlaceHolder)
    TextView textWeeksPlaceHolder;
    @BindView(R.id.imageEarningsToWeeklyView)
    ImageButton imageEarningsToWeeklyView;
    @BindView(R.id.layoutShowWeeklyView)
    RelativeLayout layoutShowWeeklyView;
    @BindView(R.id.textWeeklyEarningsTag)
    TextView textWeeklyEarningsTag;
    @BindView(R.id.textTotalWeeklyEarning)
    TextView textTotalWeeklyEarning;
    @BindView(R.id.textTotalDoneJobsTag)
    TextView textTotalDoneJobsTag;
    @BindView(R.id.textTotalDoneJobsCount)
    TextView textTotalDoneJobsCount;
    @BindView(R.id.buttonWeeklyTransactions)
    Button buttonWeeklyTransactions;
    Unbinder unbinder;
    /**
     * Set in onCreateView by casting the host activity, so the fragment must be hosted in a
     * MainActivity or that cast throws ClassCastException.
     */
    MainActivity mainActivity;
    OnTapsDialog onTapsDialog;
    private boolean isDoneOrders;
    private boolean isWeekSelected = false;
    private String weekId;
    private String weekName;
    /**
     * The week number and year are sent to the server and passed on to DoneOrders. When no week
     * was selected, onResume overwrites them on every resume.
     */
    private int weekNumber;
    private int weekYear;
    /**
     * The fragment MainActivity reports as current; it is only used for logging.
     */
    Fragment fragment;
    public EarningsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset before reading the arguments, so a fragment created without a bundle always falls
        // back to the current calendar week.
        isWeekSelected = false;
        // With no arguments, the week fields keep their defaults of zero or null until onResume
        // assigns them.
        if(getArguments() != null) {
            isDoneOrders = getArguments().getBoolean("isDoneOrders");
            isWeekSelected = getArguments().getBoolean("isWeekSelected");
            weekId = getArguments().getString("weekId");
            weekName = getArguments().getString("weekName");
            weekNumber = getArguments().getInt("weekNumber");
            weekYear = getArguments().getInt("weekYear");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_earnings, container, false);
        // Binding has to happen before the listener calls below, which dereference the bound
        // fields.
        unbinder = ButterKnife.bind(this, view);
        layoutShowWeeklyView.setOnClickListener(this);
        buttonWeeklyTransactions.setOnClickListener(this);
        imageEarningsToWeeklyView.setOnClickListener(this);
        // The button stays hidden until a reply for the week reports jobs, so done orders can only
        // be opened for a week that has some.
        buttonWeeklyTransactions.setVisibility(View.GONE);
        onTapsDialog = new OnTapsDialog(getActivity());
        mainActivity = (MainActivity) getActivity();
        fragment = mainActivity.getCurrentFragment();
        if(fragment instanceof EarningsFragment)
        {
            Log.e("FRAGMENT TEST;;;;","its earnings fragment");
        }
        else {
            Log.e("FRAGMENT TEST;;;;",fragment.getClass().getSimpleName());
        }
        setFonts();
        return view;
    }

    /**
     * The weekly earnings tag gets the semi-bold typeface, and every other label and the button
     * get the regular one, both provided by the host MainActivity.
     */
    private void setFonts() {
        textWeeksPlaceHolder.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textWeeklyEarningsTag.setTypeface(((MainActivity) getActivity()).LatoSemiBolFont());
        textTotalWeeklyEarning.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textTotalDoneJobsTag.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textTotalDoneJobsCount.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        buttonWeeklyTransactions.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bindings here nulls every view field, so no view may be touched after this
        // call.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view) {

        // Two of the ids open WeeklyEarningsFragment in the same way. The transactions button
        // opens DoneOrders instead, and it passes true as the second switchContent argument where
        // the weekly views pass false.
        switch (view.getId())
        {
            case R.id.layoutShowWeeklyView:
                Fragment newFrag = new WeeklyEarningsFragment();
                String FragTag = WeeklyEarningsFragment.class.getSimpleName();
                mainActivity.switchContent(newFrag, false, FragTag, 0);
                mainActivity.hideTab();
                break;

            case R.id.buttonWeeklyTransactions:
                // DoneOrders receives the same week number and year that were used for the last
                // earnings request.
                isDoneOrders = true;
                Bundle args = new Bundle();
                args.putBoolean("isDoneOrders", isDoneOrders);
                args.putInt("weekNumber", weekNumber);
                args.putInt("weekYear", weekYear);

                Fragment newFrag2 = new DoneOrders();
                String FragTag2 = DoneOrders.class.getSimpleName();
                newFrag2.setArguments(args);
                mainActivity.switchContent(newFrag2, true, FragTag2, 0);
                mainActivity.hideTab();
                break;

            case R.id.imageEarningsToWeeklyView:
                Fragment newFrage = new WeeklyEarningsFragment();
                String FragTage = WeeklyEarningsFragment.class.getSimpleName();
                mainActivity.switchContent(newFrage, false, FragTage, 0);
                mainActivity.hideTab();
                break;
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Restores the tab bar that each click handler hides when it navigates away.
        mainActivity.showTab();
        // Because this runs on every resume, the request is repeated each time the user returns to
        // the screen.
        if (isWeekSelected) {
            getSelectedWeekApiCall();
        } else {
            // Without a chosen week, the current week from the device calendar and locale is used,
            // with the year that week belongs to; for example, a date in week 12 of 2024 sends 12
            // and 2024, and a late-December date in week 1 of 2025 sends 1 and 2025.
            textWeeksPlaceHolder.setText(R.string.weeks);

            Calendar calender = Calendar.getInstance();
            Log.d("Earnings","Current Week:"+calender.get(Calendar.WEEK_OF_YEAR));
            Log.e("Earnings","Current Year:"+calender.get(Calendar.YEAR));

            weekNumber = calender.get(Calendar.WEEK_OF_YEAR);
            weekYear = calender.get(Calendar.YEAR);
            // A January date counted in week 51 or later belongs to the previous year's last week.
            // For example, a January 1 in week 53 sends 53 together with the previous year.
            if (weekNumber == 1 && calender.get(Calendar.MONTH) == Calendar.DECEMBER)
                weekYear++;
            else if (weekNumber > 50 && calender.get(Calendar.MONTH) == Calendar.JANUARY)
                weekYear--;
            getSelectedWeekApiCall();

        }

    }

    /**
     * Without a network connection, this shows the internet prompt and sends nothing. Otherwise it
     * shows the progress dialog and sends the request, and the dialog is hidden again in the
     * callbacks.
     */
    private void getSelectedWeekApiCall() {
        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();
            User newUser = DataManager.getInstance().getCurrentUser();
            // The cookie of the user held by the DataManager singleton identifies the driver to
            // the server.
            final String cookie = newUser.getCookie_value();

            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<GetSelectedWeeksJson> JsonCall = apiInterface.getSelectedWeek(cookie, weekNumber, weekYear);
            // enqueue returns at once; the response or failure arrives later through one of the
            // two callbacks.
            JsonCall.enqueue(new Callback<GetSelectedWeeksJson>() {
                @Override
                public void onResponse(Call<GetSelectedWeeksJson> call, Response<GetSelectedWeeksJson> response) {
                    try {
                        // Hiding the dialog first means it is closed whichever branch follows,
                        // including a 401 reply.
                        onTapsDialog.hide();
                        // A 401 reply changes nothing on screen and shows no message.
                        if (response.code() != 401) {
                            // For any other unsuccessful reply, Retrofit gives a null body, so the
                            // next call throws and the catch block below reports the exception
                            // message.
                            GetSelectedWeeksJson getSelectedWeeksJson = response.body();
                            // The UI is updated only when success is 1 and the message is not the
                            // server's no-jobs text for the week.
                            if (getSelectedWeeksJson.getSuccess() == 1) {
                                // Now update UI;
                                if(!getSelectedWeeksJson.getMessage().startsWith("No jobs found"))
                                {
                                    // The earning is shown exactly as the server formats it, and
                                    // the job count is converted with toString.
                                    textTotalWeeklyEarning.setText(getSelectedWeeksJson.getDriverEarning());
                                    textTotalDoneJobsCount.setText(getSelectedWeeksJson.getTotalJobs().toString());
                                    textWeeksPlaceHolder.setText(getSelectedWeeksJson.getWeekTitle());
                                    buttonWeeklyTransactions.setVisibility(View.VISIBLE);
                                }
                            } else {
                                // When success is not 1, the views keep their previous values, and
                                // the only step is another hide of the dialog while the view
                                // exists.
                                if (getView() != null) {
                                    onTapsDialog.hide();
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Errors are reported only while the fragment still has a view, using an
                        // empty title and the exception message.
                        if (getView() != null) {
                            onTapsDialog.hide();
                            Log.e("Weekly Earnings", "-" + e.getMessage());
                            ErrorMessages.showPromptForTitleAndMessage("", e.getMessage(), getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetSelectedWeeksJson> call, Throwable t) {
                    // A transport or parsing failure is shown as a short toast, again only while
                    // the view exists.
                    if (getView() != null) {
                        onTapsDialog.hide();
                        Log.e("Weekly Earnings", "-" + t.getMessage());
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }


}
