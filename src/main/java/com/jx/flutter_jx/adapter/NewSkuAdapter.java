/*
 * Shows a list of NewSku lines, one row per SKU, with style name, style id, color, size, quantity,
 * unit price and total price. getView either reuses a recycled row's ViewHolder from its tag or
 * inflates a new row and tags it. It then writes every label from the SKU at that position. Rows
 * have no click handling.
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
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.NewSku;

import java.util.List;

public class NewSkuAdapter extends BaseAdapter {

    /**
     * Held by reference, so the row count follows the caller's list.
     */
    private final List<NewSku> list;

    private final Context context;

    public NewSkuAdapter(List<NewSku> list, Context context) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_new_sku, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rewritten on each bind, which keeps a recycled row from showing the
        // previous SKU's values.
        NewSku sku = list.get(position);
        holder.mName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + sku.getStyleName());
        holder.mStyle.setText("款号：" + sku.getStyleId());
        holder.mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + sku.getColorName());
        holder.mSize.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + sku.getSizeName());
        holder.mCount.setText("调拨数量：" + sku.getQty());
        // The price caption comes from NetworkConst.getLocalField(), like the name, color and size
        // captions, and the values are appended as returned, with no formatting.
        holder.mPrice.setText(NetworkConst.getLocalField().getPRICE_NAME() + "：" + sku.getPrice());
        holder.mTotal.setText("总价：" + sku.getTotPrice());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.style)
        TextView mStyle;
        @BindView(R.id.color)
        TextView mColor;
        @BindView(R.id.size)
        TextView mSize;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.count)
        TextView mCount;
        @BindView(R.id.total)
        TextView mTotal;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
