/*
 * Shows a list of SaveCode items, each row giving style name, style number, color, size, unique
 * code, a status word and a clickable action view. Rows are recycled through a tag-held ViewHolder
 * that ButterKnife binds once per inflated row. The status text and its color follow the item's
 * singleGoods value, and tapping the action view posts a DoCode event on the default EventBus
 * carrying the row position, so handling happens in whichever subscriber receives that event.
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

public class SaveCodeAdapter extends BaseAdapter {
    private final List<SaveCode> lists;
    private final Context context;

    private final boolean isIn;

    public SaveCodeAdapter(List<SaveCode> lists, Context context, boolean isIn) {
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
        // Ids equal positions, matching the position sent in the DoCode event.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_save_code, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SaveCode product = lists.get(position);
        // Style name, color and size label names come from NetworkConst.getLocalField() on every
        // bind; the style number and unique code use fixed labels.
        holder.mName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + product.getStyleName());
        holder.mStyle.setText("款号：" + product.getStyleId());
        holder.mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + product.getColorName());
        holder.mSize.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + product.getSizeName());
        holder.mCode.setText("唯一码：" + product.getCode());

        // singleGoods 1 shows a normal status in black, 2 a duplicate-goods status in red, and any
        // other value a not-in-this-bill status in red; for example 0 or 3 both land in the last
        // branch.
        if (product.getSingleGoods().intValue() == 1) {
            holder.mIsIn.setText("正常");
            // Text color is set in every branch because a recycled row may still carry red from
            // the item it showed before.
            holder.mIsIn.setTextColor(context.getResources().getColor(R.color.black));
        } else if (product.getSingleGoods().intValue() == 2) {
            holder.mIsIn.setText("重复商品");
            holder.mIsIn.setTextColor(context.getResources().getColor(R.color.main_red));
        } else {
            holder.mIsIn.setText("非本单商品");
            holder.mIsIn.setTextColor(context.getResources().getColor(R.color.main_red));
        }

        // A new listener replaces the recycled row's old one on each bind, so the event always
        // carries this call's position. That id is only an index into lists, so it points at the
        // right item only while the list is unchanged.
        holder.mDoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoCode code = new DoCode();
                code.setId(position);
                EventBus.getDefault().post(code);
            }
        });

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
        @BindView(R.id.is_in)
        TextView mIsIn;
        @BindView(R.id.do_code)
        TextView mDoCode;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
