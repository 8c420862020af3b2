/*
 * Lists SaveCode entries, one recycled row per item. Each row shows product name, style, colour
 * and size (some of their labels come from NetworkConst.getLocalField()), plus the unique code,
 * the remark and a stock status. isIn chooses how the status number is worded. Tapping a row's
 * do_code view posts a DoCode event, carrying the row position, to the default EventBus. A
 * subscriber elsewhere must map that position back into the same list.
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

public class AdjustCodeAdapter extends BaseAdapter {
    private final List<SaveCode> lists;
    private final Context context;
    /**
     * With isIn true, status 1 reads in stock and anything else not in stock. With isIn false,
     * status 0 reads not in stock and anything else in stock. So status 2 shows "不在库" in the first
     * mode and "在库" in the second.
     */
    private final boolean isIn;

    public AdjustCodeAdapter(List<SaveCode> lists, Context context, boolean isIn) {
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
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The holder is created once per inflated view and kept as its tag, so recycled views skip
        // the id lookups.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_adjust_code, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SaveCode saveCode = lists.get(position);
        viewHolder.mName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + saveCode.getStyleName());
        viewHolder.mStyle.setText("款号：" + saveCode.getStyleId());
        viewHolder.mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + saveCode.getColorName());
        viewHolder.mSize.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + saveCode.getSizeName());
        viewHolder.mCode.setText("唯一码：" + saveCode.getCode());
        viewHolder.mAdjust.setText("备注：" + saveCode.getCodeInfo());
        if (isIn) {
            if (saveCode.getStatus() == 1) {
                viewHolder.inware.setText("状态：已在库");
            } else {
                viewHolder.inware.setText("状态：不在库");
            }
        } else {
            if (saveCode.getStatus() == 0) {
                viewHolder.inware.setText("状态：不在库");
            } else {
                viewHolder.inware.setText("状态：在库");
            }
        }
        // The listener is set again on every bind, so a recycled view always posts its current
        // position. The id is the list index, not an id field of the SaveCode.
        viewHolder.mDoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoCode doCode = new DoCode();
                doCode.setId(position);
                EventBus.getDefault().post(doCode);

            }
        });
        return convertView;
    }

    /**
     * The annotated fields are filled by AdjustCodeAdapter$ViewHolder_ViewBinding when
     * ButterKnife.bind runs in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.style)
        TextView mStyle;
        @BindView(R.id.color)
        TextView mColor;
        @BindView(R.id.size)
        TextView mSize;
        @BindView(R.id.code)
        TextView mCode;
        @BindView(R.id.status)
        TextView mStatus;
        @BindView(R.id.adjust)
        TextView mAdjust;
        @BindView(R.id.do_code)
        TextView mDoCode;
        @BindView(R.id.inware)
        TextView inware;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
