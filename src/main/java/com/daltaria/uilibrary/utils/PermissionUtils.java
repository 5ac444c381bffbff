package com.daltaria.uilibrary.utils;

import android.Manifest;
import android.app.Activity;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * Asks for the permissions a feature needs and runs the action only when all are granted;
 * otherwise a toast says which permission to turn on.
 */
public class PermissionUtils {

    private PermissionUtils() {
    }

    /**
     * Camera (taking a photo or scanning a code).
     */
    public static void requestPhotoPermission(Activity activity, RxPermissions rxPermissions, Consumer<Object> action) {
        request(activity, rxPermissions, action, "请在设置中开启相机权限", Manifest.permission.CAMERA);
    }

    /**
     * External storage (picking a picture from the gallery).
     */
    public static void requestExternalPermission(Activity activity, RxPermissions rxPermissions, Consumer<Object> action) {
        request(activity, rxPermissions, action, "请在设置中开启存储权限",
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Camera and external storage (picking pictures with a camera option).
     */
    public static void requestExternalPhotoPermission(Activity activity, RxPermissions rxPermissions, Consumer<Object> action) {
        request(activity, rxPermissions, action, "请在设置中开启相机和存储权限", Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void request(Activity activity, RxPermissions rxPermissions, Consumer<Object> action,
                                String deniedTip, String... permissions) {
        rxPermissions.request(permissions).subscribe(granted -> {
            if (granted) {
                action.accept(granted);
            } else {
                Toast.makeText(activity, deniedTip, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
