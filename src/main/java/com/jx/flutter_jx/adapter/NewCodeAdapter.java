/*
 * Shows a list of TransSaveBean items in an AdapterView, one row per item, with name, style id,
 * color, size, unique code and stock status. getView reuses a recycled row's ViewHolder kept in
 * the row's tag and fills the labels from the bean. It also hooks a click on the action view that
 * posts that row's bean on the default EventBus for whichever subscriber handles it.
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
import com.jx.flutter_jx.inventory.newbill.trans.TransSaveBean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewCodeAdapter extends BaseAdapter {

    /**
     * The caller's list itself is kept, so rows follow changes to it once the adapter is told to
     * refresh.
     */
    private final List<TransSaveBean> lists;

    private final Context context;

    public NewCodeAdapter(List<TransSaveBean> lists, Context context) {
        this.lists = lists;
        this.context = context;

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
        // A new row is inflated and its holder stored in the tag only when there is no recycled
        // view; otherwise the tag set here is read back.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_new_code, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TransSaveBean bean = lists.get(position);
        // The name, color and size captions come from NetworkConst.getLocalField(), while the
        // style and code captions are literals.
        holder.mName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME() + "：" + bean.getStyleName());
        holder.mStyle.setText("款号：" + bean.getStyleId());
        holder.mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME() + "：" + bean.getColorName());
        holder.mSize.setText(NetworkConst.getLocalField().getSIZE_NAME() + "：" + bean.getSizeName());
        holder.mCode.setText("唯一码：" + bean.getCode());
        // Only an inStock value of 1 counts as normal and is shown in black; 0 or any other value
        // shows the abnormal status in red.
        if (bean.getInStock() == 1) {//那就是可操作的，正常的
            holder.mStatus.setText("状态：正常");
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.black));
        } else {
            holder.mStatus.setText("状态：异常");
            holder.mStatus.setTextColor(context.getResources().getColor(R.color.main_red));
        }
        // The listener is set on every bind, so a recycled row posts the bean for its current
        // position, not the one it showed before.
        holder.mDoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(bean);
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
        @BindView(R.id.tv_in)
        TextView mStatus;
        @BindView(R.id.do_code)
        TextView mDoCode;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

}
