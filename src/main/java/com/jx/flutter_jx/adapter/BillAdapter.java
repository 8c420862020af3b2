/*
 * Shows bill records in a list, one item_bill row each, filling six text views with labelled
 * values from the BillRecord at that position. Rows are recycled: a newly inflated view gets a
 * ButterKnife-bound ViewHolder stored as its tag, and a reused view gets that holder back from the
 * tag.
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
import com.jx.flutter_jx.model.BillRecord;
import com.jx.flutter_jx.utils.JXUtils;

import java.util.List;

/**
 * - 单据记录列表展示
 */
public class BillAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list is kept as passed, not copied, and every method reads it directly.
     */
    private final List<BillRecord> list;

    public BillAdapter(List<BillRecord> list, Context context) {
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
        // The id is just the position, so an id only means something for the current list order.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_bill, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            // A reused view always carries a holder, because the inflate branch above is the only
            // place this adapter creates views and it sets the tag right away.
            holder = (ViewHolder) view.getTag();
        }
        BillRecord record = list.get(i);
        // Each line is a fixed label plus the value; for example, bill number B001 gives
        // "单号：B001".
        holder.mBill.setText("单号：" + record.getBillNo());
        holder.mTask.setText("业务单号：" + record.getTaskId());
        holder.mType.setText("业务类型：" + record.getTaskTabName());
        holder.mCount.setText("数量：" + record.getQty());
        holder.mUser.setText("操作人：" + record.getNickname());
        // The date text comes entirely from JXUtils.dateToString2.
        holder.mTime.setText("时间：" + JXUtils.dateToString2(record.getUpdateDate()));
        return view;
    }

    /**
     * Its fields are filled by the generated BillAdapter$ViewHolder_ViewBinding when bind runs.
     */
    static class ViewHolder {
        @BindView(R.id.bill)
        TextView mBill;
        @BindView(R.id.task)
        TextView mTask;
        @BindView(R.id.type)
        TextView mType;
        @BindView(R.id.count)
        TextView mCount;
        @BindView(R.id.user)
        TextView mUser;
        @BindView(R.id.time)
        TextView mTime;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
