// Stand-in for the Gprinter SDK's TSPL builder (com.tools.command.LabelCommand), written for this project:
// builds the label printer's TSPL command lines, each ending in CR LF, text encoded as GBK.
package com.tools.command;

import java.nio.charset.Charset;
import java.util.Vector;

public class LabelCommand {
    private static final Charset GBK = Charset.forName("GBK");

    public enum DIRECTION {
        FORWARD(0);
        final int value;

        DIRECTION(int value) {
            this.value = value;
        }
    }

    public enum MIRROR {
        NORMAL(0);
        final int value;

        MIRROR(int value) {
            this.value = value;
        }
    }

    public enum RESPONSE_MODE {
        ON
    }

    public enum DENSITY {
        DNESITY10(10);
        final int value;

        DENSITY(int value) {
            this.value = value;
        }
    }

    public enum BARCODETYPE {
        CODE128("128");
        final String value;

        BARCODETYPE(String value) {
            this.value = value;
        }
    }

    /** Human-readable line under a bar code. */
    public enum READABEL {
        EANBEL(1);
        final int value;

        READABEL(int value) {
            this.value = value;
        }
    }

    /**
     * Only 0 degrees is defined in this stub, unlike the Gprinter SDK, which also offers 90, 180
     * and 270 degree rotation.
     */
    public enum ROTATION {
        ROTATION_0(0);
        final int value;

        ROTATION(int value) {
            this.value = value;
        }
    }

    /** QR error correction level. */
    public enum EEC {
        LEVEL_L("L");
        final String value;

        EEC(String value) {
            this.value = value;
        }
    }

    public enum FONTTYPE {
        SIMPLIFIED_CHINESE("TSS24.BF2");
        final String value;

        FONTTYPE(String value) {
            this.value = value;
        }
    }

    public enum FONTMUL {
        MUL_1(1);
        final int value;

        FONTMUL(int value) {
            this.value = value;
        }
    }

    private final Vector<Byte> command = new Vector<>();

    private void line(String text) {
        for (byte b : (text + "\r\n").getBytes(GBK)) {
            command.add(b);
        }
    }

    /** Label size in millimetres. */
    public void addSize(int width, int height) {
        line("SIZE " + width + " mm," + height + " mm");
    }

    /** Gap between labels in millimetres. */
    public void addGap(int gap) {
        line("GAP " + gap + " mm,0 mm");
    }

    public void addDirection(DIRECTION direction, MIRROR mirror) {
        line("DIRECTION " + direction.value + "," + mirror.value);
    }

    /** Has the printer report its state after each job. */
    public void addQueryPrinterStatus(RESPONSE_MODE mode) {
        line("SET RESPONSE " + mode.name());
    }

    public void addReference(int x, int y) {
        line("REFERENCE " + x + "," + y);
    }

    public void addDensity(DENSITY density) {
        line("DENSITY " + density.value);
    }

    /** Clears the image buffer. */
    public void addCls() {
        line("CLS");
    }

    public void addUserCommand(String command) {
        line(command);
    }

    /** BARCODE x,y,"type",height,readable,rotation,narrow,wide,"content" */
    public void add1DBarcode(int x, int y, BARCODETYPE type, int height, READABEL readable, ROTATION rotation, String content) {
        line("BARCODE " + x + "," + y + ",\"" + type.value + "\"," + height + "," + readable.value + "," + rotation.value
                + ",2,2,\"" + content + "\"");
    }

    /** QRCODE x,y,level,cell width,A(uto),rotation,"data" */
    public void addQRCode(int x, int y, EEC level, int cellWidth, ROTATION rotation, String data) {
        line("QRCODE " + x + "," + y + "," + level.value + "," + cellWidth + ",A," + rotation.value + ",\"" + data + "\"");
    }

    /** TEXT x,y,"font",rotation,x-multiplier,y-multiplier,"text" */
    public void addText(int x, int y, FONTTYPE font, ROTATION rotation, FONTMUL xMul, FONTMUL yMul, String text) {
        line("TEXT " + x + "," + y + ",\"" + font.value + "\"," + rotation.value + "," + xMul.value + "," + yMul.value
                + ",\"" + text + "\"");
    }

    /** Prints the buffer as the given number of labels. */
    public void addPrint(int count) {
        line("PRINT " + count);
    }

    public Vector<Byte> getCommand() {
        return command;
    }
}
