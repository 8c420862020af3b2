/*
 * Grid of Label items where each row's text, selected state, text color and background all follow
 * label.isSelect(); a tap flips that flag and redraws the whole grid, so the caller reads choices
 * from its own list.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.live.bean.Label;

import java.util.List;

/**
 * 直播标签网格; 点击标签切换选中, 选中状态记在 Label 上
 */
public class LabelAdapter extends BaseAdapter {
    private final List<Label> list;
    private final Context context;

    public LabelAdapter(List<Label> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_label, null);
        }
        // final so the click lambda captures this row's Label; the listener is replaced on every
        // getView, so a recycled view always toggles the item it currently shows.
        final Label label = list.get(position);
        TextView tv = convertView.findViewById(R.id.label);
        tv.setText(label.getName());
        tv.setSelected(label.isSelect());
        tv.setTextColor(context.getResources().getColor(label.isSelect() ? R.color.bg_White : R.color.black));
        tv.setBackgroundResource(label.isSelect() ? R.color.main_blue : R.color.bg_Gray);
        tv.setOnClickListener(v -> {
            // e.g. tapping an unselected label sets it true, and notifyDataSetChanged reruns
            // getView, giving white text on main_blue.
            label.setSelect(!label.isSelect());
            notifyDataSetChanged();
        });
        return convertView;
    }
}
