/*
 * Shows a QR code for either the current user or a class, depending on whether a Clazz arrives as
 * the "extra_message" extra. The payload is a JSON object with a "type" and a "content" map.
 * createQRCodeBitmap turns that text into a bitmap, and the view delegate receives the bitmap
 * through a weak reference. The top bar's save button asks for external-storage write permission
 * and lets the delegate save the picture only after it is granted.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.activity;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.daltaria.commonlibrary.model.Clazz;
import com.daltaria.commonlibrary.utils.StatusBarUtil;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.commonlibrary.utils.UserPreference;
import com.daltaria.exue_comprehensive.injector.component.MainBaseActivity;
import com.daltaria.exue_comprehensive.ui.myself.personal.delegate.MyQrCodeActivityDelegate;
import com.daltaria.xiaoxin.R;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

import javax.inject.Inject;

public class MyQrCodeActivity extends MainBaseActivity<MyQrCodeActivityDelegate> {

    private String name = "";

    private String head = "";

    /**
     * Third extra, passed unchanged to setHead alongside the name and picture.
     */
    private String are = "";
    private WeakReference<Bitmap> weakReference;

    @Inject
    UserPreference userPreference;

    @Override
    protected void initEventAndData() {


        name = getIntent().getStringExtra("name");
        head = getIntent().getStringExtra("pic");
        are = getIntent().getStringExtra("are");
        //班级信息
        Clazz clazz = (Clazz) getIntent().getSerializableExtra("extra_message");
        //创建二维码数据
        JSONObject qr = new JSONObject();
        // Without class info the code is a personal one: type "1" with the user id and client type
        // "2". With a class, type "4" carries the class number, and the title and header switch to
        // the class.
        if (clazz == null) {
            viewDelegate.setHead(name, head, are);
            qr.put("type", "1");
            JSONObject content = new JSONObject();
            content.put("userId", uid);
            content.put("clientType", "2");
            qr.put("content", content);
        } else {
            topBarBuilder.setTitle("班级码");
            viewDelegate.setClassInfo(clazz.className);
            qr.put("type", "4");
            JSONObject content = new JSONObject();
            content.put("classCode", clazz.classNo);
            qr.put("content", content);
        }
        String qrStr = qr.toJSONString();
        //创建二维码图片
        Bitmap bitmap = createQRCodeBitmap(qrStr);
        // A null bitmap, from an encoding error or lack of memory, leaves the delegate without a
        // code image.
        if (bitmap!=null){
            weakReference = new WeakReference<Bitmap>(bitmap);
            viewDelegate.setQCode(weakReference);
        }

    }


    @Override
    protected void initCustomTopbar() {
        topBarBuilder.setTopBarBackGround(R.color.white);
        topBarBuilder.setTitle("我的二维码").setTitleColorResId(R.color.black);
        topBarBuilder.setRightTextAndColor("保存", R.color.black)
                .setRightButtonClickListener(v -> {
                            // The permission answer arrives asynchronously; when it is denied, a
                            // toast using the open_external_storage string is shown instead of
                            // saving.
                            rxPermissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                    .subscribe(granted -> {
                                        if (granted) {
                                            viewDelegate.savePic();
                                        } else {
                                            ToastUtils.showToast(R.string.open_external_storage);
                                        }
                                    });
                        }
                );
        topBarBuilder.setLeftImageRes(com.daltaria.im.R.mipmap.icon_back_black)
                .setLeftClickListener(v -> finish());
    }


    /**
     * 根据参数文本，生成二维码图片
     */
    public Bitmap createQRCodeBitmap(String url) {
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        // Error-correction level H keeps the code readable with roughly 30% of it damaged, at the
        // cost of a denser matrix; UTF-8 keeps non-ASCII text in the payload intact.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

        try {
            int QR_WIDTH = 300, QR_HEIGHT = 300;
            // The encoder may return a matrix larger than the requested 300 by 300, so the width
            // and height are read back from the matrix instead of reusing these constants.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(url, BarcodeFormat.QR_CODE,
                    QR_WIDTH, QR_HEIGHT, hints);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Pixels are stored row by row: in a 300-wide matrix, module (x=5, y=2) lands at index
            // 2*300+5 = 605, the layout setPixels expects with stride width.
            int[] pixels = new int[width * height];
            //按照二维码的算法，逐个生成二维码图片，
            //两个for循环是图片横列扫描的结果
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Fully opaque black for set modules and opaque white for all others, so
                        // the image needs no separate background.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            //生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        return null;
    }

    @Override
    protected void injectActivity() {
        getActivityComponent().inject(this);
    }

    @Override
    protected Class<MyQrCodeActivityDelegate> getDelegateClass() {
        return MyQrCodeActivityDelegate.class;
    }

    @Override
    protected void setStatusBar() {
        if(StatusBarUtil.setStatusBarDarkMode(getWindow(),true)){
            StatusBarUtil.setColor(this, Color.WHITE, 0);
        }else{
            StatusBarUtil.setColor(this, Color.BLACK, 0xff);
        }
    }
}
