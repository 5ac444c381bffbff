package com.tencent.qcloud.interfaces;

/**
 * Implemented by the activity hosting the messages tab, which shows the unread count on the tab.
 */
public interface OnActivityShowMsgCountListener {
    void showMsgCount(int msgUnRead, boolean isHasGlaringNews);

    void setSystemInteractiveMsgCount(int systemMsgSize, int interactiveMsgSize);
}
