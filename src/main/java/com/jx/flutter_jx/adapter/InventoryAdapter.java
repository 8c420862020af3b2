/*
 * Lists inventory tasks in invent_main_item rows, building on JXBaseAdapter, which holds the data
 * list and the inflater. getView reads mDatas directly, so setDatas or addDatas must supply a list
 * before rows are drawn; until then the base getCount reports 0. Views are recycled through a
 * ViewHolder kept as the view's tag.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.model.InventoryTask;

import java.util.List;

/**
 * 盘点主页适配器
 */
public class InventoryAdapter extends JXBaseAdapter<InventoryTask> {

    public InventoryAdapter(Context c) {
        super(c);
    }

    @Override
    public void setDatas(List<InventoryTask> inventoryDates) {
        super.setDatas(inventoryDates);
    }

    @Override
    public Object getItem(int position) {
        // This replaces the base version, which returns null, so item lookups through the adapter
        // return the task itself.
        return mDatas.get(position);

    }

    public InventoryTask getDateByIndex(int index) {
        return mDatas.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView taskNo;
        TextView num;
        TextView countTask;
        TextView createDate;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing the parent with false gives the row the parent's layout params without
            // attaching it.
            convertView = mInflater.inflate(R.layout.invent_main_item, parent, false);
            holder = new ViewHolder();
            holder.taskNo = convertView.findViewById(R.id.task_no);
            holder.num = convertView.findViewById(R.id.tv_num);
            holder.countTask = convertView.findViewById(R.id.count_task);
            holder.createDate = convertView.findViewById(R.id.create_date);
            convertView.setTag(holder);
        } else {
            // A reused view already holds its looked-up views in the tag, so findViewById runs
            // only once per inflated row.
            holder = (ViewHolder) convertView.getTag();
        }
        InventoryTask gd = mDatas.get(position);
        // Task number, count and creation date each get a fixed label; the date is shown exactly
        // as getCreateDate returns it.
        holder.taskNo.setText("盘点单号：" + gd.getTaskId());
        holder.countTask.setText("盘点数量：" + gd.getCountTask().toString());
        holder.createDate.setText("时间：" + gd.getCreateDate());
        return convertView;
    }
}
