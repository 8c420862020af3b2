/*
 * Shows a list of SaveCode entries, one row per entry, with product details, the scanned unique
 * code, its info text, and whether the item has been received or shipped. The isIn flag, fixed at
 * construction, picks which of those two flags every row reports. getView reuses the tagged
 * ViewHolder of a recycled row. It attaches a click on the action view that, for rows that have a
 * code, posts a DoCode carrying the entry's id on the default EventBus.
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

public class OutEpcAdapter extends BaseAdapter {

    private final List<SaveCode> lists;

    private final Context context;

    /**
     * When true, each row reports the entry's in flag; when false, its out flag.
     */
    private final boolean isIn;

    public OutEpcAdapter(List<SaveCode> lists, Context context, boolean isIn) {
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
        ViewHolder holder;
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
        // An empty code leaves the caption bare and blanks the info and action text, so the row
        // shows no delete action.
        if (bean.getCode().equals("")) {
            holder.mCode.setText("唯一码：");
            holder.mInfo.setText("");
            holder.mDoCode.setText("");
        } else {
            holder.mCode.setText("唯一码：" + bean.getCode());
            holder.mInfo.setText(bean.getCodeInfo());
            holder.mDoCode.setText("删除");
        }
        holder.mDoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoCode code = new DoCode();
                // Rows with an empty code post nothing; otherwise a DoCode with flag false and
                // this entry's id goes to subscribers.
                if (!bean.getCode().equals("")) {
                    code.setFlag(false);
                    code.setId(bean.getId());
                    EventBus.getDefault().post(code);
                }
            }
        });
        if (isIn) {
            // isIn() and isOut() are read as Integers, where 0 means not yet done and any other
            // value means done, so a value of 2 also shows as done.
            if (bean.isIn().intValue() == 0) {
                holder.mIsOut.setText("是否入库：未入库");
            } else {
                holder.mIsOut.setText("是否入库：已入库");
            }
        } else {
            if (bean.isOut().intValue() == 0) {
                holder.mIsOut.setText("是否出库：未出库");
            } else {
                holder.mIsOut.setText("是否出库：已出库");
            }
        }
        return convertView;
    }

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
        @BindView(R.id.info)
        TextView mInfo;
        @BindView(R.id.isOut)
        TextView mIsOut;
        @BindView(R.id.do_code)
        TextView mDoCode;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
