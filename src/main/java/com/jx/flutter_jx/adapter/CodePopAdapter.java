/*
 * Popup list of WareCode entries: each row's text is the code plus a counted or uncounted suffix,
 * and its color follows isInventory.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.model.WareCode;

import java.util.List;

/**
 * 智能盘点SKU下的唯一码弹窗列表: 已盘点的唯一码标为完成色, 未盘点的为黑色
 */
public class CodePopAdapter extends BaseAdapter {
    private final List<WareCode> codes;
    private final Context context;

    public CodePopAdapter(List<WareCode> codes, Context context) {
        this.codes = codes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return codes.size();
    }

    @Override
    public Object getItem(int position) {
        return codes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_epc_pop, null);
        }
        WareCode code = codes.get(position);
        TextView tv = convertView.findViewById(R.id.code);
        boolean counted = code.isInventory();
        // Two spaces separate code and status, e.g. code A001 counted gives "A001  已盘点".
        tv.setText(code.getCode() + (counted ? "  已盘点" : "  未盘点"));
        // Color is set in both branches because a recycled row may still carry the other state's
        // color.
        tv.setTextColor(context.getResources().getColor(counted ? R.color.finish : R.color.black));
        return convertView;
    }
}
