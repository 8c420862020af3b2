/*
 * Shows the goods that can be added to a live-selling selection, one row per item from item_bags.
 * Tapping the cover stores the item in a static slot on GoodDetailActivity and opens that screen.
 * Tapping the add icon marks the item selected, refreshes so the icon disappears, and posts the
 * item on the default EventBus. Because the selection flag lives on the item itself, rebinding
 * keeps the icon hidden for that item.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.GoodDetailActivity;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.view.WHImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品列表适配器
 */
public class BagsAdapter extends BaseAdapter {

    private final List<BagGoods> list;
    private final Context context;

    public BagsAdapter(List<BagGoods> list, Context context) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Recycled rows carry their holder as a tag; new rows are inflated and tagged.
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bags, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BagGoods bean = list.get(position);
        // An empty URL loads the placeholder. Otherwise the full image loads, with a resized copy
        // of the same URL as the thumbnail.
        if (bean.getImgUrl().equals("")) {
            Glide.with(context)
                    .load("http://cdn.example/product/survey/1567419586118-jpg.jpg")
                    .into(holder.mCover);
        } else {
            Glide.with(context)
                    .load(bean.getImgUrl())
                    .thumbnail(Glide.with(context).load(bean.getImgUrl() + "?x-oss-process=image/resize,w_100,limit_0"))
                    .into(holder.mCover);
        }
        // Selected items hide the add icon. Both branches are set because rows are recycled.
        if (bean.isSelect()) {
            holder.mAdd.setVisibility(View.GONE);
        } else {
            holder.mAdd.setVisibility(View.VISIBLE);
        }
        holder.mName.setText(bean.getWxMallStyleName() != null ? bean.getWxMallStyleName() : bean.getStyleName());
        holder.mStyle.setText(bean.getStyleId());
        holder.mPrice.setText("￥" + String.valueOf(NetworkConst.MALL_TYLE.equals("PUBMALL") ? bean.getWxMallPrice() : bean.getPrice()));
        holder.mCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen gets its item from this static setter, so the setter is called
                // before the activity is started.
                GoodDetailActivity.setBagGood(bean);
                ActivityUtil.start(context, GoodDetailActivity.class, false);
            }
        });
        holder.mAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the item through its position, which is the same object as bean at bind
                // time.
                list.get(position).setSelect(true);
                notifyDataSetChanged();
                // Subscribers receive the BagGoods object itself, with its select flag already
                // set.
                EventBus.getDefault().post(bean);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.cover)
        WHImageView mCover;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.style)
        TextView mStyle;
        @BindView(R.id.stock)
        TextView mStock;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.add)
        ImageView mAdd;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
