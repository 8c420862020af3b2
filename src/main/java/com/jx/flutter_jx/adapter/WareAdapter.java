/*
 * Warehouse list rows built from the caller's Warehouse list, each row's ware_name text set from
 * getWareHouseName.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.model.Warehouse;

import java.util.List;

/**
 * 仓库选择列表: 每行一个仓库名称, 行号即列表下标
 */
public class WareAdapter extends BaseAdapter {
    private final List<Warehouse> lists;
    private final Context context;

    public WareAdapter(List<Warehouse> lists, Context context) {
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
        // Ids are positions, so they stay valid only while the list order is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only its name text is rewritten, so the layout is
        // inflated once per visible row.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ware, null);
        }
        ((TextView) convertView.findViewById(R.id.ware_name)).setText(lists.get(position).getWareHouseName());
        return convertView;
    }
}
