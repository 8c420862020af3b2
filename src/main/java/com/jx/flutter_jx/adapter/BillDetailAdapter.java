/*
 * Shows the detail lines of a bill in a list, one item_bill_detail row each, with style name,
 * style id, color, size and count. It uses the same recycling as the bill list: a
 * ButterKnife-bound ViewHolder is stored as the tag of each newly inflated view and read back from
 * the tag when a view is reused.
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
import com.jx.flutter_jx.model.BillDetail;

import java.util.List;

/**
 * - 单据详情列表展示
 */
public class BillDetailAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The list is kept by reference, and getCount and getView read its current contents.
     */
    private final List<BillDetail> list;

    public BillDetailAdapter(List<BillDetail> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is returned as the id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_bill_detail, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BillDetail detail = list.get(i);
        // The labels for style name, color and size are read from NetworkConst.getLocalField() on
        // every bind, so a changed label appears the next time a row is drawn.
        holder.mName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + detail.getStyleName());
        // The style id and quantity lines keep fixed labels.
        holder.mStyle.setText("款号：" + detail.getStyleId());
        holder.mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + detail.getColorName());
        holder.mSize.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + detail.getSizeName());
        // For example, a count of 3 shows "数量：3".
        holder.mQty.setText("数量：" + detail.getCount());
        return view;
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
        @BindView(R.id.qty)
        TextView mQty;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
