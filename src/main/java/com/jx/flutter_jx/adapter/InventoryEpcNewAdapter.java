/*
 * Lists UploadEpc entries in activity_epc_item_new rows, showing each entry's code in one text
 * view. It relies on JXBaseAdapter for the data list and inflater. It recycles views through a
 * ViewHolder stored as the view's tag.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.model.UploadEpc;

import java.util.List;

/**
 * 盘点明细adapter
 */
public class InventoryEpcNewAdapter extends JXBaseAdapter<UploadEpc> {

    public InventoryEpcNewAdapter(Context c) {
        super(c);
    }

    @Override
    public void setDatas(List<UploadEpc> inventoryDates) {
        super.setDatas(inventoryDates);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);

    }

    public UploadEpc getDateByIndex(int index) {
        return mDatas.get(index);
    }

    /**
     * This reads mDatas directly, so unlike getCount it needs a list to be set first.
     */
    public int getTotalCount() {
        return mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {

        TextView epcT;
        TextView epc;
        TextView wy;
        TextView styleName;
        TextView styleId;
        TextView color;
        TextView size;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_epc_item_new, parent, false);
            holder = new ViewHolder();

            // This is the only view this adapter looks up; the row displays nothing else.
            holder.wy = convertView.findViewById(R.id.detail_wy_v);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UploadEpc gd = mDatas.get(position);
        // The code is shown without a label, exactly as getCode returns it.
        holder.wy.setText(gd.getCode());

        return convertView;
    }
}
