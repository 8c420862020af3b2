/*
 * Shows InventoryEpc records one per activity_epc_item row, copying EPC, style name, style id,
 * color and size straight into five text views with no labels or formatting. Recycled rows keep
 * their ViewHolder in the view tag, so views are looked up only once per inflated row.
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
import com.jx.flutter_jx.model.InventoryEpc;

import java.util.List;

public class SearchStyleEpcAdapter extends BaseAdapter {
    private final List<InventoryEpc> epcs;
    private final Context context;

    public SearchStyleEpcAdapter(List<InventoryEpc> epcs, Context context) {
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
        // Ids are positions, so they do not identify an item across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With a null parent, the layout's root layout_ attributes are not applied when inflating;
        // the list gives the row default layout params when it adds it.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.activity_epc_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InventoryEpc epc = epcs.get(position);
        // All five views are overwritten on every bind, so a recycled row shows no data from its
        // earlier item.
        holder.epc.setText(epc.getEpc());
        holder.styleName.setText(epc.getStyleName());
        holder.styleId.setText(epc.getStyleId());
        holder.color.setText(epc.getColorName());
        holder.size.setText(epc.getSizeName());

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.detail_epc_v)
        TextView epc;
        @BindView(R.id.detail_style_name_v)
        TextView styleName;
        @BindView(R.id.detail_style_id_v)
        TextView styleId;
        @BindView(R.id.detail_color_v)
        TextView color;
        @BindView(R.id.detail_size_v)
        TextView size;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
