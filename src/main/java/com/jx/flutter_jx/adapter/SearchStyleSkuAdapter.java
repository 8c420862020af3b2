/*
 * Supplies an AdapterView with one row per InventorySku, showing SKU, style name, style id, color,
 * size and quantity. getView reuses recycled rows through a ViewHolder kept in the view's tag. The
 * style, color and size captions come from NetworkConst.getLocalField(), which must return a
 * usable object whenever rows are drawn. The list passed in is stored as is, so later changes the
 * caller makes to it are seen on the next draw.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.InventorySku;

import java.util.List;

public class SearchStyleSkuAdapter extends BaseAdapter {
    /**
     * Caller's list, not copied; getCount, getItem and getView all read it directly.
     */
    private final List<InventorySku> epcs;
    private final Context context;

    public SearchStyleSkuAdapter(List<InventorySku> epcs, Context context) {
        this.epcs = epcs;
        this.context = context;
    }

    @Override
    public int getCount() {
        return epcs.size();
    }

    @Override
    public Object getItem(int position) {
        return epcs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_main_item, null);
            holder = new ViewHolder(convertView);
            // Keeping the holder as the tag lets the else branch reuse it instead of looking the
            // views up again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InventorySku inventoryRfid = epcs.get(position);
        // A null or empty SKU counts as no local match. The row then shows a placeholder SKU text
        // with blank style, color and size values. Both branches write every text field, so
        // nothing stale survives from a recycled row.
        if(inventoryRfid.getSku()!=null && !inventoryRfid.getSku().equals("")){
            holder.sku.setText("SKU："+inventoryRfid.getSku());
            holder.styleName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME()+"："+inventoryRfid.getStyleName());
            holder.styleId.setText("款号："+inventoryRfid.getStyleId());
            holder.color.setText(NetworkConst.getLocalField().getCOLOR_NAME()+"："+inventoryRfid.getColorName());
            holder.size.setText(NetworkConst.getLocalField().getSIZE_NAME()+"："+inventoryRfid.getSizeName());
        }else{
            holder.sku.setText("SKU：未匹配到本地数据");
            holder.styleName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME()+"：");
            holder.styleId.setText("款号：");
            holder.color.setText(NetworkConst.getLocalField().getCOLOR_NAME()+"：");
            holder.size.setText(NetworkConst.getLocalField().getSIZE_NAME()+"：");
        }
        // Quantity is shown in both cases, converted with String.valueOf.
        holder.qty.setText("数量："+String.valueOf(inventoryRfid.getQty()));
        return convertView;
    }

    /**
     * Holds one row's widgets. The constructor fills every annotated field through
     * ButterKnife.bind, which fails if the inflated layout lacks any of these ids.
     */
    static class ViewHolder {
        @BindView(R.id.detail_sku_v)
        TextView sku;
        @BindView(R.id.detail_style_name_v)
        TextView styleName;
        @BindView(R.id.detail_style_id_v)
        TextView styleId;
        @BindView(R.id.detail_color_v)
        TextView color;
        @BindView(R.id.detail_size_v)
        TextView size;
        @BindView(R.id.detail_qty_v)
        TextView qty;
        @BindView(R.id.ll_sku)
        LinearLayout mLlSku;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
