/*
 * Shows one row per WareSku, reusing row views and their holders through the view tag. Each row
 * shows SKU, style, colour, size and counting progress. It turns the finish colour once the
 * counted quantity matches the number of EPC codes, loads a thumbnail with Glide, and posts the
 * image URL on the default EventBus when the thumbnail is tapped.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.Api;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.WareSku;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WareSkuAdapter extends BaseAdapter {
    private final List<WareSku> skus;
    private final Context context;

    public WareSkuAdapter(List<WareSku> skus, Context context) {
        this.skus = skus;
        this.context = context;
    }

    @Override
    public int getCount() {
        return skus.size();
    }

    @Override
    public Object getItem(int position) {
        return skus.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and bound; a recycled convertView already carries its
        // ViewHolder in its tag, so the view lookups are not repeated.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ware_sku, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final WareSku detail = skus.get(position);
        holder.sku.setText("SKU：" + detail.getSku());
        holder.styleName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + detail.getStyleName());
        holder.styleId.setText("款号：" + detail.getStyleId());
        holder.color.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + detail.getColorName());
        holder.size.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + detail.getSizeName());
        // Progress reads counted/expected, with expected being the size of the EPC list: a qty of
        // 2 with 3 EPCs shows 2/3.
        holder.qty.setText("盘点进度：" + detail.getQty() + "/" + detail.getEpcs().size());
        // Only an exact match such as 3/3 gets the finish colour; 2/3 and also 4/3 stay white, and
        // the else branch resets a recycled row that showed a finished item before.
        if (detail.getQty() == detail.getEpcs().size()) {
            holder.mLlSku.setBackgroundColor(context.getResources().getColor(R.color.finish));
        } else {
            holder.mLlSku.setBackgroundColor(context.getResources().getColor(R.color.bg_White));
        }

        // getImgUrl must not be null here; an empty URL falls back to the fixed BIG_ELM image,
        // otherwise a resize query asking for width 100 is appended.
        if (detail.getImgUrl().equals("")) {
            Glide.with(context).load(Api.BIG_ELM).into(holder.img);
        } else {
            Glide.with(context).load(detail.getImgUrl() + "?x-oss-process=image/resize,w_100,limit_0")
                    .into(holder.img);
        }
        // The listener is replaced on every call, so a recycled view posts the URL of its current
        // row; the raw URL is posted, even when it is empty.
        holder.img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(detail.getImgUrl());
            }
        });
        return convertView;
    }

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
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.ll_sku)
        RelativeLayout mLlSku;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
