/*
 * Every position is shifted by one before it reaches the wrapped adapter, and observers register
 * directly with that adapter, so changes to the wrapped data refresh the spinner while this class
 * keeps no state of its own.
 */
package com.quavevan.driver.ontaps.Utilities;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

/**
 * Wraps a spinner adapter with a first "nothing selected" row: its view is the given layout, its
 * item is null, and it cannot be picked from the drop-down. Position p > 0 is the wrapped p - 1.
 */
public class NothingSelectedSpinnerAdapter implements SpinnerAdapter, ListAdapter {

    private final SpinnerAdapter adapter;
    private final int nothingSelectedLayout;
    private final Context context;

    public NothingSelectedSpinnerAdapter(SpinnerAdapter adapter, int nothingSelectedLayout, Context context) {
        this.adapter = adapter;
        this.nothingSelectedLayout = nothingSelectedLayout;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // Inflated anew on each call, since convertView may be a recycled wrapped row that
            // cannot serve as the placeholder.
            return LayoutInflater.from(context).inflate(nothingSelectedLayout, parent, false);
        }
        // convertView may be the "nothing selected" row, so the wrapped adapter gets none
        return adapter.getView(position - 1, null, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            // A bare View gives the placeholder nothing to show in the drop-down, and isEnabled(0)
            // keeps it from being picked.
            return new View(context);
        }
        return adapter.getDropDownView(position - 1, null, parent);
    }

    @Override
    public int getCount() {
        // One more than the wrapped count, so an empty wrapped adapter still yields 1 row, the
        // placeholder.
        return adapter.getCount() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : adapter.getItem(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // -1 is the placeholder's id; wrapped ids pass through unchanged.
        return position == 0 ? -1 : adapter.getItemId(position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // Both row kinds report type 0 out of one type, which is why neither view method passes
        // convertView on to the wrapped adapter.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public boolean isEmpty() {
        // Reflects the wrapped adapter only, so with no wrapped items this reports empty even
        // though getCount() returns 1.
        return adapter.isEmpty();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        // False because position 0 is disabled; the list then asks isEnabled for each row.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position != 0;
    }
}
