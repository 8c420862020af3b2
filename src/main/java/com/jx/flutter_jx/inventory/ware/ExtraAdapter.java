/*
 * Adapts a list of ExtraCode items to a ListView, with one item_extra_good row per item showing
 * its sku, style, color, size, expected warehouse and unique code. The list is read on every call,
 * so changes to it appear after notifyDataSetChanged. Rows are recycled through the ViewHolder
 * stored in each view's tag.
 */
package com.jx.flutter_jx.inventory.ware;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.it.jinx.demo.inventory.ware.ExtraCode;
import com.jx.flutter_jx.R;
import com.jx.flutter_jx.constant.NetworkConst;

import java.util.List;

public class ExtraAdapter extends BaseAdapter {
	private final Context context;
	private final List<ExtraCode> list;

	public ExtraAdapter(List<ExtraCode> list, Context context) {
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
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A view is inflated and bound only when no recycled view is offered; a recycled view
		// already carries its holder in its tag.
		if (null == convertView) {
			convertView = View.inflate(context, R.layout.item_extra_good, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExtraCode taskCode = list.get(position);
		holder.mSku.setText("sku："+taskCode.getSku());
		// The style, color and size labels come from NetworkConst.getLocalField() on every bind;
		// the other labels are fixed text.
		holder.mStyleName.setText(NetworkConst.getLocalField().getPRODUCT_STYLE_NAME()+"："+taskCode.getStyleName());
		holder.mColor.setText(NetworkConst.getLocalField().getCOLOR_NAME()+"："+taskCode.getColorName());
		holder.mSize.setText(NetworkConst.getLocalField().getSIZE_NAME()+"："+taskCode.getSizeName());
		holder.mWare.setText("理论仓库："+taskCode.getWarehouseName());
		holder.mCode.setText("唯一码："+taskCode.getCode());

		return convertView;
	}

	/**
	 * Holds the six row TextViews so each bind avoids repeated view lookups.
	 */
	static class ViewHolder {

		@BindView(R.id.sku)
		TextView mSku;
		@BindView(R.id.style_name)
		TextView mStyleName;
		@BindView(R.id.color)
		TextView mColor;
		@BindView(R.id.ware)
		TextView mWare;
		@BindView(R.id.size)
		TextView mSize;
		@BindView(R.id.code)
		TextView mCode;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
