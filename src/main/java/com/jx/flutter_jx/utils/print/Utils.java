/*
 * Small printer helpers: one finds a USB device by name, the other reuses a single shared toast so
 * that repeated messages replace its text instead of queuing.
 */
package com.jx.flutter_jx.utils.print;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.widget.Toast;

public class Utils {
	private static Toast toast;
	
	public static UsbDevice getUsbDeviceFromName(Context context, String usbName) {
		UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		// The name is looked up as a key in the system's device map; an unknown name gives null.
		return usbManager.getDeviceList().get(usbName);
	}
	
	public static void toast(Context context,String sg){
		if(toast == null){
			// The context passed on the first call creates the shared toast; later calls only
			// change its text.
			toast = Toast.makeText(context, sg, Toast.LENGTH_SHORT);
		}else{
			toast.setText(sg);
		}
		toast.show();
	}
}
