package com.pellatra.green;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pellatra.green.baselib.ContantUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.Collections;
import java.util.function.Supplier;

import stubserver.StubServer;

/**
 * Starts the stand-in backend on the port of the app's server setting, before the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected static StubServer server;

    @Before
    public void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(Uri.parse(ContantUtils.getConfig().getSer_base_url()).getPort());
        }
    }

    /**
     * Lets the requests a test left running answer while its login still holds. Otherwise their
     * answers reach the next test, where a follow-up request without a token logs that test out.
     */
    @After
    public void settle() throws InterruptedException {
        for (long end = System.currentTimeMillis() + 300; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        server = null;
    }

    /** Stops the backend while {@code requests} run, so that they fail as on a lost network; a fresh backend follows. */
    protected static void withServerDown(Runnable requests) throws IOException {
        server.stop();
        try {
            requests.run();
        } finally {
            server = StubServer.start(Uri.parse(ContantUtils.getConfig().getSer_base_url()).getPort());
        }
    }

    /** The text of the QR code in {@code bitmap}. */
    protected static String decode(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                Collections.singletonMap(DecodeHintType.TRY_HARDER, true)).getText();
    }

    /** Idles the main looper until the answer of a request (made on RxJava's io threads) is there. */
    protected static <T> T await(Supplier<T> result) {
        long end = System.currentTimeMillis() + 10_000;
        T value;
        while ((value = result.get()) == null || Boolean.FALSE.equals(value)) {
            if (System.currentTimeMillis() > end) {
                fail("no answer in time");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return value;
    }
}
