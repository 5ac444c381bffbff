package com.daltaria.xiaoxin.zxing;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.daltaria.exue_comprehensive.ui.myself.qcode.activity.ConfirmLoginActiviity;
import com.daltaria.xiaoxin.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

/**
 * Stand-in for the camera scanner (the camera is a device): the picture to scan is handed over as
 * a file path in the extra EXTRA_IMAGE_PATH and decoded with zxing; without one a prompt is shown.
 * A login code, a JSON text whose "content" holds a "key", opens ConfirmLoginActiviity with that
 * key.
 */
public class CaptureActivity extends Activity {
    public static final String EXTRA_IMAGE_PATH = "extra_image_path";
    public static final String NO_PICTURE = "请将二维码放入框内扫描";
    public static final String NO_CODE = "未识别到二维码";
    public static final String NOT_LOGIN_CODE = "不是登录二维码";

    private TextView tvMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        tvMessage = (TextView) findViewById(R.id.tv_capture_message);
        findViewById(R.id.iv_capture_back).setOnClickListener(v -> finish());
        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (TextUtils.isEmpty(path)) {
            tvMessage.setText(NO_PICTURE);
            return;
        }
        String text = decode(BitmapFactory.decodeFile(path));
        if (text == null) {
            tvMessage.setText(NO_CODE);
            return;
        }
        String key = getLoginKey(text);
        if (TextUtils.isEmpty(key)) {
            tvMessage.setText(NOT_LOGIN_CODE);
            return;
        }
        Intent intent = new Intent(this, ConfirmLoginActiviity.class);
        intent.putExtra("key", key);
        startActivity(intent);
        finish();
    }

    /**
     * The text of the QR code in the picture, or null when the picture holds none.
     */
    public static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new MultiFormatReader().decode(binaryBitmap).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }

    /**
     * The key of a login code, or null for any other text.
     */
    public static String getLoginKey(String text) {
        try {
            JSONObject jsonObject = JSON.parseObject(text);
            JSONObject content = jsonObject == null ? null : jsonObject.getJSONObject("content");
            return content == null ? null : content.getString("key");
        } catch (RuntimeException e) {
            return null;
        }
    }
}
