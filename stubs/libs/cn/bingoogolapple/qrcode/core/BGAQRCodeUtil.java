// Stand-in for bingoogolapple BGAQRCode's BGAQRCodeUtil (the library can't be had here): its debug switch.
package cn.bingoogolapple.qrcode.core;

public class BGAQRCodeUtil {
    static boolean debug;

    /** On: each decoded picture's result is logged. */
    public static void setDebug(boolean debug) {
        BGAQRCodeUtil.debug = debug;
    }
}
