/*
 * Follows the row pattern of SaleAdapter with the item_sale_bill layout, which adds a shop name
 * and labels the bill as a sales bill. Each SaleListBean becomes one row with the bill number,
 * customer, creator, shop, formatted creation time, a quantity and what remains pending. The isOut
 * flag set at construction picks the outbound or the inbound totals.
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
public class SaleBillAdapter extends BaseAdapter {
    private final List<SaleListBean> sales;
    private final Context context;
    /**
     * true reads the sale-out quantities, false the sale-in quantities.
     */
    private final boolean isOut;

    public SaleBillAdapter(List<SaleListBean> sales, Context context, boolean isOut) {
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
        // A new row is inflated only when there is nothing to recycle; its holder rides in the tag
        // for reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sale_bill, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SaleListBean bean = sales.get(position);
        holder.mBill.setText("销售单号：" + bean.getBillNo());
        holder.mKh.setText("客户名称：" + bean.getCustomerName());
        holder.mKd.setText("开单人：" + bean.getBusinessName());
        holder.mShop.setText("门店名称：" + bean.getShop());
        holder.mTime.setText("开单时间：" + JXUtils.dateToString2(bean.getCreateDate()));
        // Pending is the total minus the done count; for example, 8 to receive with 8 already
        // received shows 待入库：0.
        if (isOut) {
            holder.mZs.setText("商品数量：" + bean.getTotSaleOutQty());
            holder.mDs.setText("待出库：" + String.valueOf(bean.getTotSaleOutQty() - bean.getTotOutQty()));
        } else {
            holder.mZs.setText("商品数量：" + bean.getTotSaleInQty());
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
        @BindView(R.id.shop)
        TextView mShop;

        /**
         * ButterKnife.bind fills the seven fields through SaleBillAdapter$ViewHolder_ViewBinding.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
