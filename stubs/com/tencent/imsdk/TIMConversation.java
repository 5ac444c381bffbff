// Stand-in for the Tencent IM SDK (a chat sign-in service that can't be had): a conversation kept in
// memory; sent messages stay here and reach nobody.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

public class TIMConversation {
    private TIMConversationType type;
    private String peer;
    private List<TIMMessage> messages = new ArrayList<>();
    private long unreadMessageNum;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    public long getUnreadMessageNum() {
        return unreadMessageNum;
    }

    public void setUnreadMessageNum(long unreadMessageNum) {
        this.unreadMessageNum = unreadMessageNum;
    }

    public List<TIMMessage> getMessages() {
        return messages;
    }

    public TIMMessage getLastMsg() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public void sendMessage(TIMMessage msg, TIMCallBack callBack) {
        messages.add(msg);
        if (callBack != null) {
            callBack.onSuccess();
        }
    }
}
