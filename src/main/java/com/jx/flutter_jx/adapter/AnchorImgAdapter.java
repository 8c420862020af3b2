/*
 * Backs a horizontal image list with one row per URL string in the caller's list; each row reuses
 * or inflates item_hor_img, and Glide loads the full image while a resized copy serves as its
 * thumbnail.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;

import java.util.List;

/**
 * 主播照片横向列表, 每个地址一张图; 点击由界面处理(删除)
 */
public class AnchorImgAdapter extends BaseAdapter {
    private final List<String> list;
    private final Context context;

    public AnchorImgAdapter(List<String> list, Context context) {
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
        // Only a null convertView is inflated; a recycled row keeps its layout but its image is
        // reloaded for the new position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_hor_img, null);
        }
        String url = list.get(position);
        // The thumbnail request appends a resize query with width 100, shown until the full image
        // finishes loading.
        Glide.with(context).load(url)
                .thumbnail(Glide.with(context).load(url + "?x-oss-process=image/resize,w_100,limit_0"))
                .into((ImageView) convertView.findViewById(R.id.img));
        return convertView;
    }
}
