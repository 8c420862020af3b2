/*
 * Popup list showing each string of the caller's list as one row of item_epc_pop; the adapter
 * keeps the list reference, so callers change that list and call notifyDataSetChanged.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.flutter_jx.R;

import java.util.List;

/**
 * SKU下的唯一码弹窗列表: 每行一个唯一码
 */
public class EpcPopAdapter extends BaseAdapter {
    private final List<String> codes;
    private final Context context;

    public EpcPopAdapter(List<String> codes, Context context) {
        this.codes = codes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return codes.size();
    }

    @Override
    public Object getItem(int position) {
        return codes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; reused rows just receive new text.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_epc_pop, null);
        }
        ((TextView) convertView.findViewById(R.id.code)).setText(codes.get(position));
        return convertView;
    }
}
