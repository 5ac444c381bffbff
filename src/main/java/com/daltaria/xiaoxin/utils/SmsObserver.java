package com.daltaria.xiaoxin.utils;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store (registered on content://sms/). On each change it reads the newest inbox
 * message and, when it holds a 6-digit code, hands the code to the listener. Changes are delivered
 * on the handler's thread.
 */
public class SmsObserver extends ContentObserver {

    private static final Uri SMS_INBOX = Uri.parse("content://sms/inbox");
    private static final Pattern CODE = Pattern.compile("(?<!\\d)(\\d{6})(?!\\d)");

    private final Activity activity;
    private final OnSmsCodeListener listener;

    public SmsObserver(Activity activity, Handler handler, OnSmsCodeListener listener) {
        super(handler);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        String code = readLatestCode();
        if (code != null && listener != null) {
            listener.onSmsCode(code);
        }
    }

    /**
     * The 6-digit code in the newest inbox message, or null when there is none.
     */
    private String readLatestCode() {
        Cursor cursor = activity.getContentResolver().query(SMS_INBOX, new String[]{"body"}, null, null, "date desc");
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                String body = cursor.getString(cursor.getColumnIndex("body"));
                if (body != null) {
                    Matcher matcher = CODE.matcher(body);
                    if (matcher.find()) {
                        return matcher.group(1);
                    }
                }
            }
        } finally {
            cursor.close();
        }
        return null;
    }

    public interface OnSmsCodeListener {
        void onSmsCode(String smsContent);
    }
}
