/*
 * Lists InventoryEpc rows backed directly by the caller's list, so later changes appear after
 * notifyDataSetChanged; each row shows a 1-based number and the EPC text, e.g. position 0 shows
 * "1".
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
 * 箱内扫描到的标签: 序号 + 唯一码 (白卡显示 "--")
 */
public class BoxEpcAdapter extends BaseAdapter {
    private final List<InventoryEpc> epcs;
    private final Context context;

    public BoxEpcAdapter(List<InventoryEpc> epcs, Context context) {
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
        // Recycled rows keep their layout only; both texts are set on every call, so nothing from
        // the previous item remains.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_box_epc, null);
        }
        ((TextView) convertView.findViewById(R.id.num)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.epc)).setText(epcs.get(position).getEpc());
        return convertView;
    }
}
