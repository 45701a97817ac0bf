/*
 * Shows one of two order lists on a single screen, chosen by the "isDoneOrders" argument that
 * onCreate reads: done orders for the week given by "weekNumber" and "weekYear", or upcoming
 * orders. init inflates and binds the layout, sets the header text and starts exactly one Retrofit
 * request, using the current user's cookie value as the auth token and showing a progress dialog
 * while it runs. When a reply succeeds with at least one job, setRecyclerView passes both reply
 * fields and the mode flag to DoneOrdersListAdapter, and the field for the other mode is null.
 * Failures are reported through prompts, snackbars or toasts.
 */
package com.quavevan.driver.ontaps.Fragments.DoneOrders;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Adapters.DoneOrders.DoneOrdersListAdapter;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetSelectedWeek.GetSelectedWeeksJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.UpcomingOrders.UpcomingOrdersJson;
import com.quavevan.driver.ontaps.Models.User;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Retrofit.ApiClient;
import com.quavevan.driver.ontaps.Retrofit.ApiInterface;
import com.quavevan.driver.ontaps.Utilities.OnTapsDialog;
import com.quavevan.driver.ontaps.Utilities.SimpleDividerItemDecoration;
import com.quavevan.driver.ontaps.Utilities.Utilities;
import com.quavevan.driver.ontaps.base.BaseFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DoneOrders extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.imageBackHeaderDoneOrders)
    ImageView imageBackHeaderDoneOrders;
    @BindView(R.id.textHeaderDoneOrders)
    TextView textHeaderDoneOrders;
    @BindView(R.id.layoutHeaderDoneOrders)
    RelativeLayout layoutHeaderDoneOrders;
    @BindView(R.id.listDoneOrders)
    RecyclerView listDoneOrders;
    Unbinder unbinder;
    private OnTapsDialog onTapsDialog;
    /**
     * Holds the last weekly reply. It stays null in upcoming mode because only getDoneOrdersList
     * assigns it.
     */
    GetSelectedWeeksJson getSelectedWeeksJson;
    private View mFragmentView;
    /**
     * Mode flag taken from the arguments. It is false when no arguments were given, which selects
     * the upcoming list.
     */
    private boolean isDoneOrders;
    /**
     * Week and year passed to getSelectedWeek. Both stay 0 when they are absent, because
     * Bundle.getInt defaults to 0.
     */
    private int weekNumber,weekYear;
    /**
     * Created once per view in init and attached later by setRecyclerView.
     */
    private LinearLayoutManager layoutManager;
    private DoneOrdersListAdapter doneOrdersListAdapter;
    /**
     * Holds the last upcoming reply. init clears it in done mode, so the adapter receives null for
     * it.
     */
    UpcomingOrdersJson upcomingOrdersJson;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before onCreateView, so init can branch on the mode flag.
        if (getArguments() != null) {
            isDoneOrders = getArguments().getBoolean("isDoneOrders");
            weekNumber =getArguments().getInt("weekNumber");
            weekYear =getArguments().getInt("weekYear");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return init(inflater, container, savedInstanceState);
    }


    private View init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_done_orders, container, false);
        // ButterKnife fills the @BindView fields from this view. They must be bound before the
        // listener and font calls below, and onDestroyView releases them.
        unbinder = ButterKnife.bind(this, view);
        onTapsDialog = new OnTapsDialog(getActivity());
        mFragmentView = view;
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        imageBackHeaderDoneOrders.setOnClickListener(this);
        setFonts();
        // The inflated view is passed on so the async callback can build the list inside the same
        // layout.
        if (isDoneOrders) {
            textHeaderDoneOrders.setText(R.string.done_orders_head);
            upcomingOrdersJson=null;
            getDoneOrdersList(view);
        } else {
            textHeaderDoneOrders.setText(R.string.upcoming_orders_head);
            getUpcomingOrdersList(view);                        // get upcoming jobs from server
        }
        return view;
    }

    private void setFonts() {
        // The cast assumes the host is MainActivity, which supplies the typeface. Any other host
        // throws ClassCastException.
        textHeaderDoneOrders.setTypeface(((MainActivity) getActivity()).LatoBlackFont());
    }

    private void getDoneOrdersList(final View view) {
        // Without a connection no request is sent and only the internet prompt appears.
        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();
            User currentUser = DataManager.getInstance().getCurrentUser();
            String authtoken = currentUser.getCookie_value();
            ApiInterface apiService =
                    ApiClient.getClient(this).create(ApiInterface.class);
            Call<GetSelectedWeeksJson> JsonCall = apiService.getSelectedWeek(authtoken,weekNumber,weekYear);
            JsonCall.enqueue(new Callback<GetSelectedWeeksJson>() {
                @Override
                public void onResponse(Call<GetSelectedWeeksJson> call, Response<GetSelectedWeeksJson> response) {
                    // Any exception while handling the reply lands in the catch below and is shown
                    // as a prompt carrying the exception message. One example is a null body,
                    // which Retrofit returns for non-2xx codes, making getSuccess throw.
                    try {
                        onTapsDialog.hide();
                        // A 401 reply only hides the dialog. Nothing else is shown.
                        if (response.code() != 401) {
                            getSelectedWeeksJson = response.body();
                            // A success value of 1 means the server handled the request. Any other
                            // value shows the server's message instead.
                            if (getSelectedWeeksJson.getSuccess() == 1) {
                                // The server's no-jobs text names the week, e.g. "No jobs found for
                                // week No.50".
                                if (getSelectedWeeksJson.getMessage().startsWith("No jobs found")) {
                                    ErrorMessages.showPromptForTitleAndMessage("", getSelectedWeeksJson.getMessage(), getActivity());
                                    return;
                                }
                                // An empty job list shows a snackbar on the activity's parent view
                                // instead of building the list.
                                if (getSelectedWeeksJson.getData().getJobs().size() > 0){
                                    setRecyclerView(view,upcomingOrdersJson,getSelectedWeeksJson);
                                }else{
                                    Snackbar.make(((MainActivity) getActivity()).getParentView(), "No Orders Found", Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                // getView() is null once the view has been destroyed while the
                                // request was running, so no prompt is shown then.
                                if(getView()!=null) {
                                    onTapsDialog.hide();
                                    ErrorMessages.showPromptForTitleAndMessage("", getSelectedWeeksJson.getMessage(), getActivity());
                                }
                            }
                        }
                    } catch (Exception ex) {
                        if(getView()!=null) {
                            onTapsDialog.hide();
                            Log.e("Weekly Earnings", "-" + ex.getMessage());
                            ErrorMessages.showPromptForTitleAndMessage("", ex.getMessage(), getActivity());

                        }
                    }
                }

                @Override
                public void onFailure(Call<GetSelectedWeeksJson> call, Throwable t) {
                    // onFailure covers transport errors. The dialog is hidden even when the view
                    // is gone, but the toast appears only while the view still exists.
                    onTapsDialog.hide();
                    if(getView()!=null) {
                        Log.e("Weekly Earnings", "-" + t.getMessage());
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }





    /**
     * Follows the same flow as getDoneOrdersList, but sends no week parameters and has no "No jobs
     * found" check.
     */
    private void getUpcomingOrdersList(final View view) {
        if (Utilities.haveNetworkConnection(getActivity())) {
            onTapsDialog.show();
            User currentUser = DataManager.getInstance().getCurrentUser();
            String authtoken = currentUser.getCookie_value();

            ApiInterface apiService =
                    ApiClient.getClient(this).create(ApiInterface.class);
            Call<UpcomingOrdersJson> JsonCall = apiService.upcomingOrders(authtoken);
            JsonCall.enqueue(new Callback<UpcomingOrdersJson>() {
                @Override
                public void onResponse(Call<UpcomingOrdersJson> call, Response<UpcomingOrdersJson> response) {
                    try {
                        onTapsDialog.hide();
                        if (response.code() != 401) {
                            upcomingOrdersJson = response.body();
                            if (upcomingOrdersJson.getSuccess() == 1) {
                                if(upcomingOrdersJson.getData().getJobs().size()>0){
                                    // getSelectedWeeksJson is always null in this mode, so the
                                    // adapter renders only the upcoming reply.
                                    setRecyclerView(view,upcomingOrdersJson,getSelectedWeeksJson);
                                }else{
                                    Snackbar.make(((MainActivity) getActivity()).getParentView(), "No Orders Found", Snackbar.LENGTH_LONG).show();
                                }
                            } else {
                                // Unlike the done path, this prompt is shown without checking
                                // getView().
                                onTapsDialog.hide();
                                ErrorMessages.showPromptForTitleAndMessage("", upcomingOrdersJson.getMessage(), getActivity());
                            }
                        }
                    } catch (Exception ex) {
                        // Any exception here, including one from a null body, is reported as "No
                        // Orders Found" rather than with the exception text.
                        onTapsDialog.hide();
                        if(getView()!=null) {
                            Snackbar.make(((MainActivity) getActivity()).getParentView(), "No Orders Found", Snackbar.LENGTH_LONG).show();
                        }
                        Log.e("Upcoming orders", "-" + ex.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<UpcomingOrdersJson> call, Throwable t) {
                    onTapsDialog.hide();
                    Log.e("Upcoming Orders", "-" + t.getMessage());
                    if (getView() != null)
                        Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            ErrorMessages.showPromptForInternet(getActivity());
        }
    }

    /**
     * The adapter receives both replies and the mode flag and renders the one that matches the
     * mode. The LinearLayoutManager created in init is attached here.
     */
    private void setRecyclerView(View view,UpcomingOrdersJson upcomingOrdersJson,GetSelectedWeeksJson getSelectedWeeksJson) {
        listDoneOrders = (RecyclerView) view.findViewById(R.id.listDoneOrders);
        doneOrdersListAdapter = new DoneOrdersListAdapter(getActivity(), isDoneOrders,upcomingOrdersJson,getSelectedWeeksJson);
        listDoneOrders.setLayoutManager(layoutManager);
        listDoneOrders.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        listDoneOrders.setAdapter(doneOrdersListAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a view that was destroyed before binding ever ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onClick(View view) {
        // Only the back arrow is registered with this listener, so other ids fall through without
        // effect.
        switch (view.getId()) {
            case R.id.imageBackHeaderDoneOrders:
                getActivity().onBackPressed();
                break;
        }
    }


    @Override
    public void onResume() {
        // Hides the tab bar every time this fragment resumes.
        super.onResume();
        ((MainActivity) getActivity()).hideTab();


    }
}
