/*
 * Binds each InventoryEpc to an item_epc_new row with its number, getEpc and getEpcCode, plus an
 * info line that depends on the style name.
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
 * 唯一码列表: 序号, 唯一码("--"为空白标签), 原始EPC("--"为手输或扫码), 有款号时显示款/色/码
 */
public class SearchStyleEpcNewAdapter extends BaseAdapter {
    private final List<InventoryEpc> epcs;
    private final Context context;

    public SearchStyleEpcNewAdapter(List<InventoryEpc> epcs, Context context) {
        this.epcs = epcs;
        this.context = context;
    }

    @Override
    public int getCount() {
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
            convertView = View.inflate(context, R.layout.item_epc_new, null);
        }
        InventoryEpc epc = epcs.get(position);
        ((TextView) convertView.findViewById(R.id.epc_no)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.epc_code)).setText(epc.getEpc());
        ((TextView) convertView.findViewById(R.id.epc_raw)).setText(epc.getEpcCode());
        TextView info = convertView.findViewById(R.id.epc_info);
        // The style name alone decides whether the info line appears.
        if (epc.getStyleName() != null) {
            info.setVisibility(View.VISIBLE);
            // Fields are joined by single spaces, e.g. name T恤, id S01, color 红, size M gives "T恤
            // S01 红 M".
            info.setText(epc.getStyleName() + " " + epc.getStyleId() + " " + epc.getColorName() + " " + epc.getSizeName());
        } else {
            // GONE collapses the line for rows without style info; visibility is set in both
            // branches because recycled rows keep their previous state.
            info.setVisibility(View.GONE);
        }
        return convertView;
    }
}
