/*
 * Shows one row per SaveCode with style, colour and size labels, the unique code, a
 * normal/abnormal status and an in/out state. Rows are recycled through the ViewHolder stored in
 * each view's tag. Tapping a row's delete text posts a DoCode event with the row position on the
 * default EventBus. The isIn flag, fixed at construction, picks whether rows report the inbound or
 * the outbound state.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;
import com.jx.flutter_jx.model.DoCode;
import com.jx.flutter_jx.model.SaveCode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>ListView显示EPC</p>
 */
public class PickOutEpcAdapter extends BaseAdapter {
    /**
     * The list is held by reference; a caller that changes it must call notifyDataSetChanged so
     * getCount and getView see the new contents.
     */
    private final List<SaveCode> lists;
    private final Context context;
    /**
     * true shows each bean's isIn state, false its isOut state.
     */
    private final boolean isIn;

    public PickOutEpcAdapter(List<SaveCode> lists, Context context, boolean isIn) {
        this.lists = lists;
        this.context = context;
        this.isIn = isIn;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids are not stable when items are inserted or
        // removed.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so one is inflated and its holder
        // kept in the tag; later binds of that view skip the id lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_out_epc, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final SaveCode bean = lists.get(position);
        holder.mName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + bean.getStyleName());
        holder.mStyle.setText("款号：" + bean.getStyleId());
        holder.mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + bean.getColorName());
        holder.mSize.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + bean.getSizeName());
        // An empty code blanks the code, the status and the delete text, so the row shows nothing
        // to tap. The status colour stays as the previous bind left it, which is not visible while
        // the text is empty.
        if (bean.getCode().equals("")) {
            holder.mCode.setText("");
            holder.mInfo.setText("");
            holder.mDoCode.setText("");
        } else {
            holder.mCode.setText(bean.getCode());
            // Status 0 shows 正常 in black; any other value, for example 2, shows 异常 in red.
            if (bean.getStatus() == 0) {
                holder.mInfo.setText("正常");
                holder.mInfo.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                holder.mInfo.setText("异常");
                holder.mInfo.setTextColor(context.getResources().getColor(R.color.main_red));
            }
            holder.mDoCode.setText("删除");
        }
        // Each bind sets a new listener on this recycled view, so the captured bean and position
        // always match the row now shown.
        holder.mDoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoCode code = new DoCode();
                // The listener is attached whether or not there is a code, so the empty check is
                // repeated here; rows without a code post nothing. The event carries flag false
                // and the row position as id.
                if (!bean.getCode().equals("")) {
                    code.setFlag(false);
                    code.setId(position);
                    EventBus.getDefault().post(code);
                }
            }
        });
        if (isIn) {
            // 0 means not yet done; any other value counts as done.
            if (bean.isIn() == 0) {
                holder.mIsOut.setText("未入库");
            } else {
                holder.mIsOut.setText("已入库");
            }
        } else {
            if (bean.isOut() == 0) {
                holder.mIsOut.setText("未出库");
            } else {
                holder.mIsOut.setText("已出库");
            }
        }
        return convertView;
    }

    /**
     * Caches the row's TextViews so getView can fill a recycled row without searching for views
     * again.
     */
    static class ViewHolder {
        @BindView(R.id.code)
        TextView mCode;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.style)
        TextView mStyle;
        @BindView(R.id.tv_in)
        TextView mTvIn;
        @BindView(R.id.info)
        TextView mInfo;
        @BindView(R.id.color)
        TextView mColor;
        @BindView(R.id.size)
        TextView mSize;
        @BindView(R.id.isOut)
        TextView mIsOut;
        @BindView(R.id.do_code)
        TextView mDoCode;

        /**
         * ButterKnife.bind runs PickOutEpcAdapter$ViewHolder_ViewBinding, which fills every field
         * or throws if an id is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
