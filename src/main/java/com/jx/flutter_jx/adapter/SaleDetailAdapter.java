/*
 * Feeds a list of BillDetail records to an Android list view, one row per record showing style,
 * color, size and two quantity figures. getView reuses recycled rows through a ViewHolder kept in
 * the row's tag, whose views ButterKnife binds once per inflated row. The constructor's flag picks
 * the quantity pair that every row shows: sale-out and already-out counts when true, sale-in and
 * already-in counts when false.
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

public class SaleDetailAdapter extends BaseAdapter {

    private final List<BillDetail> sales;
    private final Context context;

    /**
     * Fixed for the adapter's life; getView reads it to choose outbound or inbound quantities for
     * every row.
     */
    private final boolean flag;

    public SaleDetailAdapter(List<BillDetail> sales, Context context, boolean flag) {
        this.sales = sales;
        this.context = context;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return sales.size();
    }

    @Override
    public Object getItem(int position) {
        return sales.get(position);
    }

    /**
     * The position doubles as the id, so ids do not follow an item if the list is reordered or
     * changed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and given its holder only when no recycled view is offered; otherwise
        // the holder stored in the tag is reused, skipping repeated view lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sale_detail, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BillDetail sale = sales.get(position);
        // The color and size label names are read from NetworkConst.getLocalField() on each bind,
        // so a change there shows on the next redraw; the style label is fixed text.
        holder.mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + sale.getColorName());
        holder.mSize.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + sale.getSizeName());
        holder.mStyle.setText("款号：" + sale.getStyleId());

        // Both branches write both views, so a recycled row never keeps text from its previous
        // item.
        if (flag) {
            holder.mSl.setText("数量：" + sale.getSaleOutQty());
            holder.mYs.setText("已出库：" + sale.getOutQty());
        } else {
            holder.mSl.setText("数量：" + sale.getSaleInQty());
            holder.mYs.setText("已入库：" + sale.getInQty());
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.style)
        TextView mStyle;
        @BindView(R.id.color)
        TextView mColor;
        @BindView(R.id.size)
        TextView mSize;
        @BindView(R.id.sl)
        TextView mSl;
        @BindView(R.id.ys)
        TextView mYs;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
