/*
 * Supplies the rows of a RecyclerView in one of two fixed modes chosen at construction: completed
 * jobs taken from a selected-week response, or upcoming jobs taken from an upcoming-orders
 * response. Row count, row binding and every click handler read from the response that matches the
 * mode and index its job list by position. Row clicks open a job details fragment through
 * MainActivity. For upcoming rows, a message button opens a chat fragment and a call button opens
 * the phone dialer. Fonts are fetched once from MainActivity in the constructor and applied to
 * each new holder.
 */
package com.quavevan.driver.ontaps.Adapters.DoneOrders;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Fragments.Chat.ChatFragment;
import com.quavevan.driver.ontaps.Fragments.DoneOrders.DoneOrdersDetails;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetSelectedWeek.GetSelectedWeeksJson;
import com.quavevan.driver.ontaps.Models.RetrofitModels.UpcomingOrders.Job;
import com.quavevan.driver.ontaps.Models.RetrofitModels.UpcomingOrders.UpcomingOrdersJson;
import com.quavevan.driver.ontaps.R;
import com.quavevan.driver.ontaps.Utilities.Utilities;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class DoneOrdersListAdapter extends RecyclerView.Adapter<DoneOrdersListAdapter.MyViewHolder> {

    /**
     * Phone number of a job's user; the row binder writes it, and the call click overwrites it
     * with the clicked row's number before dialing.
     */
    String cellNumber;
    Typeface bold, reg, black;
    /**
     * Mode flag set once in the constructor: true uses getSelectedWeeksJson, false uses
     * upcomingOrdersJson.
     */
    private Boolean isDoneOrders;
    private Context context;
    private MainActivity mainActivity;

    private List<Job> jobs;

    private UpcomingOrdersJson upcomingOrdersJson;
    private GetSelectedWeeksJson getSelectedWeeksJson;

    /**
     * The Context must be a MainActivity, because it is cast for fonts and fragment switching; any
     * other Context throws ClassCastException here. The response for the unused mode may be null.
     */
    public DoneOrdersListAdapter(Context activity, boolean isDoneOrders,
                                 UpcomingOrdersJson upcomingOrdersJson,
                                 GetSelectedWeeksJson getSelectedWeeksJson) {
        context = activity;
        this.isDoneOrders = isDoneOrders;
        mainActivity = (MainActivity) activity;
        this.upcomingOrdersJson = upcomingOrdersJson;
        this.getSelectedWeeksJson = getSelectedWeeksJson;
        // Fonts are read once here and shared by all holders; setFonts relies on them being set
        // before any holder is created.
        bold = ((MainActivity) context).LatoBoldFont();
        reg = ((MainActivity) context).LatoRegularFont();
    }

    @Override

    public MyViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // create a new view
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.viewholder_done_orders, parent, false);
        MyViewHolder vh = new MyViewHolder(itemView);
        return vh;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // The mode never changes after construction, so every row in one adapter is bound by the
        // same method.
        if (isDoneOrders) {
            setDoneOrdersData(holder, position);
        } else {
            setUpcomingOrdersData(holder, position);
        }
    }

    private void setUpcomingOrdersData(MyViewHolder holder, int position) {
        // Both the shown and the hidden section are set, so a row's look depends only on the mode
        // and not on the layout's defaults.
        holder.layoutMessageCall.setVisibility(View.VISIBLE);
        holder.textDoneJobsEarning.setVisibility(View.GONE);

        String imageUrl = upcomingOrdersJson.getData().getJobs().get(position).getUser()
                .getProfileImage();
        String name = upcomingOrdersJson.getData().getJobs().get(position).getUser().getName();
        String address = upcomingOrdersJson.getData().getJobs().get(position).getAddress();
        String date = upcomingOrdersJson.getData().getJobs().get(position).getStartTime();
        // A blank URL loads the bundled avatar instead of a remote image; in both cases the avatar
        // is shown as a placeholder while loading.
        if (!Utilities.isStrinBlank(imageUrl)) {
            Picasso.with(mainActivity).load(imageUrl).placeholder(R.drawable.profile_avatar)
                    .into(holder.imageDoneOrders);
        } else {
            Picasso.with(mainActivity).load(R.drawable.profile_avatar)
                    .placeholder(R.drawable.profile_avatar).into(holder.imageDoneOrders);
        }
        holder.textNameOrder.setText(name);
        holder.textAddressOrder.setText(address);
        holder.textDoneOrdersDate.setText(date);
        // This number is replaced by the call click's own lookup before it is used to dial.
        cellNumber=upcomingOrdersJson.getData().getJobs().get(position).getUser().getMobileNo();

    }

    private void setDoneOrdersData(MyViewHolder holder, int position) {
        holder.textDoneJobsEarning.setVisibility(View.VISIBLE);
        holder.layoutMessageCall.setVisibility(View.GONE);

        String imageUrl = getSelectedWeeksJson.getData().getJobs().get(position).getUser()
                .getProfileImage();
        String name = getSelectedWeeksJson.getData().getJobs().get(position).getUser().getName();
        String address = getSelectedWeeksJson.getData().getJobs().get(position).getAddress();
        // Completed rows show the job's end time, while upcoming rows show its start time.
        String date = getSelectedWeeksJson.getData().getJobs().get(position).getEndTime();
        String earning = getSelectedWeeksJson.getData().getJobs().get(position).
                getDriverEarning().toString();

        if (!Utilities.isStrinBlank(imageUrl)) {
            Picasso.with(mainActivity).load(imageUrl).placeholder(R.drawable.profile_avatar)
                    .into(holder.imageDoneOrders);
        } else {
            Picasso.with(mainActivity).load(R.drawable.profile_avatar)
                    .placeholder(R.drawable.profile_avatar).into(holder.imageDoneOrders);
        }
        holder.textNameOrder.setText(name);
        holder.textAddressOrder.setText(address);
        holder.textDoneOrdersDate.setText(date);
        // The earning is shown as a dollar sign, a space, then the value's toString; for example,
        // 12.5 is shown as "$ 12.5".
        holder.textDoneJobsEarning.setText("$ " + earning);
    }

    @Override
    public int getItemCount() {
        // Counting zero rows when the response for the current mode is null means that
        // onBindViewHolder, which does not check for null, is never called in that case. For
        // example, a done-orders adapter built with a null week response shows an empty list.
        if (isDoneOrders && getSelectedWeeksJson != null) {
            return getSelectedWeeksJson.getData().getJobs().size();
        } else if (!isDoneOrders && upcomingOrdersJson != null) {
            return upcomingOrdersJson.getData().getJobs().size();
        } else {
            return 0;
        }
    }

    /**
     * Inner class, so its listeners read the adapter's mode, responses, context and activity
     * directly.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imageDoneOrders)
        CircleImageView imageDoneOrders;
        @BindView(R.id.textNameOrder)
        TextView textNameOrder;
        @BindView(R.id.textAddressOrder)
        TextView textAddressOrder;
        @BindView(R.id.textDoneOrdersDate)
        TextView textDoneOrdersDate;
        @BindView(R.id.layoutTipDoneOrders)
        LinearLayout layoutTipDoneOrders;
        @BindView(R.id.textDoneJobsEarning)
        TextView textDoneJobsEarning;
        @BindView(R.id.imageDoneOrdersNext)
        ImageView imageDoneOrdersNext;
        @BindView(R.id.upcomingMessages)
        ImageView upcomingMessages;
        @BindView(R.id.upcomingCalls)
        ImageView upcomingCalls;
        @BindView(R.id.layoutMessageCall)
        LinearLayout layoutMessageCall;
        @BindView(R.id.layoutViewOrdersDone)
        RelativeLayout layoutViewOrdersDone;

        MyViewHolder(View view) {
            super(view);
            // Binding must happen before setFonts and before the listeners are attached, because
            // both use the bound fields.
            ButterKnife.bind(this, view);
            setFonts();

            // Listeners are attached once per holder and get the row with getAdapterPosition at
            // click time, because a recycled holder may show a different job from the one it was
            // created for.
            layoutViewOrdersDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isDoneOrders && getSelectedWeeksJson != null) {
                        Bundle args = new Bundle();
                        // DoneOrdersDetails receives the mode and the clicked job's id under the
                        // keys "isDoneOrders" and "jobId".
                        args.putBoolean("isDoneOrders", isDoneOrders);
                        args.putString("jobId", getSelectedWeeksJson.getData().getJobs()
                                .get(getAdapterPosition()).getId());
                        Fragment newFrag = new DoneOrdersDetails();
                        String FragTag = DoneOrdersDetails.class.getSimpleName();
                        newFrag.setArguments(args);
                        mainActivity.switchContent(newFrag, true, FragTag, 0);
                        mainActivity.hideTab();
                    } else if (!isDoneOrders && upcomingOrdersJson != null) {
                        Bundle args = new Bundle();
                        args.putBoolean("isDoneOrders", isDoneOrders);
                        args.putString("jobId", upcomingOrdersJson.getData().getJobs()
                                .get(getAdapterPosition()).getId());
                        Fragment newFrag = new DoneOrdersDetails();
                        String FragTag = DoneOrdersDetails.class.getSimpleName();
                        newFrag.setArguments(args);
                        mainActivity.switchContent(newFrag, true, FragTag, 0);
                        mainActivity.hideTab();
                    } else {
                        // Reached only when the response for the current mode is null.
                        ErrorMessages.showPromptForTitleAndMessage("Sorry!",
                                "Something went wrong",context);
                    }
                }
            });

            upcomingMessages.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();

                    // The job id is always read from the upcoming-orders response, whatever the
                    // adapter's mode.
                    String jobId = upcomingOrdersJson.getData().getJobs().get(position).getId();

                    openChatFragment(jobId);
                }
            });

            upcomingCalls.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read again for the clicked row, so the dialer gets that row's
                    // user and not the last row that was bound.
                    if (isDoneOrders && getSelectedWeeksJson != null) {
                        cellNumber=getSelectedWeeksJson.getData().getJobs()
                                .get(getAdapterPosition()).getUser().getMobileNo();

                    // A blank number shows a prompt instead of opening the dialer.
                    if(!Utilities.isStrinBlank(cellNumber))
                        openCallDialer(cellNumber);
                    else ErrorMessages.showPromptForTitleAndMessage("",
                                "User has not provided contact number",context);

                    } else if (!isDoneOrders && upcomingOrdersJson != null) {
                        cellNumber=upcomingOrdersJson.getData().getJobs()
                                .get(getAdapterPosition()).getUser().getMobileNo();

                    if(!Utilities.isStrinBlank(cellNumber))
                        openCallDialer(cellNumber);
                    else ErrorMessages.showPromptForTitleAndMessage("",
                                "User has not provided contact number",context);


                    } else { ErrorMessages.showPromptForTitleAndMessage("Sorry!",
                            "User has not provided contact number",context);
                    }
                }
            });
        }

        /**
         * Names and earnings use the bold face, and addresses and dates use the regular face.
         */
        private void setFonts() {
            textNameOrder.setTypeface(bold);
            textAddressOrder.setTypeface(reg);
            textDoneOrdersDate.setTypeface(reg);
            textDoneJobsEarning.setTypeface(bold);
        }


        /**
         * ACTION_DIAL opens the dialer with the number filled in but does not place the call; for
         * example, "123" becomes the URI "tel:123".
         */
        private void openCallDialer(String cellNumber) {
            String cellNumberString = "tel:" + cellNumber;
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(cellNumberString));
            context.startActivity(intent);
        }

    }

    /**
     * Opens the chat for one job by passing only its id as the "jobId" argument, then calls
     * hideTab on the activity, as the details navigation does.
     */
    private void openChatFragment(String jobId) {
        Bundle args = new Bundle();
        args.putString("jobId", jobId);
        Fragment newFrag = new ChatFragment();
        String FragTag = ChatFragment.class.getSimpleName();
        newFrag.setArguments(args);
        mainActivity.switchContent(newFrag, true, FragTag, 0);
        mainActivity.hideTab();
    }
}
