/*
 * Backs the list of live-stream announcements, one row per Announce. getView recycles rows through
 * a ViewHolder kept in the view tag. It then shows the cover, a live status that also decides
 * whether the open and edit buttons appear, the theme, the anchor name, up to three tags and the
 * start time. An open or delete tap publishes the Announce on the default EventBus. A row or edit
 * tap hands the Announce to CheckAnnounceActivity or AddLiveActivity through their static setters
 * and then starts that screen. These taps also write the static NetworkConst.MALL_TYLE and the
 * refresh flags of the two mall fragments, so row clicks change shared state.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.live.AddLiveActivity;
import com.jx.flutter_jx.live.CheckAnnounceActivity;
import com.jx.flutter_jx.live.PubMallFragment;
import com.jx.flutter_jx.live.WxMallListFragment;
import com.jx.flutter_jx.live.bean.Announce;
import com.jx.flutter_jx.utils.ActivityUtil;
import com.jx.flutter_jx.utils.JXUtils;
import com.jx.flutter_jx.view.WHImageView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnnounceAdapter extends BaseAdapter {
    private final List<Announce> list;
    private final Context context;

    public AnnounceAdapter(List<Announce> list, Context context) {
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
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled row already carries its holder in the tag; only a new row is inflated and
        // bound.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_announce, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Announce bean = list.get(position);
        // The thumbnail request adds a resize suffix that caps the width at 100 px, and it is
        // shown until the full-size image loads.
        Glide.with(context).load(bean.getImgUrl()).thumbnail(Glide.with(context)
                .load(bean.getImgUrl() + "?x-oss-process=image/resize,w_100,limit_0"))
                .into(holder.mCover);

        // Null or 0 means the stream has not started, and only then are the open and edit buttons
        // shown. 1 is live, 3 is ended, and any other value, e.g. 2, counts as expired; every
        // started state hides both buttons. Visibility is set in each branch because rows are
        // recycled.
        if (bean.getLiveStatus() != null && bean.getLiveStatus() != 0) {
            if (bean.getLiveStatus() == 1) {
                holder.mStatus.setText("直播中");
                holder.mStatus.setTextColor(context.getResources().getColor(R.color.main_green));
                holder.mOpen.setVisibility(View.GONE);
                holder.mEditor.setVisibility(View.GONE);

            } else if (bean.getLiveStatus() == 3) {
                holder.mStatus.setText("已结束");
                holder.mStatus.setTextColor(context.getResources().getColor(R.color.main_red));
                holder.mOpen.setVisibility(View.GONE);
                holder.mEditor.setVisibility(View.GONE);

            } else {
                holder.mStatus.setText("已过期");
                holder.mStatus.setTextColor(context.getResources().getColor(R.color.loading_yellow));
                holder.mOpen.setVisibility(View.GONE);
                holder.mEditor.setVisibility(View.GONE);
            }

        } else {
            holder.mStatus.setText("未开播");
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.main_blue));
            holder.mOpen.setVisibility(View.VISIBLE);
            holder.mEditor.setVisibility(View.VISIBLE);
        }

        holder.mTitle.setText("直播主题：" + bean.getLiveName());
        // getAnchor() is dereferenced without a check, so every Announce here must carry an
        // anchor.
        holder.mName.setText("主播：" + bean.getAnchor().getName());
        // Only 1–3 tags are handled. With null, zero or more than three tags all labels stay
        // hidden.
        holder.mLabel1.setVisibility(View.GONE);
        holder.mLabel2.setVisibility(View.GONE);
        holder.mLabel3.setVisibility(View.GONE);
        if (bean.getTags() != null) {
            switch (bean.getTags().size()) {
                case 1:
                    holder.mLabel1.setVisibility(View.VISIBLE);
                    holder.mLabel2.setVisibility(View.GONE);
                    holder.mLabel3.setVisibility(View.GONE);
                    holder.mLabel1.setText(bean.getTags().get(0).getName());
                    break;
                case 2:
                    holder.mLabel1.setVisibility(View.VISIBLE);
                    holder.mLabel2.setVisibility(View.VISIBLE);
                    holder.mLabel3.setVisibility(View.GONE);
                    holder.mLabel1.setText(bean.getTags().get(0).getName());
                    holder.mLabel2.setText(bean.getTags().get(1).getName());
                    break;
                case 3:
                    holder.mLabel1.setVisibility(View.VISIBLE);
                    holder.mLabel2.setVisibility(View.VISIBLE);
                    holder.mLabel3.setVisibility(View.VISIBLE);
                    holder.mLabel1.setText(bean.getTags().get(0).getName());
                    holder.mLabel2.setText(bean.getTags().get(1).getName());
                    holder.mLabel3.setText(bean.getTags().get(2).getName());
                    break;
            }
        }

        // A missing start date falls back to the current time, so such rows show the moment of
        // binding.
        Date date = bean.getLiveStartDate() != null ? bean.getLiveStartDate() : new Date();

        String time = JXUtils.dateToString3(date);
        holder.mTime.setText("开播时间：" + time);
        // This final copy is for the anonymous listener, because holder is reassigned and so is
        // not effectively final.
        final ViewHolder viewHolder = holder;
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting is refused with a toast while the stream is live (status 1). For any
                // other status the swipe menu is closed before the event is posted.
                if (bean.getLiveStatus() != null && bean.getLiveStatus() == 1) {
                    Toast.makeText(context, "直播中，无法删除", Toast.LENGTH_SHORT).show();
                    return;
                }
                viewHolder.mSw.quickClose();
                // open=false marks this as a delete event. The open button posts the same object
                // with open=true, so the flag is the only thing that tells the two events apart.
                bean.setOpen(false);
                EventBus.getDefault().post(bean);
            }
        });
        holder.mLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's live type is stored globally before the detail screen starts, and the
                // Announce is passed through a static setter rather than an intent extra.
                NetworkConst.MALL_TYLE = bean.getLiveType();
                CheckAnnounceActivity.setAnnounce(bean);
                ActivityUtil.start(context, CheckAnnounceActivity.class, false);
            }
        });

        holder.mOpen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks which mall fragment to flag for refresh from the shared static MALL_TYLE,
                // not from this row's own live type.
                if (NetworkConst.MALL_TYLE.equals("WX_MALL")) {
                    WxMallListFragment.isWXRefresh = true;
                } else {
                    PubMallFragment.isPUBRefresh = true;
                }
                bean.setOpen(true);
                EventBus.getDefault().post(bean);
            }
        });

        holder.mEditor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as the row tap, but into AddLiveActivity through its own static
                // setter for editing.
                NetworkConst.MALL_TYLE = bean.getLiveType();
                AddLiveActivity.setEdAnnounce(bean);
                ActivityUtil.start(context, AddLiveActivity.class, false);
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.editor)
        ImageView mEditor;
        @BindView(R.id.cover)
        WHImageView mCover;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.title)
        TextView mTitle;
        @BindView(R.id.ll)
        LinearLayout mLl;
        @BindView(R.id.status)
        TextView mStatus;
        @BindView(R.id.open)
        TextView mOpen;
        @BindView(R.id.time)
        TextView mTime;
        @BindView(R.id.label1)
        TextView mLabel1;
        @BindView(R.id.label2)
        TextView mLabel2;
        @BindView(R.id.label3)
        TextView mLabel3;
        @BindView(R.id.delete)
        Button mDelete;
        @BindView(R.id.sw)
        SwipeMenuLayout mSw;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
