/*
 * Renders one row per SaleListBean with the bill number, customer, creator, formatted creation
 * time, a total quantity and the quantity still pending. The isOut flag chosen at construction
 * decides whether the outbound or the inbound totals are used. Rows are recycled through the
 * ViewHolder held in each view's tag.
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
import com.jx.flutter_jx.model.SaleListBean;
import com.jx.flutter_jx.utils.JXUtils;

import java.util.List;

/**
 * <p>显示出库及入库单</p>
 */
public class SaleAdapter extends BaseAdapter {
    private final List<SaleListBean> sales;
    private final Context context;
    /**
     * true uses the sale-out totals, false the sale-in totals.
     */
    private final boolean isOut;

    public SaleAdapter(List<SaleListBean> sales, Context context, boolean isOut) {
        this.sales = sales;
        this.context = context;
        this.isOut = isOut;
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
        ViewHolder holder = null;
        // Inflating only when no recycled view is passed in keeps the id lookups to once per row
        // view.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sale, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SaleListBean bean = sales.get(position);
        holder.mBill.setText("单号：" + bean.getBillNo());
        holder.mKh.setText("客户名称：" + bean.getCustomerName());
        holder.mKd.setText("开单人：" + bean.getBusinessName());
        holder.mTime.setText("开单时间：" + JXUtils.dateToString2(bean.getCreateDate()));
        // Pending is the total minus the done count: 10 to ship with 4 shipped shows 待出库：6. The
        // difference is shown as computed.
        if (isOut) {
            holder.mZs.setText("商品总数：" + bean.getTotSaleOutQty());
            holder.mDs.setText("待出库：" + String.valueOf(bean.getTotSaleOutQty() - bean.getTotOutQty()));
        } else {
            holder.mZs.setText("商品总数：" + bean.getTotSaleInQty());
            holder.mDs.setText("待入库：" + String.valueOf(bean.getTotSaleInQty() - bean.getTotInQty()));
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.bill)
        TextView mBill;
        @BindView(R.id.kh)
        TextView mKh;
        @BindView(R.id.kd)
        TextView mKd;
        @BindView(R.id.zs)
        TextView mZs;
        @BindView(R.id.ds)
        TextView mDs;
        @BindView(R.id.time)
        TextView mTime;

        /**
         * ButterKnife.bind fills the six fields through SaleAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
