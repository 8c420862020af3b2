/*
 * Backs a ListView of MirrorGood items, each shown as a name, a color;size line, a price and an
 * image. Rows are recycled through a ViewHolder kept in the view's tag. Tapping clear removes the
 * item from the shared backing list and posts the removed MirrorGood on the default EventBus.
 * Tapping the image posts its URL string.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.model.MirrorGood;
import com.jx.flutter_jx.view.img.SmartImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MirrorAdapter extends BaseAdapter {

    /**
     * This is the caller's own list, so the removal in the clear handler changes it for the caller
     * too.
     */
    private final List<MirrorGood> list;
    private final Context context;

    public MirrorAdapter(List<MirrorGood> list, Context context) {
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

        ViewHolder holder;

        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_shop, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MirrorGood good = list.get(position);

        holder.good_name.setText(good.getStyleName());
        holder.good_info.setText(good.getColorName() + ";" + good.getSizeName() + ";唯一码");
        holder.good_price.setText("￥ " + good.getPrice());

        // Both null and empty URLs fall back to a fixed placeholder image.
        if (good.getImgUrl() != null && !good.getImgUrl().equals("")) {
            Glide.with(context).load(good.getImgUrl()).into(holder.good_img);
        } else {
            Glide.with(context).load("http://images.example/product/survey/1567419586118-jpg.jpg").into(holder.good_img);
        }

        // The handler removes the item at the position captured at bind time and posts that same
        // MirrorGood object.
        holder.clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                list.remove(position);
                EventBus.getDefault().post(good);
            }
        });

        holder.good_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // EventBus routes by event type, so this reaches String subscribers, separate from
                // the MirrorGood posted on clear.
                EventBus.getDefault().post(good.getImgUrl());
            }
        });

        return convertView;
    }


    static
    class ViewHolder {

        @BindView(R.id.good_name)
        TextView good_name;
        @BindView(R.id.good_info)
        TextView good_info;
        @BindView(R.id.good_price)
        TextView good_price;
        @BindView(R.id.clear)
        TextView clear;
        @BindView(R.id.good_img)
        SmartImageView good_img;

        /**
         * ButterKnife.bind finds MirrorAdapter$ViewHolder_ViewBinding by name and runs it on the
         * row view.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
