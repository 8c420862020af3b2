package com.jx.flutter_jx.support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the Bluetooth UHF handheld reader (device, not rebuilt), at the Bluetooth socket seam of Robolectric's shadows.
 * {@link #install()} pairs a device named "A100" and answers on the SPP socket the app opens to it:
 * ASCII lines (RRUA100API): ">R" reports the tags in view (stubs/data/tags.txt) as ">T&lt;EPC&gt;" lines, ">Q" stops,
 * ">C" answers ">C&lt;count&gt;", ">G" lists the kept tags, ">X" clears and answers ">X", ">P" / ">P&lt;n&gt;" answers ">P&lt;power&gt;";
 * binary frames [len][adr][cmd][data][crc lo][crc hi] (power.utils.BTClient): 0x21 reader info, 0x2F power, 0x22 region,
 * 0x01 inventory answered with the tags in view. Every command the app sent is kept in {@link #sent()}.
 */
public final class A100Reader {
    /**
     * The address the paired "A100" device has.
     */
    public static final String ADDRESS = "20:19:0A:10:00:01";
    /** EPCs the reader sees; tests may change it. */
    public static final List<String> inView = Collections.synchronizedList(new ArrayList<>());
    private static final List<String> sent = Collections.synchronizedList(new ArrayList<>());
    /**
     * Tags read since the last ">X", in first-seen order with no duplicates. ">C" counts them and
     * ">G" lists them.
     */
    private static final Set<String> kept = Collections.synchronizedSet(new LinkedHashSet<>());
    /**
     * install() leaves this as it is, so a power set in one test stays for later ones.
     */
    private static volatile int power = 27;

    private A100Reader() {
    }

    /** Switches Bluetooth on, pairs "A100" and serves every socket the app opens; returns the device. */
    public static BluetoothDevice install() {
        try {
            // Reloaded from tags.txt on every install, with blank lines skipped, so a test's
            // changes to inView end at the next install.
            inView.clear();
            for (String line : Files.readAllLines(Paths.get("stubs/data/tags.txt"))) {
                if (!line.trim().isEmpty()) {
                    inView.add(line.trim());
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        sent.clear();
        kept.clear();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("A100");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        Set<BluetoothDevice> bonded = new HashSet<>();
        bonded.add(device);
        shadowOf(adapter).setBondedDevices(bonded);
        // The new Link puts its socket in place as the one every device hands out.
        new Link();
        return device;
    }

    /** The commands the app sent: ASCII lines as text, binary frames as hex. */
    public static List<String> sent() {
        synchronized (sent) {
            return new ArrayList<>(sent);
        }
    }

    /**
     * One connection. Robolectric hands every device one shared socket; when the app connects it, the next socket is put in
     * its place, so a later connect gets a fresh one. Commands are answered in the app's write call.
     */
    private static final class Link {
        private final BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        private final ByteArrayOutputStream toApp = new ByteArrayOutputStream();
        private final ByteArrayOutputStream fromApp = new ByteArrayOutputStream();
        private boolean closed;

        Link() {
            ShadowBluetoothSocket shadow = shadowOf(socket);
            ReflectionHelpers.setField(shadow, "inputStream", new InputStream() {
                @Override
                public int read() throws IOException {
                    byte[] one = new byte[1];
                    // Returns the byte as 0..255, or -1 at end of stream.
                    return read(one, 0, 1) < 0 ? -1 : one[0] & 0xFF;
                }

                @Override
                public int read(byte[] b, int off, int len) throws IOException {
                    synchronized (Link.this) {
                        // Blocks until a reply is queued or the link closes. wait() releases the
                        // lock so the app's write can queue a reply.
                        while (toApp.size() == 0 && !closed) {
                            try {
                                Link.this.wait();
                            } catch (InterruptedException e) {
                                throw new IOException(e);
                            }
                        }
                        // Closed with nothing left to read means end of stream. Bytes queued
                        // before the close are still delivered.
                        if (toApp.size() == 0) {
                            return -1;
                        }
                        byte[] data = toApp.toByteArray();
                        int n = Math.min(len, data.length);
                        System.arraycopy(data, 0, b, off, n);
                        // Keeps the unread tail for the next read.
                        toApp.reset();
                        toApp.write(data, n, data.length - n);
                        return n;
                    }
                }

                @Override
                public int available() {
                    synchronized (Link.this) {
                        return toApp.size();
                    }
                }

                @Override
                public void close() {
                    shut();
                }
            });
            // Every method is overridden, so no pipe is ever connected or used.
            shadow.setOutputStream(new PipedOutputStream() {
                @Override
                public void write(int b) throws IOException {
                    write(new byte[]{(byte) b}, 0, 1);
                }

                @Override
                public void write(byte[] b, int off, int len) throws IOException {
                    synchronized (Link.this) {
                        // Like a real closed socket, a write after close fails.
                        if (closed) {
                            throw new IOException("socket closed");
                        }
                        fromApp.write(b, off, len);
                        byte[] data = fromApp.toByteArray();
                        // Only complete commands are answered. A partial command stays in fromApp
                        // until the rest of its bytes arrive.
                        int used = handle(data, toApp);
                        fromApp.reset();
                        fromApp.write(data, used, data.length - used);
                        // Wakes a read that is blocked waiting for a reply.
                        Link.this.notifyAll();
                    }
                }

                @Override
                public void flush() {
                }

                @Override
                public void close() {
                }
            });
            // connect() takes and gives back this permit, close() gives it back: the seam to see both
            ReflectionHelpers.setField(shadow, "connectSemaphore", new Semaphore(1) {
                @Override
                public void acquire() throws InterruptedException {
                    super.acquire();
                    // Once this socket reports connected, a fresh Link replaces it as the shared
                    // socket. This Link keeps serving the app.
                    if (socket.isConnected()) {
                        new Link();
                    }
                }

                @Override
                public void release() {
                    super.release();
                    // A release after close finds the state CLOSED and ends the read stream.
                    if ("CLOSED".equals(String.valueOf((Object) ReflectionHelpers.getField(shadow, "state")))) {
                        shut();
                    }
                }
            });
            // Every BluetoothDevice now hands out this socket until the next Link replaces it.
            ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", socket);
        }

        /**
         * Synchronized on the Link, the same monitor read() waits on.
         */
        private synchronized void shut() {
            closed = true;
            notifyAll();
        }
    }

    /** Answers the complete commands at the start of data; returns the bytes used. */
    private static int handle(byte[] data, OutputStream out) throws IOException {
        int pos = 0;
        while (pos < data.length) {
            // A '>' starts an ASCII line. Any other byte is read as the length byte of a binary
            // frame.
            if (data[pos] == '>') {
                int end = pos;
                while (end < data.length && data[end] != '\n') {
                    end++;
                }
                // The line has no '\n' yet, so its bytes are kept for the next write.
                if (end == data.length) {
                    break;
                }
                // trim drops the '\r' of a "\r\n" ending.
                String line = new String(data, pos, end - pos, StandardCharsets.US_ASCII).trim();
                sent.add(line);
                answerLine(line, out);
                pos = end + 1;
            } else {
                // The length counts the bytes after itself, so a frame is len+1 bytes; e.g. len 4
                // is [len][adr][cmd][crc lo][crc hi]. A length below 4, or a complete frame whose
                // CRC is not 0, skips one byte to find the next frame.
                int len = data[pos] & 0xFF;
                if (len < 4 || (pos + len + 1 <= data.length && crc(data, pos, len + 1) != 0)) {
                    pos++;
                    continue;
                }
                // The frame is incomplete, so it waits for more bytes.
                if (pos + len + 1 > data.length) {
                    break;
                }
                StringBuilder hex = new StringBuilder();
                for (int i = 0; i <= len; i++) {
                    hex.append(String.format("%02X", data[pos + i]));
                }
                sent.add(hex.toString());
                // The command byte sits at offset 2 of the frame.
                answerFrame(data[pos + 2] & 0xFF, data, pos, out);
                pos += len + 1;
            }
        }
        // Bytes before pos are consumed. The caller keeps the rest.
        return pos;
    }

    private static void answerLine(String line, OutputStream out) throws IOException {
        StringBuilder reply = new StringBuilder();
        // ">R" reports the tags in view and adds them to kept. ">G" reports kept again. An unknown
        // line gets an empty write.
        if (line.equals(">R") || line.equals(">G")) {
            for (String tag : line.equals(">R") ? snapshot() : new ArrayList<>(kept)) {
                kept.add(tag);
                reply.append(">T").append(tag).append("\r\n");
            }
        } else if (line.equals(">C")) {
            reply.append(">C").append(kept.size()).append("\r\n");
        } else if (line.equals(">X")) {
            kept.clear();
            reply.append(">X\r\n");
        } else if (line.startsWith(">P")) {
            if (line.length() > 2) {
                // A non-numeric value after ">P" throws NumberFormatException out of the app's
                // write.
                power = Integer.parseInt(line.substring(2));
            }
            reply.append(">P").append(power).append("\r\n");
        }
        out.write(reply.toString().getBytes(StandardCharsets.US_ASCII));
        out.flush();
    }

    private static void answerFrame(int cmd, byte[] data, int pos, OutputStream out) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(0);
        body.write(0x00);
        body.write(cmd);
        body.write(0x00);
        if (cmd == 0x21) {
            body.write(new byte[]{0x01, 0x02, 0x0F, 0x01, (byte) 0xC0, 0x40, (byte) power, 0x0A}, 0, 8);
        } else if (cmd == 0x2F) {
            // The first data byte (offset 3) is the new power.
            power = data[pos + 3];
        } else if (cmd == 0x01) {
            try {
                Thread.sleep(50); // one inventory round on air
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // Reply: status 0x01, then the tag count, then for each tag its byte length (12 for 24
            // hex chars), its EPC bytes and 0xC8.
            List<String> tags = snapshot();
            body.reset();
            body.write(0);
            body.write(0x00);
            body.write(0x01);
            body.write(0x01);
            // A single byte, so the count is only right for up to 255 tags.
            body.write(tags.size());
            for (String tag : tags) {
                kept.add(tag);
                body.write(tag.length() / 2);
                for (int i = 0; i < tag.length(); i += 2) {
                    body.write(Integer.parseInt(tag.substring(i, i + 2), 16));
                }
                body.write(0xC8);
            }
        }
        byte[] frame = body.toByteArray();
        // The length byte counts the body after itself plus the two CRC bytes; e.g. a 4-byte body
        // gives 5 and a 7-byte frame.
        frame[0] = (byte) (frame.length + 1);
        // The CRC covers the whole body, including the length byte, and is sent low byte first.
        int c = crc(frame, 0, frame.length);
        out.write(frame);
        out.write(c & 0xFF);
        out.write((c >> 8) & 0xFF);
        out.flush();
    }

    private static List<String> snapshot() {
        // Copying a synchronizedList needs its lock held while iterating.
        synchronized (inView) {
            return new ArrayList<>(inView);
        }
    }

    /** CRC-16 of the module frames: init 0xFFFF, reflected polynomial 0x8408; a frame with its CRC gives 0. */
    private static int crc(byte[] data, int from, int len) {
        int c = 0xFFFF;
        for (int i = from; i < from + len; i++) {
            c ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                c = (c & 1) != 0 ? (c >> 1) ^ 0x8408 : c >> 1;
            }
        }
        return c;
    }
}
