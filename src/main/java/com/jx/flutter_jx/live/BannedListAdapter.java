/*
 * Binds one row per muted viewer: the nickname, the mute count, a round-cropped avatar, and either
 * a live countdown or a permanent label depending on how long the mute has left. A tap on a row's
 * cancel button goes to the listener set through setListener, together with that row's position.
 */
package com.jx.flutter_jx.live;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.live.bean.BannedEntity;
import com.jx.flutter_jx.live.common.widget.BannedListDialog;
import com.jx.flutter_jx.utils.CustomerViewUtils;
import com.jx.flutter_jx.view.CountDownTextView;
import com.yuyh.easyadapter.recyclerview.BaseRVAdapter;
import com.yuyh.easyadapter.recyclerview.EasyRVHolder;

import java.util.ArrayList;
import java.util.Date;

public class BannedListAdapter extends BaseRVAdapter<BannedEntity> {
    private Context context;
    private ArrayList<BannedEntity> data;
    private BannedListDialog.OnBannedActionInterface mListener;
    /**
     * The layout ids pass on as varargs to BaseRVAdapter; data is also kept here because
     * getItemCount reads its size directly.
     */
    public BannedListAdapter(Context context, ArrayList<BannedEntity> data, int... layout) {
        super(context, data, layout);
        this.context = context;
        this.data = data;
    }

    public void setListener(BannedListDialog.OnBannedActionInterface bannedListDialog) {
        mListener = bannedListDialog;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    protected void onBindData(EasyRVHolder holder, final int position, BannedEntity item) {
        super.onBindData(holder, position, item);
        holder.setText(R.id.name_tv, item.getNickname());
        // Rows are recycled, so the countdown's settings and tick listener are applied again on
        // every bind; each tick rewrites the text through getMixedText using the view's time
        // indexes.
        CountDownTextView count_down_view = holder.getView(R.id.count_down_view);
        count_down_view.setNormalText("禁言结束")
                .setCountDownClickable(false)
                .setIsShowComplete(false)
                .setShowFormatTime(true)
                .setOnCountDownTickListener((millisUntilFinished, normalText, countDownTextView) -> countDownTextView.setText(
                    CustomerViewUtils.getMixedText(normalText,countDownTextView.getTimeIndexes(),false)));
        holder.setText(R.id.banned_qty, "禁言" + item.getShutUpQty() + "次");
        Date date = new Date();
        long currentStamp = date.getTime();
        // The end time is taken as seconds while Date gives milliseconds, hence the division. For
        // example, an end of 1000 with now at 900000 ms leaves 100 seconds. A mute already over
        // gives zero or less, which still takes the countdown branch.
        long banned_time = item.getShutUpTime() - currentStamp / 1000;
        // more than one day left is shown as a permanent ban
        if (banned_time > 86400L) {
            holder.setVisible(R.id.never_banned_tv, View.VISIBLE);
            count_down_view.setVisibility(View.GONE);
            holder.setText(R.id.never_banned_tv, "永久禁言");
        } else {
            holder.setVisible(R.id.never_banned_tv, View.GONE);
            count_down_view.setVisibility(View.VISIBLE);
            // Receives the remaining time in seconds, as computed above.
            count_down_view.startCountDown(banned_time);
        }
        Glide.with(context)
                .load(item.getHeadImgUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into((ImageView) holder.getView(R.id.avatar_img));
        // Captures the position of this bind. mListener is read at click time, so setListener may
        // be called after rows are bound.
        holder.getView(R.id.cancel_banned_tv).setOnClickListener(v -> {
            if(mListener != null){
                mListener.onClick(position,R.id.cancel_banned_tv);
            }
        });
    }
}
