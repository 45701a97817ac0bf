/*
 * Shows the current user's earnings weeks in a list and opens the earnings detail for the week
 * that is tapped. On the first onCreateView, init inflates the layout, binds the views, wires the
 * back button and starts getWeeksApiCall. That call sends the user's cookie to the weeks endpoint
 * while a progress dialog shows, and passes a successful reply to setRecyclerView, which fills the
 * list and attaches the click handler. The inflated view is kept in mFragmentView, so later
 * onCreateView calls rebind it instead of inflating and fetching again. The callbacks check
 * getView() before touching the UI.
 */
package com.quavevan.driver.ontaps.Fragments.Earnings;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Adapters.WeeklyEarning.WeeklyEarningsAdapter;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetWeek.GetWeeksJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetWeek.Week;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Utilities.OnTapsDialog;
import com.quavevan.driver.ontaps.Utilities.Utilities;
import com.quavevan.driver.ontaps.base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A simple {@link Fragment} subclass.
 */
public class WeeklyEarningsFragment extends BaseFragment implements View.OnClickListener
{
    /**
     * Layout inflated once and kept for the fragment's whole life; it is null only before the
     * first onCreateView, and that null test is what keeps the weeks request from repeating.
     */
    View mFragmentView;

    /**
     * Host activity, set in init; onClick, the list click handler and onResume all call into it,
     * so they depend on init having run first.
     */
    MainActivity mainclass;
    Unbinder unbinder;
    OnTapsDialog onTapsDialog;
    WeeklyEarningsAdapter weeklyEarningsAdapter;
    /**
     * Holds the latest parsed weeks reply; each response overwrites it, and setRecyclerView
     * receives the same object as a parameter.
     */
    GetWeeksJson getWeeksJson;

    @BindView(R.id.listWeeklyViewFrag)
    ListView listWeeklyViewFrag;
    @BindView(R.id.imageBackWeeklyViewFrag)
    ImageView imageBackWeeklyViewFrag;
    @BindView(R.id.textHeadWeeklyViewFrag)
    TextView textHeadWeeklyViewFrag;
    @BindView(R.id.mainHeaderFrag)
    RelativeLayout mainHeaderFrag;

    public WeeklyEarningsFragment()
    {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is cached, so a return from the back stack reuses it, binds it again
        // after onDestroyView has unbound it, and does not repeat the weeks request.
        if (mFragmentView != null)
            unbinder = ButterKnife.bind(this, mFragmentView);
        return mFragmentView == null ? init(inflater, container, savedInstanceState) : mFragmentView;
    }

    /**
     * Runs only on the first onCreateView. Binding has to come before the listener and font steps
     * because both use the bound fields.
     */
    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_weekly_earnings, container, false);

        unbinder = ButterKnife.bind(this, view);

        mFragmentView = view;

        onTapsDialog = new OnTapsDialog(getActivity());

        mainclass = (MainActivity) getActivity();

        imageBackWeeklyViewFrag.setOnClickListener(this);

        setFonts();

        // Starting the request here rather than in onCreateView means it runs once per fragment
        // instance, not each time the view is shown again.
        getWeeksApiCall(view);
        return view;
    }

    private void setFonts()
    {
        // The activity is cast again here instead of using mainclass; only the header text is
        // restyled.
        textHeadWeeklyViewFrag.setTypeface(((MainActivity) getActivity()).LatoBlackFont());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why onCreateView binds again
        // before it reuses mFragmentView.
        unbinder.unbind();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.imageBackWeeklyViewFrag:
            {
                mainclass.onBackPressed();
                break;
            }
        }
    }

    /**
     * The view parameter is the layout inflated in init; the callback keeps it and passes it to
     * setRecyclerView. Without a connection, no request is queued and the internet prompt is shown
     * only if the view exists.
     */
    public void getWeeksApiCall(final View view)
    {
        if(Utilities.haveNetworkConnection(getActivity()))
        {
            onTapsDialog.show();
            User newUser = DataManager.getInstance().getCurrentUser();
            String cookie = newUser.getCookie_value();
            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);

            Call<GetWeeksJson> JsonCall = apiInterface.getWeeks(cookie);
            JsonCall.enqueue(new Callback<GetWeeksJson>()
            {

                @Override
                public void onResponse(Call<GetWeeksJson> call, Response<GetWeeksJson> response)
                {
                    try
                    {
                        // only act while the fragment's view still exists
                        if(getView() != null)
                        {
                            onTapsDialog.hide();
                            // A 401 reply only hides the dialog; no list and no message appear.
                            if(response.code() != 401)
                            {
                                getWeeksJson = response.body();
                                // Only success 1 fills the list; any other value, such as 0, shows
                                // the "No weeks found" prompt. If the body is null, this call
                                // throws, and the catch below turns that into the parse-error
                                // prompt.
                                if(getWeeksJson.getSuccess() == 1)
                                {
                                    if(getView() != null)
                                    {
                                        setRecyclerView(view, getWeeksJson);
                                    }

                                } else
                                {
                                    if(getView() != null)
                                    {
                                        onTapsDialog.hide();
                                        ErrorMessages.showPromptForTitleAndMessage("", "No weeks found", getActivity());
                                    }
                                }
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        // Any exception raised while reading the reply ends here, and the prompt
                        // appears only if the view still exists.
                        if(getView() != null)
                        {
                            onTapsDialog.hide();
                            Log.e("weeks earnings", "-" + e.getMessage());
                            ErrorMessages.showPromptForJSONParse(getActivity());
                        }
                    }
                }

                @Override
                public void onFailure(Call<GetWeeksJson> call, Throwable t)
                {
                    // only act while the fragment's view still exists
                    if(getView() != null)
                    {
                        onTapsDialog.hide();
                        Log.e("weeks earning", "-" + t.getMessage());
                        // The failure's own message text is shown unchanged in a short toast.
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
        else
        {
            if(getView() != null)
                ErrorMessages.showPromptForInternet(getActivity());
        }
    }

    /**
     * Each call builds a new adapter from the whole reply and replaces any earlier adapter on the
     * list.
     */
    private void setRecyclerView(View view, final GetWeeksJson getWeeksJson)
    {
        // The list is looked up in the view that was passed in, and the bound field is overwritten
        // with the result.
        listWeeklyViewFrag = (ListView) view.findViewById(R.id.listWeeklyViewFrag);
        weeklyEarningsAdapter = new WeeklyEarningsAdapter(getActivity(), getWeeksJson);
        listWeeklyViewFrag.setAdapter(weeklyEarningsAdapter);
        listWeeklyViewFrag.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Log.e("position:", position + "-");
                // The tapped position indexes straight into the reply's weeks list, so the
                // adapter's rows must follow that list's order; for example, the third row
                // (position 2) opens the week at index 2.
                Week week = getWeeksJson.getData().getWeeks().get(position);

                // These five keys become EarningsFragment's arguments, and isWeekSelected is
                // always true when it is opened from this screen.
                Bundle args = new Bundle();
                args.putBoolean("isWeekSelected", true);
                args.putString("weekId", week.getId());
                args.putInt("weekNumber", week.getWeekNumber());
                args.putString("weekName", week.getTitle());
                args.putInt("weekYear", week.getWeekYear());

                Fragment newFrag = new EarningsFragment();
                String FragTag = EarningsFragment.class.getSimpleName();
                newFrag.setArguments(args);
                mainclass.switchContent(newFrag, false, FragTag, 0);
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The tab is hidden on every resume, including the return from the earnings detail, so it
        // stays hidden while this list shows.
        mainclass.hideTab();
    }
}
