/*
 * Tests scan-to-login with the server started before each test. picture encodes a text as a QR
 * code in a PNG in the cache directory. scan starts CaptureActivity with that file's path in
 * EXTRA_IMAGE_PATH, so the scanner decodes the file instead of using the camera. The tests check
 * three things: a login code confirms once and is refused the second time; the scanner shows a
 * message for a non-login code, a blank picture and a missing picture; and the entry screen opens
 * two activities from one tap.
 */
package com.daltaria.xiaoxin;

import static com.daltaria.xiaoxin.ProfileTest.myself;
import static com.daltaria.xiaoxin.ProfileTest.text;
import static com.daltaria.xiaoxin.ProfileTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.exue_comprehensive.ComprehensiveActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.activity.PersonalProfileActivitiy;
import com.daltaria.exue_comprehensive.ui.myself.qcode.activity.ConfirmLoginActiviity;
import com.daltaria.xiaoxin.zxing.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** Scan to log in: the scanner (handed a picture as the camera would) and the confirmation; the module's entry screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanLoginTest {
    @Before
    public void setUp() throws Exception {
        Host.startServer();
        Host.grantAllPermissions();
    }

    /** A picture of a QR code holding the text, as the camera would see it. */
    static String picture(String text) throws Exception {
        // Each set module becomes an opaque black pixel and each unset one an opaque white pixel.
        // createTempFile gives every call a new file name, so earlier pictures are not
        // overwritten.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = File.createTempFile("scan", ".png", Global.application.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    static Activity scan(Intent scanner, String picture) {
        // Copies the given intent before adding the path extra, so the same started intent can be
        // used again for the second scan.
        return Host.start(CaptureActivity.class, new Intent(scanner).putExtra(CaptureActivity.EXTRA_IMAGE_PATH, picture));
    }

    @Test
    public void scanningALoginCodeFromMyselfConfirmsTheLoginOnce() throws Exception {
        // The activity returned holds iv_scan, whose tap starts the scanner.
        Activity main = myself("13800000001", "123456");
        main.findViewById(R.id.iv_scan).performClick();
        // A one-element array lets the lambda store the intent. getNextStartedActivity removes
        // each intent it returns, so the captured one is kept here.
        Intent[] started = new Intent[1];
        assertTrue(Host.idleUntil(() -> (started[0] = shadowOf(main).getNextStartedActivity()) != null, 3000));
        assertEquals(CaptureActivity.class.getName(), started[0].getComponent().getClassName());
        // A type "3" code whose content key reaches the confirm screen as the "key" extra.
        String code = picture("{\"type\":\"3\",\"content\":{\"key\":\"web-4711\"}}");

        Activity scanner = scan(started[0], code);
        Activity confirm = Host.follow(scanner, 2000);
        assertTrue(confirm instanceof ConfirmLoginActiviity);
        assertEquals("web-4711", confirm.getIntent().getStringExtra("key"));
        confirm.findViewById(R.id.btConfirm).performClick();
        assertTrue(waitToast("登录成功"));
        assertTrue(confirm.isFinishing());

        // Scanning the same picture again gives a confirm screen for the same key. This time the
        // server answers "二维码已失效" and the screen stays open.
        Activity again = Host.follow(scan(started[0], code), 2000);
        again.findViewById(R.id.btConfirm).performClick();
        assertTrue(waitToast("二维码已失效"));
        assertFalse(again.isFinishing());
    }

    @Test
    public void scannerTellsWhenThereIsNoLoginCode() throws Exception {
        myself("13800000001", "123456");
        Intent scanner = new Intent(Global.application, CaptureActivity.class);
        // A type "1" code decodes but is not a login code.
        Activity personal = scan(scanner, picture("{\"type\":\"1\",\"content\":{\"userId\":\"t002\"}}"));
        assertEquals(CaptureActivity.NOT_LOGIN_CODE, text(personal, R.id.tv_capture_message));
        File blank = File.createTempFile("blank", ".png", Global.application.getCacheDir());
        // A fresh ARGB_8888 bitmap is fully transparent, so the PNG holds no code to find.
        try (FileOutputStream out = new FileOutputStream(blank)) {
            Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertEquals(CaptureActivity.NO_CODE, text(scan(scanner, blank.getAbsolutePath()), R.id.tv_capture_message));
        // Without the image extra the scanner reports NO_PICTURE.
        assertEquals(CaptureActivity.NO_PICTURE, text(Host.start(CaptureActivity.class, scanner), R.id.tv_capture_message));
    }

    @Test
    public void comprehensiveTextOpensTheProfileAndTheScanner() throws Exception {
        myself("13800000001", "123456");
        Activity entry = Host.start(ComprehensiveActivity.class, new Intent());
        entry.findViewById(R.id.textView).performClick();
        Host.idle(100);
        java.util.Set<String> opened = new java.util.HashSet<>();
        // Drains every intent the tap started. Comparing sets ignores the order in which the two
        // were started.
        for (Intent next; (next = shadowOf(entry).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(PersonalProfileActivitiy.class.getName(),
                CaptureActivity.class.getName())), opened);
    }
}
