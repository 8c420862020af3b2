/*
 * Feeds a list view with one row per Anchor in the supplied list. getView reuses a recycled row
 * when it gets one, taking the ViewHolder from the view tag; otherwise it inflates
 * item_list_anchor and binds a new holder. It then writes the review status in a colour, loads the
 * cover through Glide and fills in the profile texts. Last, it attaches click listeners that open
 * the anchor's detail or edit screen, passing the anchor id as a string.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.live.anchor.AnchorInfoActivity;
import com.jx.flutter_jx.live.anchor.EditorAnchorActivity;
import com.jx.flutter_jx.live.bean.Anchor;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.view.WHImageView;

import java.util.List;

public class AnchorAdapter extends BaseAdapter {
    private final List<Anchor> list;
    private final Context context;

    public AnchorAdapter(List<Anchor> list, Context context) {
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
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The tag links a recycled row to its holder, so the view lookups happen once per inflated
        // row rather than on every bind.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_anchor, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Anchor bean = list.get(position);
        // Status 0 shows "under review" in green, 1 shows "review failed" in red and 2 shows
        // "approved" in blue.
        switch (bean.getStatus()) {
            case 0:
                holder.mStatus.setText("审核中");
                holder.mStatus.setTextColor(context.getResources().getColor(R.color.main_green));
                break;
            case 1:
                holder.mStatus.setText("审核失败");
                holder.mStatus.setTextColor(context.getResources().getColor(R.color.main_red));
                break;
            case 2:
                holder.mStatus.setText("已通过");
                holder.mStatus.setTextColor(context.getResources().getColor(R.color.main_blue));
                break;
        }

        // A null URL or the string "0" means the anchor has no cover, and such rows get a fixed
        // placeholder image instead.
        if (bean.getImgUrl() != null && !bean.getImgUrl().equals("0")) {
            // The thumbnail request loads the same URL with a resize suffix that caps the width at
            // 100 px. It is shown until the full image arrives.
            Glide.with(context).load(bean.getImgUrl()).thumbnail(Glide.with(context)
                    .load(bean.getImgUrl() + "?x-oss-process=image/resize,w_100,limit_0"))
                    .into(holder.mCover);
        } else {
            Glide.with(context).load("http://images.example/product/survey/1567419586118-jpg.jpg").into(holder.mCover);
        }
        holder.mName.setText("主播：" + bean.getName());
        holder.mPhone.setText("联系方式：" + bean.getPhone());
        holder.mHeight.setText("身高：" + bean.getStature());
        holder.mWeight.setText("体重：" + bean.getWeight());
        holder.mFans.setText("粉丝数：" + bean.getFansNum());
        holder.mLive.setText("直播次数：" + bean.getLiveNum());

        // Listeners are replaced on every bind, so a recycled row always opens the anchor now at
        // this position.
        holder.mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is concatenated onto an empty string so it is passed as a String extra.
                ActivityUtil.start(context, AnchorInfoActivity.class, false, "" + bean.getId());
            }
        });

        holder.mEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.start(context, EditorAnchorActivity.class, false, "" + bean.getId());
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.status)
        TextView mStatus;
        @BindView(R.id.editor)
        ImageView mEditor;
        @BindView(R.id.cover)
        WHImageView mCover;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.phone)
        TextView mPhone;
        @BindView(R.id.height)
        TextView mHeight;
        @BindView(R.id.weight)
        TextView mWeight;
        @BindView(R.id.fans)
        TextView mFans;
        @BindView(R.id.live)
        TextView mLive;
        @BindView(R.id.ll)
        LinearLayout mLl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
