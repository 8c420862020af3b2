/*
 * Lists goods already chosen for the live-selling selection, one swipe-to-delete row per item
 * built from item_sel_bags. A delete does these steps in order: it drops the id from the shared
 * set, removes the item from the shared list, and posts the id on the default EventBus. It then
 * closes the swipe menu and refreshes. The list and the set belong to the caller and are changed
 * in place, so the caller sees removals directly.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.view.WHImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 已添加到直播选品库的商品
 */
public class BagSelectAdapter extends BaseAdapter {

    private final List<BagGoods> list;
    private final Context context;
    /**
     * Ids of the selected goods, shared with the caller; the delete handler removes from it
     * together with the list.
     */
    private final Set<Integer> sets;

    public BagSelectAdapter(List<BagGoods> list, Context context, Set<Integer> set) {
        this.list = list;
        this.context = context;
        this.sets = set;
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
        // Final so that the delete listener can close this row's swipe menu.
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_sel_bags, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BagGoods bean = list.get(position);
        // An empty URL loads the fixed placeholder. Otherwise the full image loads, with a resized
        // copy of the same URL as the thumbnail.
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
        holder.mName.setText(bean.getWxMallStyleName() != null ? bean.getWxMallStyleName() : bean.getStyleName());
        holder.mStyle.setText(bean.getStyleId());
        holder.mPrice.setText("￥" + String.valueOf(NetworkConst.MALL_TYLE.equals("PUBMALL") ? bean.getWxMallPrice() : bean.getPrice()));
        // 1-based; for example, position 2 shows 编号：3.
        holder.mNo.setText("编号：" + (position + 1));

        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The set and the list are both edited by the captured bean rather than by
                // position, so the item removed is the one shown when the row was bound.
                sets.remove(bean.getId());
                list.remove(bean);
                EventBus.getDefault().post(bean.getId());
                // The row view is reused after the refresh, so its open swipe menu is closed
                // first.
                holder.mSw.quickClose();
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    /**
     * Caches the row widgets in the view tag, so the lookups happen once per inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.cover)
        WHImageView mCover;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.style)
        TextView mStyle;
        @BindView(R.id.no)
        TextView mNo;
        @BindView(R.id.stock)
        TextView mStock;
        @BindView(R.id.price)
        TextView mPrice;
        @BindView(R.id.delete)
        Button mDelete;
        @BindView(R.id.sw)
        SwipeMenuLayout mSw;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
