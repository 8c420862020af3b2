package com.jx.flutter_jx.utils.print;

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
import android.widget.Button;
import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.base.BaseActivity;

/**
 * 选择蓝牙打印机: 列出已配对与搜索到的设备, 点选后以 EXTRA_DEVICE_ADDRESS 返回其地址
 */
public class BluetoothDeviceList extends BaseActivity {
    public static final String EXTRA_DEVICE_ADDRESS = "address";
    private BluetoothAdapter adapter;
    private ArrayAdapter<String> pairedDevices;
    private ArrayAdapter<String> newDevices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bluetooth_device_list);
        setResult(RESULT_CANCELED);
        adapter = BluetoothAdapter.getDefaultAdapter();
        pairedDevices = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        newDevices = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ListView pairedList = findViewById(R.id.paired_devices);
        ListView newList = findViewById(R.id.new_devices);
        pairedList.setAdapter(pairedDevices);
        newList.setAdapter(newDevices);
        pairedList.setOnItemClickListener(onPick);
        newList.setOnItemClickListener(onPick);
        Button scan = findViewById(R.id.button_scan);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newDevices.clear();
                if (adapter.isDiscovering()) {
                    adapter.cancelDiscovery();
                }
                adapter.startDiscovery();
            }
        });
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(receiver, filter);
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            pairedDevices.add(device.getName() + "\n" + device.getAddress());
        }
        if (pairedDevices.isEmpty()) {
            pairedDevices.add("没有已配对的设备");
        }
    }

    private final AdapterView.OnItemClickListener onPick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            String info = (String) parent.getItemAtPosition(position);
            if (!info.contains("\n")) {
                return;
            }
            adapter.cancelDiscovery();
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.length() - 17));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String info = device.getName() + "\n" + device.getAddress();
                if (device.getBondState() != BluetoothDevice.BOND_BONDED && newDevices.getPosition(info) < 0) {
                    newDevices.add(info);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        adapter.cancelDiscovery();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
