/*
 * Shows BillDetail lines, each row with product details, the quantity still outstanding, the count
 * scanned this time and a status. The isIn flag chooses whether the outstanding quantity comes
 * from the in quantities or the out quantities. isFinish replaces the status with a completed
 * label. getView reuses the tagged ViewHolder of a recycled row and rewrites every label on each
 * bind.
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

public class OutSkuAdapter extends BaseAdapter {

    private final List<BillDetail> sales;

    private final Context context;

    private final boolean isIn;

    /**
     * When true, every row shows the completed status without comparing counts.
     */
    private final boolean isFinish;

    public OutSkuAdapter(List<BillDetail> sales, Context context, boolean isIn, boolean isFinish) {
        this.sales = sales;
        this.context = context;
        this.isIn = isIn;
        this.isFinish = isFinish;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_out_sku, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BillDetail bean = sales.get(position);
        holder.mName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + bean.getStyleName());
        holder.mStyle.setText("款号：" + bean.getStyleId());
        holder.mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + bean.getColorName());
        holder.mSize.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + bean.getSizeName());
        // The scanned count is shown as is and is the value compared against the outstanding
        // quantity below.
        holder.mBc.setText("本次扫码：" + bean.getCount());
        if (isIn) {
            // Outstanding is saleInQty minus inQty, for example 10 minus 4 is 6.
            holder.mDc.setText("待入库：" + String.valueOf(bean.getSaleInQty().intValue() - bean.getInQty().intValue()));
            // isFinish is checked before the comparison, so a finished bill shows completed even
            // when the counts differ.
            if (isFinish) {
                holder.status.setText("是否正常：完成");
            } else {
                // A count equal to the outstanding quantity is normal, less is short and more is
                // over. With saleInQty 9 and inQty 2 the outstanding quantity is 7, so a count of
                // 7 is normal, 5 is short and 8 is over.
                if (bean.getCount().intValue() == bean.getSaleInQty().intValue() - bean.getInQty().intValue()) {
                    holder.status.setText("是否正常：正常");
                } else {
                    if (bean.getCount().intValue() < bean.getSaleInQty().intValue() - bean.getInQty().intValue()) {
                        holder.status.setText("是否正常：货品不足");
                    } else {
                        holder.status.setText("是否正常：货品超量");
                    }
                }
            }
        } else {
            // Outstanding is saleOutQty minus outQty.
            holder.mDc.setText("待出库：" + String.valueOf(bean.getSaleOutQty().intValue() - bean.getOutQty().intValue()));
            if (isFinish) {
                holder.status.setText("是否正常：完成");
            } else {
                // The same rule applies to the out quantities: saleOutQty 8 and outQty 3 leave 5,
                // so counts of 5, 3 and 6 give normal, short and over.
                if (bean.getCount().intValue() == bean.getSaleOutQty().intValue() - bean.getOutQty().intValue()) {
                    holder.status.setText("是否正常：正常");
                } else {
                    if (bean.getCount().intValue() < bean.getSaleOutQty().intValue() - bean.getOutQty().intValue()) {
                        holder.status.setText("是否正常：货品不足");
                    } else {
                        holder.status.setText("是否正常：货品超量");
                    }
                }
            }
        }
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
        @BindView(R.id.dc)
        TextView mDc;
        @BindView(R.id.bc)
        TextView mBc;
        @BindView(R.id.status)
        TextView status;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
