/*
 * Shows a rating breakdown. onCreateView inflates the layout, binds the views and runs init, which
 * sets fonts and requests ratings with the current user's cookie. The reply arrives on a Retrofit
 * callback, which reads an overall rating and five percentage strings. startAnimation writes those
 * as floored whole-number percentages and animates five progress bars up from zero. The bound
 * views, the host MainActivity and the progress dialog are shared by these steps, so init must run
 * after binding. Exceptions while reading or showing the reply end in an error prompt.
 */
package com.quavevan.driver.ontaps.Fragments.Ratings;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Globals.ErrorMessages;
import com.quavevan.driver.ontaps.Models.DataManager;
import com.quavevan.driver.ontaps.Models.RetrofitModels.Ratings.GetRatingsJson;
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

public class RatingsFragment extends BaseFragment {

    /**
     * Host activity, assigned in init and used as context for the dialog, the error prompts and
     * showTab.
     */
    MainActivity mainActivity;
    Unbinder unbinder;
    /**
     * Progress dialog, shown before the request and hidden on every callback path, including the
     * early returns.
     */
    OnTapsDialog onTapsDialog;
    /**
     * Last parsed reply body, overwritten on each response.
     */
    GetRatingsJson getRatingsJson;


    /**
     * Each annotated field is filled by ButterKnife.bind in onCreateView and set back to null by
     * unbind in onDestroyView, so the views can only be used between those two calls.
     */
    @BindView(R.id.textViewOverallRating)
    TextView textViewOverallRating;
    @BindView(R.id.textViewRatingValue)
    TextView textViewRatingValue;
    @BindView(R.id.textViewRatingExplaination)
    TextView textViewRatingExplaination;
    @BindView(R.id.relativeLayoutOverallRating)
    RelativeLayout relativeLayoutOverallRating;
    @BindView(R.id.textViewLastRatedJobs)
    TextView textViewLastRatedJobs;
    @BindView(R.id.textViewRatingNumberFifth)
    TextView textViewRatingNumberFifth;
    @BindView(R.id.imageViewFifthStartFifth)
    ImageView imageViewFifthStartFifth;
    @BindView(R.id.progressBarFifth)
    ProgressBar progressBarFifth;
    @BindView(R.id.textViewRatingPercentFifth)
    TextView textViewRatingPercentFifth;
    @BindView(R.id.linearLayoutProgressFifth)
    LinearLayout linearLayoutProgressFifth;
    @BindView(R.id.textViewRatingNumberFourth)
    TextView textViewRatingNumberFourth;
    @BindView(R.id.imageViewFifthStartFourth)
    ImageView imageViewFifthStartFourth;
    @BindView(R.id.progressBarFourth)
    ProgressBar progressBarFourth;
    @BindView(R.id.textViewRatingPercentFourth)
    TextView textViewRatingPercentFourth;
    @BindView(R.id.linearLayoutProgressFourth)
    LinearLayout linearLayoutProgressFourth;
    @BindView(R.id.textViewRatingNumberThird)
    TextView textViewRatingNumberThird;
    @BindView(R.id.imageViewThirdStart)
    ImageView imageViewThirdStart;
    @BindView(R.id.progressBarSecond)
    ProgressBar progressBarSecond;
    @BindView(R.id.textViewRatingPercentThird)
    TextView textViewRatingPercentThird;
    @BindView(R.id.linearLayoutProgressThird)
    LinearLayout linearLayoutProgressThird;
    @BindView(R.id.textViewRatingNumber)
    TextView textViewRatingNumber;
    @BindView(R.id.imageViewFifthStart)
    ImageView imageViewFifthStart;
    @BindView(R.id.progressBarThird)
    ProgressBar progressBarThird;
    @BindView(R.id.textViewRatingPercentTwo)
    TextView textViewRatingPercentTwo;
    @BindView(R.id.linearLayoutProgressSecond)
    LinearLayout linearLayoutProgressSecond;
    @BindView(R.id.textViewRatingNumberFirst)
    TextView textViewRatingNumberFirst;
    @BindView(R.id.imageViewFirstStar)
    ImageView imageViewFirstStar;
    @BindView(R.id.progressBarFirst)
    ProgressBar progressBarFirst;
    @BindView(R.id.textViewRatingPercentFirst)
    TextView textViewRatingPercentFirst;
    @BindView(R.id.linearLayoutProgressFirst)
    LinearLayout linearLayoutProgressFirst;
    @BindView(R.id.relativeLayoutLastRatedJobs)
    RelativeLayout relativeLayoutLastRatedJobs;

    public RatingsFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates without attaching (false) because the fragment manager adds the returned view
        // to container itself.
        View view = inflater.inflate(R.layout.fragment_ratings, container, false);
        // Binding must come before init, since setFonts and the request callback use the bound
        // views; the returned Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        init(savedInstanceState);
        return view;
    }

    private void init(Bundle savedInstanceState) {
        // Assigned before the dialog and the request, both of which need the activity; this also
        // has it ready for onResume, which runs later in the lifecycle.
        mainActivity = ((MainActivity) getActivity());
        onTapsDialog = new OnTapsDialog(mainActivity);

        setFonts();
        // The request starts on every view creation, so returning to this fragment fetches the
        // ratings again.
        getRatingsApiCall();
    }

    /**
     * The overall heading, the value and the percentages get the semibold face, and the captions
     * get the regular one; each cast throws ClassCastException if another activity hosts the
     * fragment.
     */
    private void setFonts() {
        textViewOverallRating.setTypeface(((MainActivity) getActivity()).LatoSemiBolFont());
        textViewRatingValue.setTypeface(((MainActivity) getActivity()).LatoSemiBolFont());
        textViewRatingExplaination.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textViewLastRatedJobs.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textViewRatingNumberFifth.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textViewRatingPercentFifth.setTypeface(((MainActivity) getActivity()).LatoSemiBolFont());
        textViewRatingNumberFourth.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textViewRatingPercentFourth.setTypeface(((MainActivity) getActivity()).LatoSemiBolFont());
        textViewRatingNumberThird.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textViewRatingPercentThird.setTypeface(((MainActivity) getActivity()).LatoSemiBolFont());
        textViewRatingNumber.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textViewRatingPercentTwo.setTypeface(((MainActivity) getActivity()).LatoSemiBolFont());
        textViewRatingNumberFirst.setTypeface(((MainActivity) getActivity()).LatoRegularFont());
        textViewRatingPercentFirst.setTypeface(((MainActivity) getActivity()).LatoSemiBolFont());

    }

    /**
     * getting ratings
     */
    private void getRatingsApiCall() {

        // Without a connection, no dialog is shown and no request is made; only the internet
        // prompt appears.
        if (Utilities.haveNetworkConnection(mainActivity)) {
            onTapsDialog.show();

            User newUser = DataManager.getInstance().getCurrentUser();
            // The cookie is the only value passed to the ratings request here.
            final String cookie = newUser.getCookie_value();

            ApiInterface apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
            Call<GetRatingsJson> ratingsCall = apiInterface.getRatings(cookie);
            // The callback runs after the request finishes, possibly after the view is destroyed;
            // then the bound views are null and the reply is dropped.
            ratingsCall.enqueue(new Callback<GetRatingsJson>() {
                @Override
                public void onResponse(Call<GetRatingsJson> call, Response<GetRatingsJson> response) {
                    try {
                        // Hidden before the view check so the dialog does not stay on screen when
                        // the reply arrives after the view is gone.
                        onTapsDialog.hide();
                        if (isViewNull()) { return; }

                        // A 401 is only logged: no prompt is shown and the views keep their layout
                        // defaults.
                        if (response.code() == 401) {
                            Log.e("UNAUTHORIZED:", "+" + response.code());
                        } else {
                            // Retrofit gives a null body for other unsuccessful codes, so the next
                            // line then throws and the catch shows the invalid-JSON prompt.
                            getRatingsJson = response.body();

                            if (getRatingsJson.getSuccess() == 1) {
                                String overAllRatings = getRatingsJson.getRatingData().getOverall().getOverallRating();
                                // The individual list is read by position, index 0 as five stars
                                // down to index 4 as one star; a list with fewer than five entries
                                // throws IndexOutOfBoundsException, which lands in the catch
                                // below.
                                String fiveStar = getRatingsJson.getRatingData().getIndividual().get(0).getPercentage();
                                String fourStar = getRatingsJson.getRatingData().getIndividual().get(1).getPercentage();
                                String threeStar = getRatingsJson.getRatingData().getIndividual().get(2).getPercentage();
                                String twoStar = getRatingsJson.getRatingData().getIndividual().get(3).getPercentage();
                                String oneStar = getRatingsJson.getRatingData().getIndividual().get(4).getPercentage();


                                onTapsDialog.hide();

                                // startAnimation runs inside the try, so a percentage that is not
                                // a number also ends in the invalid-JSON prompt.
                                startAnimation(overAllRatings, fiveStar, fourStar, threeStar, twoStar, oneStar);
                            } else {
                                onTapsDialog.hide();
                                // Any success value other than 1 is treated as no ratings data.
                                ErrorMessages.showPromptForTitleAndMessage("", "No data found for ratings", mainActivity);
                            }
                        }
                    } catch (Exception e) {
                        // Catches every exception from reading the body through updating the
                        // views, including null parts of the reply.
                        onTapsDialog.hide();
                        ErrorMessages.showPromptForInvalidJSON(mainActivity);
                        Log.e("onTaps exception", "-" + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<GetRatingsJson> call, Throwable t) {
                    // As in onResponse, the dialog is hidden before the view check; a failure that
                    // arrives after the view is gone is dropped without a prompt.
                    onTapsDialog.hide();
                    if (isViewNull()) { return; }
                    ErrorMessages.showPromptForJSONParse(mainActivity);
                    Log.e("ERROR:", t.toString());
                }
            });

        } else {
            ErrorMessages.showPromptForInternet(mainActivity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null until the next onCreateView binds a fresh
        // Unbinder, so each Unbinder is unbound only once.
        unbinder.unbind();
    }

    /**
     * Each percentage string is parsed as a double and floored to an int, so "87.6" shows as "87%"
     * and drives its bar to 87, while "0.4" floors to 0. Non-numeric text throws
     * NumberFormatException, which propagates to the caller's catch.
     */
    private void startAnimation(String overallRatings, String fiveStar, String fourStar, String threeStar, String twoStar, String oneStar) {

        int fiveStarPercent = 0;
        int fourStarPercent = 0;
        int threeStarPercent = 0;
        int twoStarPercent = 0;
        int oneStarPercent = 0;

        fiveStarPercent = (int) Math.floor(Double.parseDouble(fiveStar));
        fourStarPercent = (int) Math.floor(Double.parseDouble(fourStar));
        threeStarPercent = (int) Math.floor(Double.parseDouble(threeStar));
        twoStarPercent = (int) Math.floor(Double.parseDouble(twoStar));
        oneStarPercent = (int) Math.floor(Double.parseDouble(oneStar));

        Log.e("Rating 5:", fiveStar);
        Log.e("Rating 4:", fourStar);
        Log.e("Rating 3:", threeStar);
        Log.e("Rating 2:", twoStar);
        Log.e("Rating 1:", oneStar);

        // When all five floored values are 0, the overall rating is shown as "0.0" whatever the
        // server sent; for example, percentages of "0.3" and "0.7" both floor to 0 and take this
        // branch.
        if (fiveStarPercent == 0 && fourStarPercent == 0 && threeStarPercent == 0 && twoStarPercent == 0 && oneStarPercent == 0) {
            overallRatings = "0.0";
        } else {

            fiveStarPercent = (int) Math.floor(Double.parseDouble(fiveStar));
            fourStarPercent = (int) Math.floor(Double.parseDouble(fourStar));
            threeStarPercent = (int) Math.floor(Double.parseDouble(threeStar));
            twoStarPercent = (int) Math.floor(Double.parseDouble(twoStar));
            oneStarPercent = (int) Math.floor(Double.parseDouble(oneStar));
        }

        // The percent labels get their final values at once, while the bars below climb to them.
        textViewRatingValue.setText(overallRatings);
        textViewRatingPercentFirst.setText(oneStarPercent + "%");
        textViewRatingPercentTwo.setText(twoStarPercent + "%");
        textViewRatingPercentThird.setText(threeStarPercent + "%");
        textViewRatingPercentFourth.setText(fourStarPercent + "%");
        textViewRatingPercentFifth.setText(fiveStarPercent + "%");

        // All five animators start right away and run in parallel for the same time at constant
        // speed; ObjectAnimator drives the bar through setProgress on each frame, so a value of 87
        // climbs from 0 to 87.
        ObjectAnimator objectAnimatorFifth = ObjectAnimator.ofInt(progressBarFifth, "progress", 0, fiveStarPercent); // animate from 0 towards the percentage
        objectAnimatorFifth.setDuration(500); //in milliseconds
        objectAnimatorFifth.setInterpolator(new LinearInterpolator());
        objectAnimatorFifth.start();

        ObjectAnimator objectAnimatorFourth = ObjectAnimator.ofInt(progressBarFourth, "progress", 0, fourStarPercent); // animate from 0 towards the percentage
        objectAnimatorFourth.setDuration(500); //in milliseconds
        objectAnimatorFourth.setInterpolator(new LinearInterpolator());
        objectAnimatorFourth.start();

        ObjectAnimator objectAnimatorThird = ObjectAnimator.ofInt(progressBarThird, "progress", 0, threeStarPercent); // animate from 0 towards the percentage
        objectAnimatorThird.setDuration(500); //in milliseconds
        objectAnimatorThird.setInterpolator(new LinearInterpolator());
        objectAnimatorThird.start();

        ObjectAnimator objectAnimatorSecond = ObjectAnimator.ofInt(progressBarSecond, "progress", 0, twoStarPercent); // animate from 0 towards the percentage
        objectAnimatorSecond.setDuration(500); //in milliseconds
        objectAnimatorSecond.setInterpolator(new LinearInterpolator());
        objectAnimatorSecond.start();

        ObjectAnimator objectAnimatorFirst = ObjectAnimator.ofInt(progressBarFirst, "progress", 0, oneStarPercent); // animate from 0 towards the percentage
        objectAnimatorFirst.setDuration(500); //in milliseconds
        objectAnimatorFirst.setInterpolator(new LinearInterpolator());
        objectAnimatorFirst.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView has already set mainActivity by the time this runs, and showTab is called
        // on every resume.
        mainActivity.showTab();
    }
}
