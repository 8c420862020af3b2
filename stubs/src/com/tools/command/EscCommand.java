// Stand-in for the Gprinter SDK's ESC/POS builder (com.tools.command.EscCommand), written for this project:
// builds the receipt printer's ESC/POS bytes.
package com.tools.command;

import android.graphics.Bitmap;

import java.util.Vector;

public class EscCommand {

    public enum JUSTIFICATION {
        CENTER(1);
        final int value;

        JUSTIFICATION(int value) {
            this.value = value;
        }
    }

    public enum FONT {
        FONTA(0);
        final int value;

        FONT(int value) {
            this.value = value;
        }
    }

    public enum ENABLE {
        OFF, ON
    }

    private final Vector<Byte> command = new Vector<>();

    private void add(int... bytes) {
        for (int b : bytes) {
            command.add((byte) b);
        }
    }

    /** ESC @ */
    public void addInitializePrinter() {
        add(0x1B, 0x40);
    }

    /** ESC a n */
    public void addSelectJustification(JUSTIFICATION justification) {
        add(0x1B, 0x61, justification.value);
    }

    /** ESC ! n: font B bit 0, emphasized bit 3, double height bit 4, double width bit 5, underline bit 7. */
    public void addSelectPrintModes(FONT font, ENABLE emphasized, ENABLE doubleHeight, ENABLE doubleWidth, ENABLE underline) {
        int n = font.value
                | (emphasized == ENABLE.ON ? 0x08 : 0)
                | (doubleHeight == ENABLE.ON ? 0x10 : 0)
                | (doubleWidth == ENABLE.ON ? 0x20 : 0)
                | (underline == ENABLE.ON ? 0x80 : 0);
        add(0x1B, 0x21, n);
    }

    /**
     * GS v 0 m: the bitmap scaled to nWidth dots (rounded up to whole bytes), one bit a dot, dark and
     * opaque pixels black; mode 0 normal, 1 double width, 2 double height, 3 both.
     */
    public void addRastBitImage(Bitmap bitmap, int nWidth, int nMode) {
        int width = (nWidth + 7) / 8 * 8;
        int height = Math.max(1, bitmap.getHeight() * width / Math.max(1, bitmap.getWidth()));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        int[] pixels = new int[width * height];
        scaled.getPixels(pixels, 0, width, 0, 0, width, height);
        int bytesPerRow = width / 8;
        add(0x1D, 0x76, 0x30, nMode & 0x03, bytesPerRow & 0xFF, bytesPerRow >> 8 & 0xFF, height & 0xFF, height >> 8 & 0xFF);
        for (int y = 0; y < height; y++) {
            for (int xb = 0; xb < bytesPerRow; xb++) {
                int b = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int p = pixels[y * width + xb * 8 + bit];
                    int alpha = p >>> 24;
                    int gray = ((p >> 16 & 0xFF) * 299 + (p >> 8 & 0xFF) * 587 + (p & 0xFF) * 114) / 1000;
                    if (alpha >= 128 && gray < 128) {
                        b |= 0x80 >> bit;
                    }
                }
                command.add((byte) b);
            }
        }
    }

    /** ESC d n */
    public void addPrintAndFeedLines(byte n) {
        add(0x1B, 0x64, n & 0xFF);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
