// Stand-in for android_serialport_api.SerialPort (the serial-port library whose native code opens a tty).
// On a JVM there is no tty: the port is wired to SerialReader, a stand-in of the mirror's RFID reader.
package android_serialport_api;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final SerialReader reader;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        // Baudrate and flags are ignored, unlike the real port.
        reader = new SerialReader(device.getPath());
    }

    /** What the reader sends; a read waits until bytes come. */
    public InputStream getInputStream() {
        return reader.fromReader;
    }

    /** What the app sends to the reader. */
    public OutputStream getOutputStream() {
        return reader.toReader;
    }

    public void close() {
        reader.close();
    }
}
