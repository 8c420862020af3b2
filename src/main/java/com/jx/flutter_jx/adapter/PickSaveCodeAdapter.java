/*
 * Lists SaveCode entries as rows showing style, colour, size, the unique code and a check result
 * taken from getSingleGoods. Rows are recycled through the ViewHolder kept in each view's tag. The
 * delete text on every row posts a DoCode event with that row's position on the default EventBus.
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

public class PickSaveCodeAdapter extends BaseAdapter {
    private final List<SaveCode> lists;
    private final Context context;
    private final boolean isIn;

    public PickSaveCodeAdapter(List<SaveCode> lists, Context context, boolean isIn) {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row view is inflated only when none is available for recycling, and its holder is
        // stored in the tag for later reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_save_code, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SaveCode code = lists.get(position);
        holder.mName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + code.getStyleName());
        holder.mStyle.setText("款号" + code.getStyleId());
        holder.mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + code.getColorName());
        holder.mSize.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + code.getSizeName());
        holder.mCode.setText("唯一码：" + code.getCode());
        // 1 shows 正常 in black, 2 shows 重复商品 in red, and any other value, such as 0 or 3, shows
        // 非本单商品 in red. Every branch sets the colour, so a recycled row never keeps the colour of
        // the row it last showed.
        if (code.getSingleGoods() == 1) {
            holder.mIsIn.setText("正常");
            holder.mIsIn.setTextColor(context.getResources().getColor(R.color.black));
        } else if (code.getSingleGoods() == 2) {
            holder.mIsIn.setText("重复商品");
            holder.mIsIn.setTextColor(context.getResources().getColor(R.color.main_red));
        } else {
            holder.mIsIn.setText("非本单商品");
            holder.mIsIn.setTextColor(context.getResources().getColor(R.color.main_red));
        }
        // Every row posts on tap, with no check on the code. The listener is replaced on each
        // bind, so it always carries the position of the row now shown.
        holder.mDoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local DoCode shadows the outer SaveCode variable of the same name; only the
                // id is set on it.
                DoCode code = new DoCode();
                code.setId(position);
                EventBus.getDefault().post(code);
            }
        });

        return convertView;
    }

    /**
     * Caches the row's TextViews for reuse across binds of a recycled view.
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
        @BindView(R.id.is_in)
        TextView mIsIn;
        @BindView(R.id.color)
        TextView mColor;
        @BindView(R.id.size)
        TextView mSize;
        @BindView(R.id.do_code)
        TextView mDoCode;

        /**
         * ButterKnife.bind runs PickSaveCodeAdapter$ViewHolder_ViewBinding, which fills the eight
         * fields.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
