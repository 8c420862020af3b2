/*
 * Shows bag goods in a ListView for the assistant live screen, one row per BagGoods in the given
 * list. getView recycles rows through a ViewHolder kept in each view's tag, fills the texts and
 * cover image, and wires the buttons. The explain button posts a PushGood, and a confirmed
 * take-down posts a DownGood, both on the default EventBus. The static styleId of
 * ListAssistantBaseActivity is read on every bind to mark the row now being explained.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.ListAssistantBaseActivity;
import com.jx.flutter_jx.live.bean.BagGoods;
import com.jx.flutter_jx.live.bean.DownGood;
import com.jx.flutter_jx.live.bean.PushGood;
import com.jx.flutter_jx.view.iOSAlertDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间列表
 */
public class MeetingAssistantBagListAdapter extends BaseAdapter {

    /**
     * getCount and getView read this list directly, so it must not be null.
     */
    private final List<BagGoods> list;
    private final Context context;
    /**
     * When true, the explain button is shown on every row. When false, it is hidden.
     */
    private final boolean flag;
    private final boolean canDown;

    public MeetingAssistantBagListAdapter(List<BagGoods> list, Context context) {
        this.list = list;
        this.context = context;
        this.flag = false;
        this.canDown = false;
    }

    public MeetingAssistantBagListAdapter(List<BagGoods> list, Context context, Boolean flag) {
        this.list = list;
        this.context = context;
        // Unboxing throws NullPointerException if a null Boolean is passed.
        this.flag = flag;
        this.canDown = false;
    }

    public MeetingAssistantBagListAdapter(List<BagGoods> list, Context context, Boolean flag, boolean canDown) {
        this.list = list;
        this.context = context;
        this.flag = flag;
        this.canDown = false;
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

        // A row is inflated only when nothing is offered for reuse. The holder rides in the tag,
        // so recycled rows skip the id lookups.
        if (convertView == null) {

            convertView = View.inflate(context, R.layout.item_list_bags, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BagGoods bean = list.get(position);

        // imgUrl must be non-null because equals is called on it. An empty URL loads a fixed
        // placeholder.
        if (bean.getImgUrl().equals("")) {
            Glide.with(context).load("http://images.example/product/survey/1567419586118-jpg.jpg").into(holder.mCover);
        } else {
            // A resized, 100-pixel-wide version of the same URL is loaded as the thumbnail shown
            // until the full image arrives.
            Glide.with(context).load(bean.getImgUrl()).thumbnail(Glide.with(context).load(bean.getImgUrl() + "?x-oss-process=image/resize,w_" + 100 + ",limit_0")).into(holder.mCover);
        }

        // Both states are set explicitly because a recycled row may keep the other one from its
        // last item.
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


        // The style name is used only when the mall name is null. An empty mall name is still
        // shown.
        holder.mName.setText(bean.getWxMallStyleName() != null ? bean.getWxMallStyleName() : bean.getStyleName());
        holder.mStyle.setText(bean.getStyleId());


        holder.mPrice.setText("￥" +
                ((NetworkConst.MALL_TYLE.equals("PUBMALL")) ? bean.getOnLinePrice() : bean.getOnLinePrice()));


        // Numbers are 1-based: position 0 shows NO：1.
        holder.mNo.setText("NO：" + (position + 1));

        holder.mColor.setText(bean.getColorNames());

        holder.mSize.setText(bean.getSizeNames());

        // The listener is set anew on every bind, so a recycled row never posts the item it showed
        // before. The handler uses this call's position and bean.
        holder.mToLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PushGood good = new PushGood();
                // This is the same number as the row label; for example, position 2 gives 3.
                good.setNo(position + 1);
                good.setStyleId(bean.getStyleId());
                good.setImgUrl(bean.getImgUrl());
                good.setBrandName(bean.getBrandName());
                good.setName(bean.getWxMallStyleName() != null ? bean.getWxMallStyleName() : bean.getStyleName());

                good.setPrice(
                        (NetworkConst.MALL_TYLE.equals("PUBMALL")) ? bean.getOnLinePrice() : bean.getOnLinePrice());

                EventBus.getDefault().post(good);
            }
        });

        // This runs after the default listener is set. The row matching the shared styleId swaps
        // that listener for a toast and posts nothing. Other rows get the plain label back, which
        // undoes any marker a recycled row may still carry.
        if (ListAssistantBaseActivity.styleId != null) {
            if (ListAssistantBaseActivity.styleId.equals(bean.getStyleId())) {

                holder.mToLive.setText("正在讲解");
                holder.mToLive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "已在讲解", Toast.LENGTH_SHORT).show();
                    }
                });
            } else {
                holder.mToLive.setText("讲 解");
            }
        } else {
            holder.mToLive.setText("讲 解");
        }

        holder.mToDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the confirm button acts: it posts a DownGood with the 0-based position
                // rather than the shown number. Cancel does nothing.
                new iOSAlertDialog(context).builder()
                        .setTitle("提示")
                        .setMsg("是否下架该商品？")
                        .setCancelable(false)
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                DownGood good = new DownGood();
                                good.setIndex(position);
                                EventBus.getDefault().post(good);
                            }
                        })
                        .setNegativeButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }).show();
            }
        });

        return convertView;
    }

    static
    class ViewHolder {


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
            ButterKnife.bind(this, view);
        }
    }
}
