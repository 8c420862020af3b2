/*
 * Displays a read-only list of products in item_base_model rows, each showing the SKU, colour,
 * size, style name, price and style id. The labels for colour, size, style and price are read from
 * NetworkConst.getLocalField() on every bind, so they follow whatever that object holds at that
 * moment. Rows are reused through a ViewHolder kept in the view tag, and no click handlers are
 * set.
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
import com.jx.flutter_jx.model.Product;

import java.util.List;

/**
 * 基础款列表适配器
 */
public class BaseModelAdapter extends BaseAdapter {
    private final List<Product> products;
    private final Context context;

    public BaseModelAdapter(List<Product> products, Context context) {
        this.products = products;
        this.context = context;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and tagged with its holder; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_base_model, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Product product = products.get(position);

        // The SKU is shown in the view named code.
        holder.code.setText("SKU：" + product.getSku());
        // Each label comes from the configured field name; for example, a label 颜色 and a colour 红
        // give 颜色：红.
        holder.good_color.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + product.getColorName());
        holder.good_size.setText(NetworkConst.getLocalField().getSIZE_NAME()+"：" + product.getSizeName());
        holder.good_ware.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME()+"：" + product.getStyleName());
        // A missing price, whether null or the literal string "null", shows only the label, not
        // the word null. The text is set in both branches because the row may be recycled.
        if (product.getPrice() == null || product.getPrice().equals("null")){
            holder.good_sku.setText(NetworkConst.getLocalField().getPRICE_NAME()+"："  );
        }else {
            holder.good_sku.setText(NetworkConst.getLocalField().getPRICE_NAME()+"："  + product.getPrice());
        }

        // The style id uses a fixed label rather than a configured one.
        holder.good_id.setText("货号：" + product.getStyleId());
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.code)
        TextView code;
        @BindView(R.id.good_color)
        TextView good_color;
        @BindView(R.id.good_size)
        TextView good_size;
        @BindView(R.id.good_ware)
        TextView good_ware;
        @BindView(R.id.good_sku)
        TextView good_sku;
        @BindView(R.id.good_id)
        TextView good_id;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
