/*
 * Fills item_location rows from the caller's StoreLocation list; the row view itself carries the
 * location name.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.model.StoreLocation;

import java.util.List;

/**
 * 库位列表: one row per location with its name; the position is the list index.
 */
public class LocationAdapter extends BaseAdapter {
    private final List<StoreLocation> lists;
    private final Context context;

    public LocationAdapter(List<StoreLocation> lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, so they change whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast straight to TextView, so item_location's root must be a TextView;
        // another root type throws ClassCastException.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_location, null);
        }
        ((TextView) convertView).setText(lists.get(position).getLocationName());
        return convertView;
    }
}
