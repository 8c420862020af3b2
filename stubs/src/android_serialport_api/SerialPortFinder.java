// Stand-in for android_serialport_api.SerialPortFinder (lists the serial device nodes of the board).
package android_serialport_api;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SerialPortFinder {

    /** The serial device nodes under /dev (ttyS*, ttyUSB*, ttyACM*), plus the reader's port. */
    public String[] getAllDevicesPath() {
        List<String> paths = new ArrayList<>();
        File[] nodes = new File("/dev").listFiles();
        if (nodes != null) {
            for (File f : nodes) {
                String n = f.getName();
                if (n.startsWith("ttyS") || n.startsWith("ttyUSB") || n.startsWith("ttyACM")) {
                    paths.add(f.getPath());
                }
            }
        }
        // Added even without a node, unlike the real finder.
        if (!paths.contains(SerialReader.PORT)) {
            paths.add(SerialReader.PORT);
        }
        return paths.toArray(new String[0]);
    }
}
