/*
 * Binds the thirty-one views of the ratings layout to RatingsFragment's fields and clears them
 * again. The constructor looks up each view by resource id in the inflated root and casts it to
 * its field's type. unbind drops the fragment reference and sets the same thirty-one fields to
 * null. ButterKnife.bind creates one in the fragment's onCreateView, and the fragment calls unbind
 * in onDestroyView, so its views are non-null only between those two calls.
 */
package com.quavevan.driver.ontaps.Fragments.Ratings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quavevan.driver.ontaps.R;

public class RatingsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; the null value marks the binding as spent.
   */
  private RatingsFragment target;

  /**
   * The lookups touch the view tree, which belongs to the main thread, so the constructor must run
   * there.
   */
  @UiThread
  public RatingsFragment_ViewBinding(RatingsFragment target, View source) {
    this.target = target;

    // Each call throws IllegalStateException with the quoted field description if the id is
    // missing from source or the view has another class; assignments above a failing line stay in
    // place and those below are never made.
    target.textViewOverallRating = Utils.findRequiredViewAsType(source, R.id.textViewOverallRating, "field 'textViewOverallRating'", TextView.class);
    target.textViewRatingValue = Utils.findRequiredViewAsType(source, R.id.textViewRatingValue, "field 'textViewRatingValue'", TextView.class);
    target.textViewRatingExplaination = Utils.findRequiredViewAsType(source, R.id.textViewRatingExplaination, "field 'textViewRatingExplaination'", TextView.class);
    target.relativeLayoutOverallRating = Utils.findRequiredViewAsType(source, R.id.relativeLayoutOverallRating, "field 'relativeLayoutOverallRating'", RelativeLayout.class);
    target.textViewLastRatedJobs = Utils.findRequiredViewAsType(source, R.id.textViewLastRatedJobs, "field 'textViewLastRatedJobs'", TextView.class);
    target.textViewRatingNumberFifth = Utils.findRequiredViewAsType(source, R.id.textViewRatingNumberFifth, "field 'textViewRatingNumberFifth'", TextView.class);
    target.imageViewFifthStartFifth = Utils.findRequiredViewAsType(source, R.id.imageViewFifthStartFifth, "field 'imageViewFifthStartFifth'", ImageView.class);
    // The progress bars bound here are the ones RatingsFragment.startAnimation animates, and the
    // percentage labels beside them are set there as well.
    target.progressBarFifth = Utils.findRequiredViewAsType(source, R.id.progressBarFifth, "field 'progressBarFifth'", ProgressBar.class);
    target.textViewRatingPercentFifth = Utils.findRequiredViewAsType(source, R.id.textViewRatingPercentFifth, "field 'textViewRatingPercentFifth'", TextView.class);
    target.linearLayoutProgressFifth = Utils.findRequiredViewAsType(source, R.id.linearLayoutProgressFifth, "field 'linearLayoutProgressFifth'", LinearLayout.class);
    target.textViewRatingNumberFourth = Utils.findRequiredViewAsType(source, R.id.textViewRatingNumberFourth, "field 'textViewRatingNumberFourth'", TextView.class);
    target.imageViewFifthStartFourth = Utils.findRequiredViewAsType(source, R.id.imageViewFifthStartFourth, "field 'imageViewFifthStartFourth'", ImageView.class);
    target.progressBarFourth = Utils.findRequiredViewAsType(source, R.id.progressBarFourth, "field 'progressBarFourth'", ProgressBar.class);
    target.textViewRatingPercentFourth = Utils.findRequiredViewAsType(source, R.id.textViewRatingPercentFourth, "field 'textViewRatingPercentFourth'", TextView.class);
    target.linearLayoutProgressFourth = Utils.findRequiredViewAsType(source, R.id.linearLayoutProgressFourth, "field 'linearLayoutProgressFourth'", LinearLayout.class);
    target.textViewRatingNumberThird = Utils.findRequiredViewAsType(source, R.id.textViewRatingNumberThird, "field 'textViewRatingNumberThird'", TextView.class);
    target.imageViewThirdStart = Utils.findRequiredViewAsType(source, R.id.imageViewThirdStart, "field 'imageViewThirdStart'", ImageView.class);
    // progressBarSecond takes the view with id progressBarSecond; RatingsFragment animates the
    // two-star percentage into it, so where that id sits in the layout decides where that bar
    // appears.
    target.progressBarSecond = Utils.findRequiredViewAsType(source, R.id.progressBarSecond, "field 'progressBarSecond'", ProgressBar.class);
    target.textViewRatingPercentThird = Utils.findRequiredViewAsType(source, R.id.textViewRatingPercentThird, "field 'textViewRatingPercentThird'", TextView.class);
    target.linearLayoutProgressThird = Utils.findRequiredViewAsType(source, R.id.linearLayoutProgressThird, "field 'linearLayoutProgressThird'", LinearLayout.class);
    target.textViewRatingNumber = Utils.findRequiredViewAsType(source, R.id.textViewRatingNumber, "field 'textViewRatingNumber'", TextView.class);
    target.imageViewFifthStart = Utils.findRequiredViewAsType(source, R.id.imageViewFifthStart, "field 'imageViewFifthStart'", ImageView.class);
    target.progressBarThird = Utils.findRequiredViewAsType(source, R.id.progressBarThird, "field 'progressBarThird'", ProgressBar.class);
    target.textViewRatingPercentTwo = Utils.findRequiredViewAsType(source, R.id.textViewRatingPercentTwo, "field 'textViewRatingPercentTwo'", TextView.class);
    target.linearLayoutProgressSecond = Utils.findRequiredViewAsType(source, R.id.linearLayoutProgressSecond, "field 'linearLayoutProgressSecond'", LinearLayout.class);
    target.textViewRatingNumberFirst = Utils.findRequiredViewAsType(source, R.id.textViewRatingNumberFirst, "field 'textViewRatingNumberFirst'", TextView.class);
    target.imageViewFirstStar = Utils.findRequiredViewAsType(source, R.id.imageViewFirstStar, "field 'imageViewFirstStar'", ImageView.class);
    target.progressBarFirst = Utils.findRequiredViewAsType(source, R.id.progressBarFirst, "field 'progressBarFirst'", ProgressBar.class);
    target.textViewRatingPercentFirst = Utils.findRequiredViewAsType(source, R.id.textViewRatingPercentFirst, "field 'textViewRatingPercentFirst'", TextView.class);
    target.linearLayoutProgressFirst = Utils.findRequiredViewAsType(source, R.id.linearLayoutProgressFirst, "field 'linearLayoutProgressFirst'", LinearLayout.class);
    target.relativeLayoutLastRatedJobs = Utils.findRequiredViewAsType(source, R.id.relativeLayoutLastRatedJobs, "field 'relativeLayoutLastRatedJobs'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is read and cleared first, so a second call fails at the null check instead of
    // clearing the fields again.
    RatingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view tree from the fragment, which can outlive its view;
    // code that runs afterwards, such as a late network callback, sees null views.
    target.textViewOverallRating = null;
    target.textViewRatingValue = null;
    target.textViewRatingExplaination = null;
    target.relativeLayoutOverallRating = null;
    target.textViewLastRatedJobs = null;
    target.textViewRatingNumberFifth = null;
    target.imageViewFifthStartFifth = null;
    target.progressBarFifth = null;
    target.textViewRatingPercentFifth = null;
    target.linearLayoutProgressFifth = null;
    target.textViewRatingNumberFourth = null;
    target.imageViewFifthStartFourth = null;
    target.progressBarFourth = null;
    target.textViewRatingPercentFourth = null;
    target.linearLayoutProgressFourth = null;
    target.textViewRatingNumberThird = null;
    target.imageViewThirdStart = null;
    target.progressBarSecond = null;
    target.textViewRatingPercentThird = null;
    target.linearLayoutProgressThird = null;
    target.textViewRatingNumber = null;
    target.imageViewFifthStart = null;
    target.progressBarThird = null;
    target.textViewRatingPercentTwo = null;
    target.linearLayoutProgressSecond = null;
    target.textViewRatingNumberFirst = null;
    target.imageViewFirstStar = null;
    target.progressBarFirst = null;
    target.textViewRatingPercentFirst = null;
    target.linearLayoutProgressFirst = null;
    target.relativeLayoutLastRatedJobs = null;
  }
}
