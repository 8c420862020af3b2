/*
 * Lists scanned EPC entries in activity_epc_item rows, with each row numbered by position and
 * showing the EPC, style name, style id, color and size. It uses JXBaseAdapter's list and
 * inflater. Views are recycled: findViewById runs once per inflated view, and the resulting
 * ViewHolder is kept as the view's tag.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.model.InventoryEpc;

import java.util.List;

/**
 * 盘点明细adapter
 */
public class InventoryEpcAdapter extends JXBaseAdapter<InventoryEpc> {

    public InventoryEpcAdapter(Context c) {
        super(c);
    }

    @Override
    public void setDatas(List<InventoryEpc> inventoryDates) {
        super.setDatas(inventoryDates);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);

    }

    public InventoryEpc getDateByIndex(int index) {
        return mDatas.get(index);
    }

    /**
     * This gives the same number as getCount, but without the null check, so a list must have been
     * set first.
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
        TextView styleName;
        TextView styleId;
        TextView color;
        TextView size;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_epc_item, parent, false);
            holder = new ViewHolder();

            // The R.id.num view receives the row number, not a value from the entry.
            holder.epcT = convertView.findViewById(R.id.num);
            holder.epc = convertView.findViewById(R.id.detail_epc_v);
            holder.styleName = convertView.findViewById(R.id.detail_style_name_v);
            holder.styleId = convertView.findViewById(R.id.detail_style_id_v);
            holder.color = convertView.findViewById(R.id.detail_color_v);
            holder.size = convertView.findViewById(R.id.detail_size_v);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InventoryEpc gd = mDatas.get(position);
        // Row numbers start at 1: position 0 shows "1" and position 9 shows "10".
        holder.epcT.setText(String.valueOf(position + 1));

        // The five entry fields are filled inside one try block, so they either all come from this
        // entry or are all reset together.
        try {
            holder.epc.setText(gd.getEpc());
            holder.styleName.setText(gd.getStyleName());
            holder.styleId.setText(gd.getStyleId());
            holder.color.setText(gd.getColorName());
            holder.size.setText(gd.getSizeName());
        } catch (Exception e) {
            holder.epc.setText("--");
            holder.styleName.setText("");
            holder.styleId.setText("");
            holder.color.setText("");
            holder.size.setText("");
        }

        return convertView;
    }
}
