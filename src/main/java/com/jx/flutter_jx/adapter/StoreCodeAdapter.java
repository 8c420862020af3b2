/*
 * Lists StoreGood items with style name, style id, color, size, code and warehouse. A status label
 * turns red or blue depending on stock and on the item's warehouse. A per-row button posts a
 * DoCode event carrying the row's position to the default EventBus. The status check reads
 * NetworkConst.locationBean, which must be set before any row is drawn. Subscribers get only the
 * index, so they must look it up in the same list this adapter holds.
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
import com.jx.flutter_jx.inventory.storeware.StoreGood;
import com.jx.flutter_jx.model.DoCode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoreCodeAdapter extends BaseAdapter {
    private final List<StoreGood> lists;
    private final Context context;

    public StoreCodeAdapter(List<StoreGood> lists, Context context) {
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
        // The id is the position, matching the index that the button's event carries.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_store_code, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        StoreGood good = lists.get(position);
        holder.mName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME()+"："+good.getStyleName());
        holder.mStyle.setText("款号："+good.getStyleId());
        holder.mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME()+"："+good.getColorName());
        holder.mSize.setText(NetworkConst.getLocalField().getSIZE_NAME()+"："+good.getSizeName());
        holder.mCode.setText("唯一码："+good.getCode());
        holder.mAdjust.setText("仓库："+good.getWarehouseName());
        // The status is abnormal when getInStock is 0 or the item's warehouse id differs from the
        // current location's. For example, inStock 1 with warehouse 5 at location 5 shows normal.
        // The same item at location 7 shows abnormal. Text and color are set in both branches, so
        // a recycled row never keeps the previous colour.
        if(good.getInStock()==0 || good.getWarehouseId()!= NetworkConst.locationBean.getWarehouseId()){
            holder.mInware.setText("异常");
            holder.mInware.setTextColor(context.getResources().getColor(R.color.main_red));
        }else{
            holder.mInware.setText("正常");
            holder.mInware.setTextColor(context.getResources().getColor(R.color.main_blue));
        }
        // A fresh listener is attached on every bind and replaces the one from the recycled view's
        // earlier position. A click therefore reports the row now shown.
        holder.mDoCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DoCode doCode = new DoCode();
                // The final position parameter is captured, so the event carries the list index at
                // bind time rather than any item id.
                doCode.setId(position);
                EventBus.getDefault().post(doCode);
            }
        });
        return convertView;
    }

    /**
     * Holds a row's nine widgets, all filled by ButterKnife.bind in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.code)
        TextView mCode;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.style)
        TextView mStyle;
        @BindView(R.id.inware)
        TextView mInware;
        @BindView(R.id.status)
        TextView mStatus;
        @BindView(R.id.color)
        TextView mColor;
        @BindView(R.id.size)
        TextView mSize;
        @BindView(R.id.adjust)
        TextView mAdjust;
        @BindView(R.id.do_code)
        TextView mDoCode;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
