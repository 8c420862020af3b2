/*
 * Sends a command to the reader through ModelControl after storing the caller's CallBack in the
 * static MacCmd.callBack, where the reader's reply is delivered.
 */
package com.comm.callbackimp;

import android_serialport_api.SerialPort;

import com.comm.ModelControl;
import com.telriTro.MacCmd;

import java.util.Map;

/**
 * 向读写器发命令, 并让读写器的回复回调到调用的界面
 */
public class MessageRevicer {

    public boolean executeMessage(SerialPort sp, int flag, int modelType, Map map, CallBack callBack) {
        MacCmd.callBack = callBack;
        return ModelControl.MethodCalled(sp, flag, modelType, map);
    }
}
