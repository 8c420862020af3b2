/*
 * Lists Product records in the same item_sku row layout used for SKU search, showing style number,
 * color, size, style name and SKU, with a header section shown only where a new style id begins.
 * Rows are recycled through a ViewHolder stored in the view tag. Each row's toSku area and
 * search_code button post a Search event on the default EventBus holding the row's product and a
 * code, 0 or 1 respectively, that lets the subscriber tell the two actions apart. Equal style ids
 * collapse under one header only when adjacent.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.Product;
import com.jx.flutter_jx.model.Search;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchStyleAdapter extends BaseAdapter {

    private final List<Product> products;
    private final Context context;

    public SearchStyleAdapter(List<Product> products, Context context) {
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
        // Position serves as id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated and bound once; recycled rows reuse the holder from their tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sku, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Product product = products.get(position);
        holder.code.setText("货号：" + product.getStyleId());
        // Color, size and style name label names are fetched from NetworkConst.getLocalField()
        // each time a row is bound.
        holder.good_color.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + product.getColorName());
        holder.good_size.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + product.getSizeName());
        holder.good_ware.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + product.getStyleName());
        holder.good_sku.setText("SKU：" + product.getSku());

        // The first row always shows its header; later rows hide it when their style id equals the
        // previous row's. For style ids X, Y, Y this gives visible, visible, gone. Visibility is
        // set in each case because recycled rows keep the old value.
        if (position == 0) {
            holder.ll.setVisibility(View.VISIBLE);
        } else {
            String id1 = product.getStyleId();
            String id2 = products.get(position - 1).getStyleId();
            if (id1.equals(id2)) {
                holder.ll.setVisibility(View.GONE);
            } else {
                holder.ll.setVisibility(View.VISIBLE);
            }
        }

        // Rebinding replaces the listeners and captures the current product, so clicks always
        // refer to the item now shown.
        holder.toSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search search = new Search();
                // Code 0 identifies the toSku area; the search_code listener below sends code 1
                // for the same product.
                search.setCode(0);
                search.setProduct(product);
                EventBus.getDefault().post(search);
            }
        });

        holder.search_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search search = new Search();
                search.setCode(1);
                search.setProduct(product);
                EventBus.getDefault().post(search);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ll)
        RelativeLayout ll;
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
        @BindView(R.id.to_sku)
        LinearLayout toSku;
        @BindView(R.id.search_code)
        Button search_code;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
