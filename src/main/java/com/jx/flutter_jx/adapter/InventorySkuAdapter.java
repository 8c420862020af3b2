/*
 * Lists inventory SKU totals in activity_main_item rows, showing SKU, style name, style id, color,
 * size and quantity, each with a label. It builds on JXBaseAdapter, whose list must be set before
 * rows are drawn. Views are recycled through a ViewHolder that is filled by findViewById once per
 * inflated view and kept as the view's tag.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.InventorySku;

import java.util.List;

/**
 * 盘点sku adapter
 */
public class InventorySkuAdapter extends JXBaseAdapter<InventorySku> {

    public InventorySkuAdapter(Context c) {
        super(c);
    }

    @Override
    public void setDatas(List<InventorySku> skuDates) {
        super.setDatas(skuDates);
    }

    @Override
    public Object getItem(int position) {
        // This overrides the base getItem, which returns null, so callers get the InventorySku at
        // that position.
        return mDatas.get(position);

    }

    public InventorySku getDateByIndex(int index) {
        return mDatas.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView sku;
        TextView styleName;
        TextView styleId;
        TextView color;
        TextView size;
        TextView num;
        TextView qty;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_main_item, parent, false);
            holder = new ViewHolder();

            // These lookups run only when a view is first inflated; reused views get the same
            // references back from the tag.
            holder.sku = convertView.findViewById(R.id.detail_sku_v);
            holder.styleName = convertView.findViewById(R.id.detail_style_name_v);
            holder.styleId = convertView.findViewById(R.id.detail_style_id_v);
            holder.color = convertView.findViewById(R.id.detail_color_v);
            holder.size = convertView.findViewById(R.id.detail_size_v);
            holder.qty = convertView.findViewById(R.id.detail_qty_v);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        InventorySku gd = mDatas.get(position);

        // The SKU and style id lines use fixed labels.
        holder.sku.setText("SKU："+gd.getSku());
        // The labels for style name, color and size are read from NetworkConst.getLocalField()
        // each time a row binds, so they follow the current setting.
        holder.styleName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + gd.getStyleName());
        holder.styleId.setText("款号：" + gd.getStyleId());
        holder.color.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + gd.getColorName());
        holder.size.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + gd.getSizeName());
        // String.valueOf turns the quantity into text; for example, a quantity of 12 shows
        // "数量：12".
        holder.qty.setText("数量：" + String.valueOf(gd.getQty()));

        return convertView;
    }

}
