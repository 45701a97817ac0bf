/*
 * ListView adapter that lists the products of one order from a GetOrderDetailsJson, one row per
 * product. Each row gets a name, unit and quantity line, plus a discount label shown only for
 * discounted products. The constructor stores the inflater and a regular typeface in static
 * fields, which every ViewHolder then uses to style its text.
 */
package com.quavevan.driver.ontaps.Adapters.DoneOrders;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quavevan.driver.ontaps.Activities.Home.MainActivity;
import com.quavevan.driver.ontaps.Models.RetrofitModels.GetOrderDetails.GetOrderDetailsJson;
import com.quavevan.driver.ontaps.R;

public class DoneOrdersDetailAdapter extends BaseAdapter {

    Context mContext;
    private static LayoutInflater inflater = null;
    GetOrderDetailsJson getOrderDetailsJson;
    static Typeface reg;

    public DoneOrdersDetailAdapter(Context context, GetOrderDetailsJson getOrderDetailsJson) {
        mContext = context;
        this.getOrderDetailsJson= getOrderDetailsJson;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The context must be a MainActivity, or the cast throws. The static reg is shared by
        // every ViewHolder, and building another adapter replaces it.
        reg = ((MainActivity)mContext).LatoRegularFont();
    }

    @Override
    public int getCount() {
        // Returns 0 when no details were given; otherwise the count follows data, job and order
        // down to the product list.
        return getOrderDetailsJson!=null?getOrderDetailsJson.getData().getJob().getOrder().getProducts().size():0;
    }

    @Override
    public Object getItem(int position) {
        // The position itself is returned as the item, not the product.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View rowView;
        // Each call inflates and binds a new row; convertView is not used.
        rowView = inflater.inflate(R.layout.viewholder_order_details_items,null);



        ViewHolder holder = new ViewHolder(rowView);

        // Builds "<name> 1 <unit> x <quantity>", e.g. name "Milk", unit "L", quantity 3 gives
        // "Milk 1 L x 3".
        String productDetail = getOrderDetailsJson.getData().getJob().getOrder().getProducts().get(position).getName()+" 1 "+getOrderDetailsJson.getData().getJob().getOrder().getProducts().get(position).getUnit()+" x "+getOrderDetailsJson.getData().getJob().getOrder().getProducts().get(position).getQuantity();
        holder.txtProductName.setText(productDetail);
        if (getOrderDetailsJson.getData().getJob().getOrder().getProducts().get(position).getIsDiscounted()){
            // A discount percentage of 10 shows "10% OFF".
            holder.txtProductDiscount.setVisibility(View.VISIBLE); holder.txtProductDiscount.setText(getOrderDetailsJson.getData().getJob().getOrder().getProducts().get(position).getDiscountPercentage()+"% OFF");
        }else {
            holder.txtProductDiscount.setVisibility(View.GONE);
        }


        return rowView;
    }
    static class ViewHolder {

        @BindView(R.id.txtProductName)
        TextView txtProductName;
        @BindView(R.id.txtProductDiscount)
        TextView txtProductDiscount;
        @BindView(R.id.layoutOrderRecycler)
        LinearLayout layoutOrderRecycler;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The discount label starts hidden and is shown only by getView for discounted
            // products.
            txtProductDiscount.setVisibility(View.GONE);
            setFonts();
        }

        private void setFonts() {
            txtProductName.setTypeface(reg);
            txtProductDiscount.setTypeface(reg);

        }

    }
}
