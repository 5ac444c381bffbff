/*
 * Shows a QR card for a user or a class and saves the card as an image. initView sizes the QR view
 * and the background from the screen width. setHead or setClassInfo fills the text and icon, and
 * setQCode shows the QR bitmap and paints a scaled center icon onto it in place. savePic either
 * copies the image from an earlier save or captures mainLl's drawing cache and writes it out, with
 * saveImgPath linking one save to the next. initWidget must run first, since every other method
 * uses the bound views.
 */
package com.daltaria.exue_comprehensive.ui.myself.personal.delegate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltaria.commonlibrary.config.Global;
import com.daltaria.commonlibrary.model.User;
import com.daltaria.commonlibrary.utils.DisplayUtils;
import com.daltaria.commonlibrary.utils.FileUtils;
import com.daltaria.commonlibrary.utils.LoadingImgUtil;
import com.daltaria.commonlibrary.utils.StringUtils;
import com.daltaria.commonlibrary.utils.TimeUtils;
import com.daltaria.commonlibrary.utils.ToastUtils;
import com.daltaria.modellibrary.BaseAppDelegate;
import com.daltaria.uilibrary.imageview.RectImageView;
import com.daltaria.xiaoxin.R;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class MyQrCodeActivityDelegate extends BaseAppDelegate {

    /**
     * Pixel side length that the center-icon placement assumes for the QR bitmap.
     */
    public static final int QRCODE_SIZE = 300;//二维码图片大小
    /**
     * The center icon is scaled to this many pixels per side before it is drawn into the QR code.
     */
    private static final int PORTRAIT_SIZE = 55;//头像图片大小
    private static final int QUALIT = 100;//二维码图片压缩比率，一共100

    @BindView(R.id.user_icon) RectImageView userIcon;
    @BindView(com.daltaria.im.R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_address) TextView tvAddress;
    @BindView(R.id.iv_qcode) ImageView ivQcode;
    @BindView(R.id.main_ll) RelativeLayout mainLl;
    @BindView(R.id.iv_bg) ImageView ivBg;
    @BindView(com.daltaria.library.R.id.message) TextView message;

    /**
     * Path of the last saved image. It is empty until a save succeeds; once set, savePic copies
     * that file instead of capturing the card again.
     */
    private String saveImgPath = "";

    //二维码内嵌的头像bitmap
    private WeakReference<Bitmap> portraitReference;
    private User user;

    @Override
    public int getRootLayoutId() {
        return R.layout.activity_myqrcode;
    }

    @Override
    public void initWidget() {
        super.initWidget();
        ButterKnife.bind(this, getRootView());
        initView();
    }

    private int imgWidth = 0; // 卡片背景宽

    private void initView() {
        // Enabled early so that savePic can capture the card later.
        mainLl.setDrawingCacheEnabled(true);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mainLl.getLayoutParams();
        // Example: a 1080-pixel screen with 40-pixel side margins gives 1080 - 40 - 40 - 2 = 998.
        // The QR view is then 998 by 998, with 2-pixel margins on each side.
        imgWidth = DisplayUtils.getScreenWidth() - lp.leftMargin - lp.rightMargin - 2;
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) ivQcode.getLayoutParams();
        lp2.width = imgWidth;
        lp2.height = imgWidth;
        lp2.leftMargin = 2;
        lp2.rightMargin = 2;
        ivQcode.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) ivBg.getLayoutParams();
        // Integer arithmetic: with imgWidth 998 and a 20-pixel left margin, 998*3/4 = 748 and
        // (998/8 - 20)*2 = (124 - 20)*2 = 208, so the background is 956 pixels tall.
        lp3.height = imgWidth * 3 / 4 + (imgWidth / 8 - lp3.leftMargin) * 2;
        ivBg.setLayoutParams(lp3);
    }

    public void setQCode(WeakReference<Bitmap> bitmapReference) {
        // The same bitmap is shown and then drawn on, so the icon is painted into the displayed
        // image. Canvas requires that bitmap to be mutable.
        ivQcode.setImageBitmap(bitmapReference.get());
        Bitmap portrait = initProtrait();
        portraitReference = new WeakReference<>(portrait);
        createQRCodeBitmapWithPortrait(bitmapReference.get(), portrait);
    }

    public void setHead(String nick, String portrait, String re) {
        // Loads the portrait image into userIcon, while nick and re fill the two text lines.
        LoadingImgUtil.loadimg(portrait, userIcon, true);
        tvName.setText(nick);
        tvAddress.setText(re);
    }


    /**
     * 保存图片
     */
    public void savePic() {
        // Creates the save folder on first use; the result of mkdirs is not checked.
        File dirs = new File(Global.SAVEPICTURE);
        if (!dirs.exists()) {
            dirs.mkdirs();// 目录不存在时创建目录
        }

        // A file from an earlier save is reused by copying, so repeated saves give copies of the
        // first capture. An IOException here is only printed, with no failure toast.
        if (!StringUtils.isEmpty(saveImgPath) && new File(saveImgPath).exists()) {
            try {
                File target = new File(dirs, TimeUtils.getMsgCurrentTime().trim() + ".png");
                if (!target.exists()) {
                    target.createNewFile();
                }
                // Argument order is defined by FileUtils.copyFile: the new target is passed first
                // and the earlier file second.
                FileUtils.copyFile(target, new File(saveImgPath));
                ToastUtils.showSuccessToast("保存成功");
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            FileOutputStream fos = null;
            Logger.e("saveImgPath" + saveImgPath);
            // The new PNG is named from the trimmed value of TimeUtils.getMsgCurrentTime().
            File target = new File(dirs, TimeUtils.getMsgCurrentTime().trim() + ".png");
            try {
                mainLl.setDrawingCacheEnabled(true);
                fos = new FileOutputStream(target);
                // The drawing cache can be null, for example when the view has no size. In that
                // case nothing is written and no toast is shown.
                if (mainLl.getDrawingCache(true) != null) {

                    WeakReference<Bitmap> bitmap = new WeakReference<>(mainLl.getDrawingCache(true));
                    // From API 19 the PNG is written to target and a media-scan broadcast is sent
                    // so galleries list it. Below that, the bitmap goes into MediaStore and the
                    // real path behind the returned URI is stored.
                    if (hasKitkat()) {
                        if (bitmap.get().compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                            saveImgPath = target.getAbsolutePath();
                            scanPhotos(target.getAbsolutePath(), getActivity());
                            ToastUtils.showSuccessToast("保存成功");
                        } else {
                            ToastUtils.showToast("保存失败");
                        }
                    } else {

                        String url =
                                MediaStore.Images.Media.insertImage(
                                        getActivity().getContentResolver(),
                                        bitmap.get(),
                                        "title",
                                        "description");

                        // insertImage returns null when the insert fails.
                        if (url == null || "".equals(url)) {
                            ToastUtils.showToast("保存失败");
                        } else {
                            saveImgPath = FileUtils.getRealPathFromURI(getActivity(), Uri.parse(url));

                            ToastUtils.showSuccessToast("保存成功");
                        }

                    }

                    // Frees the captured bitmap once it has been written. The cache is then
                    // disabled and destroyed, so the next capture draws afresh.
                    if (null != bitmap && null != bitmap.get() && !bitmap.get().isRecycled())
                        bitmap.get().recycle();
                }
                mainLl.setDrawingCacheEnabled(false);
                mainLl.destroyDrawingCache();
            } catch (Exception e) {
                e.printStackTrace();
                // Removes the partly written or empty file after a failure.
                target.delete();
                ToastUtils.showToast("保存失败");
            } catch (OutOfMemoryError e) {
                // An out-of-memory error only requests a garbage collection; no toast is shown and
                // the target file stays.
                System.gc();
            } finally {
                // The stream is closed whichever branch ran, including the MediaStore branch,
                // which never writes to it.
                if (fos != null) {
                    try {
                        fos.flush();
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                System.gc();
            }
        }
    }

    public static boolean hasKitkat() {
        // KITKAT is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static void scanPhotos(String filePath, Context context) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(filePath));
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * 将头像绘制到二维码中心
     *
     * @param qr       二维码的bitmap
     * @param portrait 头像的bitmap
     */
    private void createQRCodeBitmapWithPortrait(Bitmap qr, final Bitmap portrait) {
        int portraitWidth = portrait.getWidth();
        int portraitHeight = portrait.getHeight();

        // Centers the icon on the assumption that the bitmap is QRCODE_SIZE square. With a
        // 55-pixel icon, left and top are (300 - 55)/2 = 122, and right and bottom are 177. A QR
        // bitmap of any other size puts the icon off center.
        int left = (QRCODE_SIZE - portraitWidth) / 2;
        int top = (QRCODE_SIZE - portraitHeight) / 2;
        int right = left + portraitWidth;
        int bottom = top + portraitHeight;
        Rect rect1 = new Rect(left, top, right, bottom);
        Canvas canvas = new Canvas(qr);
        // The whole icon is the source rectangle, drawn into the same-sized rect1 with no Paint.
        Rect rect2 = new Rect(0, 0, portraitWidth, portraitHeight);
        canvas.drawBitmap(portrait, rect2, rect1, null);

    }

    /**
     * 获取二维码内嵌头像的bitmap
     */
    private Bitmap initProtrait() {
        // Decodes from the activity's resources, so the activity must be attached.
        Bitmap oldBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.icon_qrcode_center_icon);
        Matrix mMatrix = new Matrix();
        int oldWidth = oldBitmap.getWidth();
        int oldHeight = oldBitmap.getHeight();
        // Separate x and y factors give an exact 55 by 55 result whatever the source shape; for
        // example, a 110 by 110 icon scales by 0.5. The final true filters the scaled pixels.
        mMatrix.setScale(PORTRAIT_SIZE / (float) oldWidth, PORTRAIT_SIZE / (float) oldHeight);
        return Bitmap.createBitmap(oldBitmap, 0, 0, oldWidth, oldHeight, mMatrix, true);
    }

    public void setClassInfo(String clazz) {
        // Class mode: the class name replaces the nick, the address line is hidden, and the class
        // icon replaces the portrait.
        tvName.setText(clazz);
        tvAddress.setVisibility(View.GONE);
        message.setText("学生注册扫描二维码，即可加入该班级");
        userIcon.setImageResource(R.mipmap.clazzicon);
    }
}
