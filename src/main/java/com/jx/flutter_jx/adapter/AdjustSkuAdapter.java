/*
 * Lists BillDetail lines for an adjustment, one recycled row per item. Each row shows product
 * name, style, colour and size, plus the number scanned in this pass (getCount()). The name,
 * colour and size labels are read from NetworkConst.getLocalField() each time a row is bound, so
 * changes to those labels appear on the next bind. getItemId returns the position, so ids are not
 * stable across list changes.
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

public class AdjustSkuAdapter extends BaseAdapter {
    private final List<BillDetail> sales;
    private final Context context;

    public AdjustSkuAdapter(List<BillDetail> sales, Context context) {
        this.sales = sales;
        this.context = context;
    }

    @Override
    public int getCount() {
        return sales.size();
    }

    @Override
    public Object getItem(int position) {
        return sales.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The first use inflates item_adjust_sku and stores a ViewHolder as its tag. Recycled
        // views reuse that holder, and every field is overwritten below, so no old text remains.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_adjust_sku, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BillDetail billDetail = sales.get(position);
        viewHolder.mName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + billDetail.getStyleName());
        viewHolder.mStyle.setText("款号：" + billDetail.getStyleId());
        viewHolder.mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + billDetail.getColorName());
        viewHolder.mSize.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + billDetail.getSizeName());
        // Shows this pass's count only; no running total is kept here.
        viewHolder.mBc.setText("本次扫码：" + billDetail.getCount());

        return convertView;
    }

    /**
     * ButterKnife fills these fields through AdjustSkuAdapter$ViewHolder_ViewBinding when the
     * constructor runs.
     */
    static class ViewHolder {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.style)
        TextView mStyle;
        @BindView(R.id.color)
        TextView mColor;
        @BindView(R.id.size)
        TextView mSize;
        @BindView(R.id.bc)
        TextView mBc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
