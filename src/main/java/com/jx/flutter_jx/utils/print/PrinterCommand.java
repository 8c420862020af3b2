/*
 * Lists the three printer command languages: ESC, TSC and CPCL.
 */
package com.jx.flutter_jx.utils.print;

/**
 * 打印机Command
 */
public enum PrinterCommand {
	ESC, TSC, CPCL;
}
