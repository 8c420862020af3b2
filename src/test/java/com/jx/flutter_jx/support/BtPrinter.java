/*
 * Switches the emulated Bluetooth adapter on, pairs one named device and makes the app's SPP
 * socket write into a file. install() first empties target/printer-out.bin, then sets up
 * permissions, adapter and bond. It then builds a socket whose output stream appends every write
 * to that file, and puts it where the device shadow hands sockets out. printed() reads the file
 * back, so it must be called after install() and after the app has written.
 */
package com.jx.flutter_jx.support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.PipedOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Collections;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for a paired Bluetooth printer (device, not rebuilt), at the Bluetooth socket seam of Robolectric's
 * shadows: {@link #install()} switches Bluetooth on, pairs "GP-Printer" and keeps every byte the app sends on
 * its SPP socket in target/printer-out.bin.
 */
public final class BtPrinter {
    public static final String ADDRESS = "DC:0D:30:11:22:33";
    public static final Path OUT = Paths.get("target", "printer-out.bin");

    private BtPrinter() {
    }

    public static BluetoothDevice install() {
        try {
            // Deleting first means printed() reports only bytes sent after this install, not those
            // left over from an earlier test.
            Files.deleteIfExists(OUT);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName("GP-Printer");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
        // Both write forms are overridden, so the pipe is never connected and its own buffering is
        // never used.
        shadowOf(socket).setOutputStream(new PipedOutputStream() {
            @Override
            public void write(int b) throws IOException {
                // A single byte goes through the array form, so it lands in the file too.
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public synchronized void write(byte[] b, int off, int len) throws IOException {
                // Each call opens, appends and closes the file, with CREATE making it on the first
                // write; copying off to off+len writes exactly the bytes passed.
                Files.write(OUT, java.util.Arrays.copyOfRange(b, off, off + len), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // Replacing this static field of the device shadow is how the app's socket connection
        // reaches the stream above.
        ReflectionHelpers.setStaticField(ShadowBluetoothDevice.class, "bluetoothSocket", socket);
        return device;
    }

    /** What the printer received so far. */
    public static byte[] printed() {
        try {
            // No file means nothing was written since install(), so an empty array is returned
            // instead of an exception.
            return Files.exists(OUT) ? Files.readAllBytes(OUT) : new byte[0];
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
