/*
 * Supplies a list view with one row per week in a weekly-earnings response, showing each week's
 * title and week-year in the bold font. The constructor puts the inflater and typeface in static
 * fields, which the static holder class reads, so an adapter must be built before any row is made.
 * Building a new adapter replaces both values for every instance.
 */
package com.quavevan.driver.ontaps.Adapters.WeeklyEarning;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Models.RetrofitModels.EarningsGetWeek.GetWeeksJson;
import com.quavevan.driver.ontaps.R;

public class WeeklyEarningsAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    private Context mContext;
    private final GetWeeksJson getWeeksJson;
    MainActivity mainActivity;
    static Typeface bold;

    public WeeklyEarningsAdapter(Context c, GetWeeksJson getWeeksJsons ) {
        mContext = c;
        getWeeksJson = getWeeksJsons;
        inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must be a MainActivity; any other context makes this cast throw.
        bold=((MainActivity)mContext).LatoBoldFont();
    }

    @Override
    public int getCount() {
        // Only a null response is treated as empty; otherwise the count is the size of the weeks
        // list.
        return getWeeksJson!=null?getWeeksJson.getData().getWeeks().size():0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View rowView;
        // A fresh row is inflated on every call without reusing the recycled view passed in, and a
        // new holder binds to it.
        rowView = inflater.inflate(R.layout.viewholder_weekly_earnings, null);

        ViewHolder holder = new ViewHolder(rowView); // pass the view to View Holder
        holder.textViewHolderWeeklyView.setText(getWeeksJson.getData().getWeeks().get(i).getTitle()+" "+getWeeksJson.getData().getWeeks().get(i).getWeekYear());
        return rowView;
    }

    static class ViewHolder {

        @BindView(R.id.layoutViewHolderRowWeeklyView)
        RelativeLayout layoutViewHolderRowWeeklyView;
        @BindView(R.id.imageNextViewHolderWeeklyView)
        ImageView imageNextViewHolderWeeklyView;
        @BindView(R.id.textViewHolderWeeklyView)
        TextView textViewHolderWeeklyView;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            setFonts();
        }

        private void setFonts() {
            textViewHolderWeeklyView.setTypeface(bold);
        }
    }
}
