/*
 * Fills a list from an ArrayList of ClassScanner items. Each row shows an icon, a name, a MAC
 * prefixed with "mac:", and a type image, all taken from the item at that position.
 */
package com.jx.flutter_jx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.model.ClassScanner;

import java.util.ArrayList;

public class AdapterScanner extends ArrayAdapter<ClassScanner> {
    private final Context context;
    private final ArrayList<ClassScanner> deviceArrayList;

    public AdapterScanner(Context context, ArrayList<ClassScanner> deviceArrayList) {
        super(context, R.layout.list_scanner, deviceArrayList);
        this.context = context;
        this.deviceArrayList = deviceArrayList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call and convertView is not reused. attachToRoot is
        // false, so the ListView adds the row itself.
        View rowView = inflater.inflate(R.layout.list_scanner, parent, false);

        ImageView icon = rowView.findViewById(R.id.dvIcon);
        TextView name = rowView.findViewById(R.id.dvName);
        TextView mac = rowView.findViewById(R.id.dvMac);
        ImageView rssi = rowView.findViewById(R.id.dvType);

        // getIcon() and getType() supply drawable resource ids, not images.
        icon.setImageResource(deviceArrayList.get(position).getIcon());
        name.setText(deviceArrayList.get(position).getName());
        mac.setText("mac:" + deviceArrayList.get(position).getMac());
        // Despite its variable name, this dvType image shows the item's getType() resource.
        rssi.setImageResource(deviceArrayList.get(position).getType());

        return rowView;
    }
}
