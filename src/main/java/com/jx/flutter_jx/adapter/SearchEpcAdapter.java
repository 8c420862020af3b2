/*
 * Binds each InventoryEpc of the caller's list to an activity_epc_item row, setting all six text
 * fields on every call so recycled rows keep nothing from their previous item.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.model.InventoryEpc;

import java.util.List;

/**
 * 找货结果列表: 序号, 唯一码与款号/款名/颜色/尺码; 显示调用方持有的列表本身
 */
public class SearchEpcAdapter extends BaseAdapter {
    private final List<InventoryEpc> epcs;
    private final Context context;

    public SearchEpcAdapter(List<InventoryEpc> epcs, Context context) {
        this.epcs = epcs;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Count is read live from the shared list, so changes made by the caller show only after
        // notifyDataSetChanged.
        return epcs.size();
    }

    @Override
    public Object getItem(int position) {
        return epcs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_epc_item, null);
        }
        // Row label is position + 1 with a dot, e.g. index 0 gives "1.".
        InventoryEpc epc = epcs.get(position);
        ((TextView) convertView.findViewById(R.id.num)).setText((position + 1) + ".");
        ((TextView) convertView.findViewById(R.id.detail_epc_v)).setText(epc.getEpc());
        ((TextView) convertView.findViewById(R.id.detail_style_id_v)).setText(epc.getStyleId());
        ((TextView) convertView.findViewById(R.id.detail_style_name_v)).setText(epc.getStyleName());
        ((TextView) convertView.findViewById(R.id.detail_color_v)).setText(epc.getColorName());
        ((TextView) convertView.findViewById(R.id.detail_size_v)).setText(epc.getSizeName());
        return convertView;
    }
}
