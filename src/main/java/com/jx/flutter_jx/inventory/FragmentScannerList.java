/*
 * Shows paired Bluetooth readers and connects to one on tap. The host must call setBTadaper and
 * setA100 before the view is created, since initUI reads the paired list from mBTadapter and a tap
 * calls mA100. PairedListUpdate rebuilds the shared scanners list in place, putting the last-used
 * address first and marking the connected one, and creates the adapter only on its first run,
 * later runs notifying it. The root view consumes all touches.
 */
package com.jx.flutter_jx.inventory;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.adapter.AdapterScanner;
import com.jx.flutter_jx.base.BaseFragment;
import com.jx.flutter_jx.model.ClassScanner;
import com.jx.flutter_jx.utils.RRUA100API;

import java.util.ArrayList;

/**
 * 蓝牙连接: 列出已配对的读写器(上次连接的排在最前), 点击一行即连接该读写器;
 * 连接/断开的结果由 AIShopMainActivity 收到读写器消息后经 setConnectedScanner / setDisconnected 告知.
 */
public class FragmentScannerList extends BaseFragment implements View.OnTouchListener {
    /**
     * 上次连接的读写器地址
     */
    public static String mLast_addr;
    private BluetoothAdapter mBTadapter;
    private RRUA100API mA100;
    private final ArrayList<ClassScanner> scanners = new ArrayList<>();
    private AdapterScanner adapter;
    /**
     * Address of the reader currently connected, or null; used only to choose the on or off icon.
     */
    private String connectedAddr;
    /**
     * Kept from the last PairedListUpdate so setConnectedScanner and setDisconnected can rebuild
     * the list without a context argument.
     */
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scanner_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Consuming touches on the root keeps taps from reaching views of the screen beneath this
        // fragment.
        view.setOnTouchListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initUI();
    }

    @Override
    protected void initUI() {
        getView().findViewById(R.id.scanner_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        ListView listView = getView().findViewById(R.id.scanner_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes scanners, the same list the adapter shows, so the tapped row
                // and its MAC address match.
                ConnectTo(mBTadapter.getRemoteDevice(scanners.get(position).getMac()));
            }
        });
        // Must run before setAdapter, because the first call is what creates the adapter.
        PairedListUpdate(getActivity(), mLast_addr);
        listView.setAdapter(adapter);
    }

    public void setBTadaper(BluetoothAdapter adapter) {
        this.mBTadapter = adapter;
    }

    public void setA100(RRUA100API mA100) {
        this.mA100 = mA100;
    }

    /**
     * 重新读取已配对设备; lastAddr 对应的设备排在第一行
     */
    public void PairedListUpdate(Context ctx, String lastAddr) {
        context = ctx;
        // Cleared and refilled in place because the adapter holds this same list object.
        scanners.clear();
        if (mBTadapter != null) {
            for (BluetoothDevice device : mBTadapter.getBondedDevices()) {
                ClassScanner row = new ClassScanner(R.drawable.inventory_scanner, device.getName(), device.getAddress(),
                        device.getAddress().equals(connectedAddr) ? R.drawable.inventory_scanner_on : R.drawable.inventory_scanner_off);
                if (device.getAddress().equals(lastAddr)) {
                    // Inserting at index 0 keeps the last-used reader on top, e.g. bonded B, A, C
                    // with lastAddr A gives A, B, C.
                    scanners.add(0, row);
                } else {
                    scanners.add(row);
                }
            }
        }
        // Later calls only notify, so the list view keeps the adapter it was given in initUI.
        if (adapter == null) {
            adapter = new AdapterScanner(context, scanners);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    public void ConnectTo(BluetoothDevice device) {
        // An existing link is stopped before connecting, so connecting to another reader drops the
        // current one first.
        if (mA100.isConnected()) {
            mA100.stop();
        }
        mA100.connect(device);
    }

    public void setConnectedScanner(String addr) {
        connectedAddr = addr;
        // Also kept in the static mLast_addr, so a later instance of this fragment puts this
        // reader first.
        mLast_addr = addr;
        PairedListUpdate(context, addr);
    }

    public void setDisconnected(String addr) {
        connectedAddr = null;
        // mLast_addr is left unchanged, so the dropped reader still sorts first and only its icon
        // turns off.
        PairedListUpdate(context, addr);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch event on the root view.
        return true;
    }
}
