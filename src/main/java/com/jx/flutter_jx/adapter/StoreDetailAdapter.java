/*
 * Shows StoreGood items as rows of bare values with no caption prefixes. Each row has a 1-based
 * sequence number, then style name, style id, color, size, code and the before-adjustment name.
 * Row views are recycled through a ViewHolder kept in each view's tag. The list is held by
 * reference and read on each call.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.inventory.storeware.StoreGood;

import java.util.List;

public class StoreDetailAdapter extends BaseAdapter {
    private final List<StoreGood> lists;
    private final Context context;

    public StoreDetailAdapter(List<StoreGood> lists, Context context) {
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
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_store_detail, null);
            holder = new ViewHolder(convertView);
            // The tag carries the holder so reused views skip the lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StoreGood good = lists.get(position);
        // The number is the position plus one: position 0 shows "1", and position 9 shows "10".
        holder.mNum.setText(String.valueOf(position + 1));
        holder.mName.setText(good.getStyleName());
        holder.mStyle.setText(good.getStyleId());
        holder.mColor.setText(good.getColorName());
        holder.mSize.setText(good.getSizeName());
        holder.mCode.setText(good.getCode());
        holder.mStore.setText(good.getAdjustBeforeName());
        return convertView;
    }

    /**
     * Holds a row's seven widgets, bound by ButterKnife.bind, which fails if the layout lacks any
     * id.
     */
    static class ViewHolder {
        @BindView(R.id.num)
        TextView mNum;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.style)
        TextView mStyle;
        @BindView(R.id.color)
        TextView mColor;
        @BindView(R.id.size)
        TextView mSize;
        @BindView(R.id.code)
        TextView mCode;
        @BindView(R.id.store)
        TextView mStore;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
