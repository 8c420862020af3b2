/*
 * Feeds a list with live-selling goods rows built from item_list_bags, reusing inflated rows
 * through a ViewHolder kept in the view tag. Each row shows a cover, name, style id, price,
 * colours, sizes and a 1-based number. Two optional buttons are chosen at construction: one posts
 * a PushGood for the row, and the other, after a confirm dialog, posts a DownGood carrying the
 * row's position. Actions leave the adapter only through the default EventBus, and this adapter
 * never changes the list itself.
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
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.live.bean.DownGood;
import com.jx.flutter_jx.live.bean.PushGood;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播带货商品列表，可推送到直播或下架
 */
public class BagListAdapter extends BaseAdapter {

    private final List<BagGoods> list;
    private final Context context;
    /**
     * When true, the push-to-live button is shown in every row.
     */
    private final boolean flag;
    /**
     * When true, the take-down button is shown in every row.
     */
    private final boolean canDown;

    public BagListAdapter(List<BagGoods> list, Context context) {
        this.list = list;
        this.context = context;
        this.flag = false;
        this.canDown = false;
    }

    /**
     * The Boolean is unboxed into flag, so passing null throws a NullPointerException.
     */
    public BagListAdapter(List<BagGoods> list, Context context, Boolean flag) {
        this.list = list;
        this.context = context;
        this.flag = flag;
        this.canDown = false;
    }

    public BagListAdapter(List<BagGoods> list, Context context, Boolean flag, boolean canDown) {
        this.list = list;
        this.context = context;
        this.flag = flag;
        this.canDown = canDown;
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
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. A recycled view carries its
        // holder as its tag, so every widget below must be reset on each call, or it would show
        // the previous row's state.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_bags, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BagGoods bean = list.get(position);
        // An empty image URL loads a fixed placeholder picture. Otherwise the full image is
        // loaded, with the same URL plus a resize query as a smaller thumbnail request shown
        // first.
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
        // Visibility is set in both branches because a recycled row may still carry the other
        // state.
        if (flag) {
            holder.mToLive.setVisibility(View.VISIBLE);
        } else {
            holder.mToLive.setVisibility(View.GONE);
        }

        if (canDown) {
            holder.mToDown.setVisibility(View.VISIBLE);
        } else {
            holder.mToDown.setVisibility(View.GONE);
        }
        // Prefers the mall style name and falls back to the plain style name when it is null.
        holder.mName.setText(bean.getWxMallStyleName() != null ? bean.getWxMallStyleName() : bean.getStyleName());
        holder.mStyle.setText(bean.getStyleId());
        // The mall type constant picks which price is shown. The push listener below makes the
        // same choice, so the posted price matches the displayed one.
        holder.mPrice.setText("￥" + String.valueOf(NetworkConst.MALL_TYLE.equals("PUBMALL") ? bean.getWxMallPrice() : bean.getPrice()));
        // The row number is 1-based; for example, position 0 shows NO：1.
        holder.mNo.setText("NO：" + (position + 1));
        holder.mColor.setText(bean.getColorNames());
        holder.mSize.setText(bean.getSizeNames());

        // Listeners are replaced on every bind, so the captured position and bean always belong to
        // the row now shown.
        holder.mToLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushGood good = new PushGood();
                // Carries the same 1-based number that the row displays.
                good.setNo(position + 1);
                good.setStyleId(bean.getStyleId());
                good.setImgUrl(bean.getImgUrl());
                good.setBrandName(bean.getBrandName());
                good.setName(bean.getWxMallStyleName() != null ? bean.getWxMallStyleName() : bean.getStyleName());
                good.setPrice(NetworkConst.MALL_TYLE.equals("PUBMALL") ? bean.getWxMallPrice() : bean.getPrice());
                EventBus.getDefault().post(good);
            }
        });
        holder.mToDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog cannot be cancelled by touching outside it. Only the confirm button
                // posts an event; cancel does nothing.
                new iOSAlertDialog(context).builder()
                        .setTitle("提示")
                        .setMsg("是否下架该商品？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DownGood good = new DownGood();
                                // Carries the 0-based list position, unlike the 1-based number
                                // sent in PushGood.
                                good.setIndex(position);
                                EventBus.getDefault().post(good);
                            }
                        }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        });

        return convertView;
    }

    /**
     * Holds the row's widgets, so the lookups run only once per inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.cover)
        ImageView mCover;
        @BindView(R.id.no)
        TextView mNo;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.style)
        TextView mStyle;
        @BindView(R.id.color)
        TextView mColor;
        @BindView(R.id.size)
        TextView mSize;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.to_live)
        TextView mToLive;
        @BindView(R.id.to_down)
        TextView mToDown;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view; each id must exist in item_list_bags.
            ButterKnife.bind(this, view);
        }
    }
}
