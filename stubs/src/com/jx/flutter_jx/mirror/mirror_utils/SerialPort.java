// Stand-in for the mirror board's vendor power control (com.jx.flutter_jx.mirror.mirror_utils.SerialPort,
// native on the rk board): switches the RFID module and the 5 V rail on. A JVM has no such board: the calls
// only log, and the reader on the serial port (android_serialport_api.SerialReader) is always powered.
package com.jx.flutter_jx.mirror.mirror_utils;

import java.io.IOException;

public class SerialPort {

    public SerialPort(int port, int baudrate, int flags) throws IOException {
    }

    public void rfid_poweron() {
        System.out.println("mirror board: RFID power on");
    }

    public void power_5Von() {
        System.out.println("mirror board: 5V on");
    }
}
