// Stand-in for the mirror's UHF RFID module on the serial port (a device, not rebuilt).
// Frames both ways: 73 00 | type(2) | addr(2) | cmd(2) | length(2) | CRC(2) | data, little-endian fields,
// CRC-16 (reflected 0xA001, init 0) over the data. Start inventory (cmd 0x20, data 01) is acknowledged and
// each tag in view (stubs/data/tags.txt, or SerialReader.inView when set) is reported once as a 0x28 frame:
// data = EPC + 9 bytes (read count 2, RSSI, antenna, 5 reserved). Stop (cmd 0x20, data 00) is acknowledged.
// Each frame the app sent is kept in SerialReader.sent as hex.
package android_serialport_api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SerialReader {
    public static final String PORT = "/dev/ttyS1";
    /** Frames the app sent, as hex, across ports. */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    /** The EPCs in front of the antenna; null: those of stubs/data/tags.txt. */
    public static volatile List<String> inView;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteArrayOutputStream in = new ByteArrayOutputStream();
    private boolean closed;

    final InputStream fromReader = new InputStream() {
        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            synchronized (SerialReader.this) {
                // a closed port delivers nothing more; the reading thread waits until it is interrupted
                while (out.size() == 0 || closed) {
                    try {
                        SerialReader.this.wait();
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        throw new InterruptedIOException();
                    }
                }
                byte[] data = out.toByteArray();
                int n = Math.min(len, data.length);
                System.arraycopy(data, 0, b, off, n);
                out.reset();
                out.write(data, n, data.length - n);
                return n;
            }
        }
    };

    final OutputStream toReader = new OutputStream() {
        @Override
        public void write(int b) throws IOException {
            synchronized (SerialReader.this) {
                if (closed) {
                    throw new IOException("port closed");
                }
                in.write(b);
                take();
            }
        }
    };

    SerialReader(String path) {
    }

    synchronized void close() {
        closed = true;
    }

    /** Answers each complete frame the app sent. */
    private void take() throws IOException {
        byte[] b = in.toByteArray();
        if (b.length > 0 && (b[0] & 0xFF) != 0x73 || b.length > 1 && b[1] != 0) {
            in.reset();
            in.write(b, 1, b.length - 1);
            return;
        }
        if (b.length < 12) {
            return;
        }
        int len = (b[8] & 0xFF) | (b[9] & 0xFF) << 8;
        if (b.length < 12 + len) {
            return;
        }
        in.reset();
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 12 + len; i++) {
            hex.append(String.format("%02X", b[i] & 0xFF));
        }
        sent.add(hex.toString());
        int cmd = (b[6] & 0xFF) | (b[7] & 0xFF) << 8;
        if (cmd == 0x20 && len == 1) {
            frame(0x20, new byte[]{0});
            if (b[12] == 1) {
                for (String tag : inView != null ? inView : Files.readAllLines(Paths.get("stubs/data/tags.txt"))) {
                    tag = tag.trim();
                    if (tag.isEmpty()) {
                        continue;
                    }
                    byte[] data = new byte[tag.length() / 2 + 9];
                    for (int i = 0; i < tag.length() / 2; i++) {
                        data[i] = (byte) Integer.parseInt(tag.substring(2 * i, 2 * i + 2), 16);
                    }
                    int t = tag.length() / 2;
                    data[t + 1] = 1;
                    data[t + 2] = (byte) 0xC8;
                    data[t + 3] = 1;
                    frame(0x28, data);
                }
            }
        }
        notifyAll();
    }

    private void frame(int cmd, byte[] data) {
        int crc = 0;
        for (byte d : data) {
            crc ^= d & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        byte[] head = {0x73, 0, 1, 0, 0, 0, (byte) cmd, (byte) (cmd >> 8), (byte) data.length, (byte) (data.length >> 8),
                (byte) crc, (byte) (crc >> 8)};
        out.write(head, 0, head.length);
        out.write(data, 0, data.length);
    }
}
