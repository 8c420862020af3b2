package com.jx.flutter_jx.utils;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jx.flutter_jx.constant.NetworkConst;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A100 蓝牙UHF手持读写器驱动: 经蓝牙串口(SPP)发送 ">命令" 行, 读写器回复的行转成 NetworkConst.MESSAGE_* 消息发给当前Handler.
 * 读写器回复: ">T标签" 每个标签一行, ">C数量" 缓存标签数, ">P功率" 当前功率, ">X" 清除完成.
 */
public class RRUA100API {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public enum InventoryMode {
        INVENTORY_NORMAL, INVENTORY_SYNC
    }

    /**
     * 正在盘点(readStart 与 readStop 之间)
     */
    public boolean on_inventory = false;

    private Handler mHandler;
    private BluetoothSocket mSocket;
    private OutputStream mOut;
    private int mPower = 27;

    public RRUA100API(Context context, Handler handler) {
        this.mHandler = handler;
    }

    public void setA100Handler(Context context, Handler handler) {
        this.mHandler = handler;
    }

    public boolean isConnected() {
        return mSocket != null && mSocket.isConnected();
    }

    public void connect(final BluetoothDevice device) {
        stop();
        new Thread() {
            public void run() {
                BluetoothSocket socket = null;
                try {
                    socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    mSocket = socket;
                    mOut = socket.getOutputStream();
                    Message msg = mHandler.obtainMessage(NetworkConst.MESSAGE_DEVICE_ADDRESS);
                    Bundle bundle = new Bundle();
                    bundle.putString(NetworkConst.SCANNER_ADDR, device.getAddress());
                    msg.setData(bundle);
                    msg.sendToTarget();
                    read(socket);
                } catch (IOException e) {
                    JXUtils.mLog("A100", "连接失败: " + e);
                }
                // 重连后旧的读线程结束时, 新连接不受影响
                if (mSocket == null || mSocket == socket) {
                    mSocket = null;
                    on_inventory = false;
                    mHandler.obtainMessage(NetworkConst.MESSAGE_STATE_CHANGE, 0, -1).sendToTarget();
                }
            }
        }.start();
    }

    private void read(BluetoothSocket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith(">T")) {
                report(NetworkConst.MESSAGE_TAG, line);
            } else if (line.startsWith(">C")) {
                report(NetworkConst.MESSAGE_TAG_COUNT, line.substring(2));
            } else if (line.startsWith(">P")) {
                mPower = Integer.parseInt(line.substring(2).trim());
            } else if (line.startsWith(">X")) {
                mHandler.obtainMessage(NetworkConst.MESSAGE_CLEAR).sendToTarget();
            }
        }
    }

    private void report(int what, String text) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        mHandler.obtainMessage(what, bytes.length, -1, bytes).sendToTarget();
    }

    private void send(String command) {
        try {
            if (mOut != null) {
                mOut.write((command + "\r\n").getBytes(StandardCharsets.US_ASCII));
                mOut.flush();
            }
        } catch (IOException e) {
            JXUtils.mLog("A100", "发送失败: " + e);
        }
    }

    public void stop() {
        on_inventory = false;
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException ignored) {
            }
            mSocket = null;
        }
    }

    public void A100_getAllInformation() {
        send(">I");
    }

    public void ReportLanguage() {
        send(">L");
    }

    public void ReportSession() {
        send(">S");
    }

    public void getReadSpeed() {
        send(">r");
    }

    public void setReadSpeed(int speed) {
        send(">r" + speed);
    }

    public void A100_setAllTagReport(boolean all) {
        send(">A" + (all ? 1 : 0));
    }

    public void A100_clear_inventory() {
        send(">X");
    }

    public void A100_set_inventory_mode(InventoryMode mode) {
        send(">M" + mode.ordinal());
    }

    public void A100_readStart() {
        on_inventory = true;
        send(">R");
    }

    public void A100_readStop() {
        on_inventory = false;
        send(">Q");
    }

    public int A100_getPower() {
        return mPower;
    }

    public void A100_setPower(int power) {
        mPower = power;
        send(">P" + power);
    }

    public void A100_setBuzzerVolume(int volume) {
        send(">V" + volume);
    }

    public void A100_getSyncTagCount() {
        send(">C");
    }

    public void A100_getSyncTagList() {
        send(">G");
    }
}
