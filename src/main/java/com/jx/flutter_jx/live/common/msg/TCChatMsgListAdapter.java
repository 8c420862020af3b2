/*
 * Backs the live-room chat ListView with a list of TCChatEntity owned by the caller. The caller
 * adds to that list and calls notifyDataSetChanged, which also jumps the ListView to the last row.
 * getView reuses rows, loads the sender avatar with a fallback drawable, colors the sender name by
 * message type, and forwards avatar taps with the row position to an optional listener.
 */
package com.jx.flutter_jx.live.common.msg;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.live.utils.TCUtils;

import java.util.ArrayList;

/**
 * 直播间消息列表: 头像 + "发送者 内容", 发送者按消息类型着色(0 自己, 1 文本, 2 加入, 3 退出, 5 关注)。
 * 刷新后滚到最新一条; 点头像告知其位置。
 */
public class TCChatMsgListAdapter extends BaseAdapter {

    public interface OnAvatarClickListener {
        void onClick(int position);
    }

    private final Context context;
    private final ListView listView;
    /**
     * Shared with the caller, not copied: adding to this list and then calling
     * notifyDataSetChanged is how new messages appear.
     */
    private final ArrayList<TCChatEntity> list;
    private OnAvatarClickListener avatarClickListener;

    public TCChatMsgListAdapter(Context context, ListView listView, ArrayList<TCChatEntity> list) {
        this.context = context;
        this.listView = listView;
        this.list = list;
    }

    public void setAvatarClickListener(OnAvatarClickListener listener) {
        avatarClickListener = listener;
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
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Selecting the last index keeps the newest message in view after each refresh.
        listView.setSelection(getCount() - 1);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so every field below is set again for each position.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_chat_msg, null);
        }
        ImageView avatar = convertView.findViewById(R.id.chat_avatar);
        TextView content = convertView.findViewById(R.id.chat_content);
        TCChatEntity entity = list.get(position);
        TCUtils.showPicWithUrl(context, avatar, entity.getGrpSendUrl(), R.drawable.face);
        // Set anew on each bind so a recycled row reports its current position, not the one it was
        // created for. Taps before setAvatarClickListener is called are ignored.
        avatar.setOnClickListener(v -> {
            if (avatarClickListener != null) {
                avatarClickListener.onClick(position);
            }
        });
        // Only the sender name is colored. The span is exclusive at both ends, so the space and
        // content appended after it keep the TextView's own color.
        SpannableStringBuilder text = new SpannableStringBuilder(entity.getSenderName());
        text.setSpan(new ForegroundColorSpan(nameColor(entity.getType())), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.append(" ").append(entity.getContent());
        content.setText(text);
        return convertView;
    }

    /**
     * Types 0, 2, 3 and 5 each get their own color; type 1 and every other value fall to the
     * default branch.
     */
    private static int nameColor(int type) {
        switch (type) {
            case 0:
                return 0xFF4FC3F7;
            case 2:
                return 0xFF81C784;
            case 3:
                return Color.LTGRAY;
            case 5:
                return 0xFFFFB74D;
            default:
                return 0xFFFFD54F;
        }
    }
}
