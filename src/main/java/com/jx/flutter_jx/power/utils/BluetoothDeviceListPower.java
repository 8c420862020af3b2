/*
 * Lists Bluetooth devices for picking a reader: paired devices are added at once, and discovery
 * adds more through a broadcast receiver. addresses and the adapter's rows grow together, so a
 * row's position is also its index in addresses. Tapping a row stops discovery, posts a BT event
 * with that address, and finishes.
 */
package com.jx.flutter_jx.power.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;
import com.jx.flutter_jx.model.BT;
import com.jx.flutter_jx.utils.JXUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择读写器: 列出已配对和搜索到的蓝牙设备, 选中后发出 BT(地址) 并关闭
 */
public class BluetoothDeviceListPower extends BaseActivity {
    private BluetoothAdapter mBtAdapter;
    /**
     * Parallel to mDevices by index; add keeps the two in step and refuses an address already
     * listed, so a paired device found again by discovery appears once.
     */
    private final List<String> addresses = new ArrayList<>();
    private ArrayAdapter<String> mDevices;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                add((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(intent.getAction())) {
                // Discovery is over, so the search button disabled when it started can be pressed
                // again.
                findViewById(R.id.search).setEnabled(true);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list_power);
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        mDevices = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView list = findViewById(R.id.device_list);
        list.setAdapter(mDevices);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mBtAdapter != null) {
                    mBtAdapter.cancelDiscovery();
                }
                JXUtils.mLog("选择读写器==" + addresses.get(position));
                EventBus.getDefault().post(new BT(addresses.get(position)));
                finish();
            }
        });
        findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled only if discovery actually started; if startDiscovery
                // returns false it stays usable.
                if (mBtAdapter != null && mBtAdapter.startDiscovery()) {
                    v.setEnabled(false);
                }
            }
        });
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        // Registered here and unregistered in onDestroy, so found devices are collected for the
        // whole life of the screen.
        registerReceiver(mReceiver, filter);
        if (mBtAdapter != null && mBtAdapter.getBondedDevices() != null) {
            for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
                add(device);
            }
        }
    }

    private void add(BluetoothDevice device) {
        if (device != null && !addresses.contains(device.getAddress())) {
            addresses.add(device.getAddress());
            // The row shows the name above the address; the address is what a tap sends.
            mDevices.add(device.getName() + "\n" + device.getAddress());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBtAdapter != null) {
            // Discovery is cancelled on exit as well as on selection, so no scan is left running
            // after the screen is gone.
            mBtAdapter.cancelDiscovery();
        }
        unregisterReceiver(mReceiver);
    }
}
