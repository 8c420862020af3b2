/*
 * Lists Product records in item_sku rows showing style number, color, size, style name and SKU,
 * with a header section that appears only at the start of each run of equal style ids. Rows are
 * recycled via a ViewHolder kept in the view tag. Two controls in each row post a Search event on
 * the default EventBus carrying the row's product plus a code telling the subscriber which control
 * was pressed: 0 for the toSku area, 1 for the search_code button. Products sharing a style id get
 * a single header only when they sit next to each other in the list.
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

public class SearchSkuAdapter extends BaseAdapter {

    private final List<Product> products;
    private final Context context;

    public SearchSkuAdapter(List<Product> products, Context context) {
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
        // Ids are plain positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and bind once per new row; recycled rows bring their holder in the tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sku, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Product product = products.get(position);
        holder.code.setText("货号：" + product.getStyleId());
        // Label names for color, size and style name come from NetworkConst.getLocalField() on
        // each bind, so they follow its current values.
        holder.good_color.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + product.getColorName());
        holder.good_size.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + product.getSizeName());
        holder.good_ware.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + product.getStyleName());
        holder.good_sku.setText("SKU：" + product.getSku());

        // The header shows for the first row and wherever this style id differs from the previous
        // row's; for example style ids A, A, B give visible, gone, visible. Both outcomes set
        // visibility explicitly because a recycled row keeps its last state.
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

        // Listeners are replaced on every bind and capture this call's product, so a recycled row
        // never reports the item it showed before.
        holder.toSku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Search search = new Search();
                // Code 0 marks the toSku area as the source; the search_code button below posts
                // code 1 with the same product.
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
