package com.daltaria.commonlibrary.config;

import android.app.Application;

/**
 * Settings shared by the whole app. The application fills them in when it starts.
 */
public class Global {
    /** The running application, for code that needs a Context. */
    public static Application application;
    /** Base URL of the server, ending with "/". */
    public static String TeaUrlApi;
    /** Folder of the crash logs waiting to be uploaded. */
    public static String logPath;
    /** Folder of the pictures taken in the app. */
    public static String imgPath;
    /** Folder of the videos recorded in the app. */
    public static String VIDEOPATH;
    /** Folder where saved pictures (the QR card) go. */
    public static String SAVEPICTURE;
    /** True when the server has a newer version than this one. */
    public static boolean isHasUpdate;
    /** Login state of the instant messaging; 0 when it may log in again. */
    public static int loginStatus;
    /** Kind of user: 2 is a teacher. */
    public static int loginType;
}
