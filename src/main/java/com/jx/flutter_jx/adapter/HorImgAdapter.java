/*
 * Horizontal image strip for BagGoods: each row loads the item's image URL with Glide into
 * item_hor_img, asking for a resized copy as the thumbnail.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.live.bean.BagGoods;

import java.util.List;

/**
 * 购物袋商品图片的横向列表
 */
public class HorImgAdapter extends BaseAdapter {
    private final List<BagGoods> list;
    private final Context context;

    public HorImgAdapter(List<BagGoods> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only when no row is recycled; the image is reloaded for every
        // position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_hor_img, null);
        }
        // The URL comes from the BagGoods object; the thumbnail request appends a resize query
        // with width 100 to it.
        String url = list.get(position).getImgUrl();
        Glide.with(context).load(url)
                .thumbnail(Glide.with(context).load(url + "?x-oss-process=image/resize,w_100,limit_0"))
                .into((ImageView) convertView.findViewById(R.id.img));
        return convertView;
    }
}
