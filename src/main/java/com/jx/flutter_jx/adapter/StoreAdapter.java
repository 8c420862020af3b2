/*
 * Presents a list of StoreListBean records as rows showing bill number, adjusted quantity,
 * creator, warehouse, the after-adjustment name and a formatted creation time. Rows are recycled:
 * a ViewHolder is made when a view is first inflated, stored in its tag, and reused for later
 * positions. The list is kept by reference and read on every call.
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
import com.jx.flutter_jx.inventory.storeware.StoreListBean;
import com.jx.flutter_jx.utils.JXUtils;

import java.util.List;

public class StoreAdapter extends BaseAdapter {
    private final List<StoreListBean> lists;
    private final Context context;

    public StoreAdapter(List<StoreListBean> lists, Context context) {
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
        // The id is just the position, so it is not stable across reordering.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sale, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All six fields are written on every call, so a recycled row never keeps another record's
        // text.
        StoreListBean bean = lists.get(position);
        holder.mBill.setText("单号："+bean.getBillNo());
        holder.mKh.setText("调整数量："+bean.getAdjustQty());
        holder.mKd.setText("调整人："+bean.getCreateName());
        holder.mZs.setText("调整仓库："+bean.getWarehouseName());
        holder.mDs.setText("调整库位："+bean.getAdjustAfterName());
        // The creation date is concatenated with an empty string to make a String before
        // JXUtils.dateToString2 formats it. A null date therefore reaches the formatter as the
        // text "null".
        holder.mTime.setText("调整时间："+ JXUtils.dateToString2(bean.getCreateDate()+""));
        return convertView;
    }

    /**
     * The field names do not match what getView puts in them: mKh shows the adjusted quantity, mKd
     * the creator, mZs the warehouse and mDs the after-adjustment name.
     */
    static class ViewHolder {
        @BindView(R.id.bill)
        TextView mBill;
        @BindView(R.id.kh)
        TextView mKh;
        @BindView(R.id.kd)
        TextView mKd;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.zs)
        TextView mZs;
        @BindView(R.id.ds)
        TextView mDs;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
