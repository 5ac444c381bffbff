// Stand-in for the Tencent IM SDK (a chat sign-in service that can't be had): nobody can sign in, so the
// login user stays empty; conversations are kept in memory, starting from seed.json (ImSeed).
package com.tencent.imsdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TIMManager {
    private static TIMManager instance;

    private String loginUser = "";
    private List<TIMConversation> conversations = new ArrayList<>();

    private TIMManager() {
        JSONArray seeded = ImSeed.get().getJSONArray("conversations");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            JSONObject seed = seeded.getJSONObject(i);
            TIMConversation conversation = getConversation(TIMConversationType.valueOf(seed.getString("type")), seed.getString("peer"));
            for (String text : seed.getJSONArray("messages").toJavaList(String.class)) {
                conversation.getMessages().add(new TIMMessage(text, null));
            }
            conversation.setUnreadMessageNum(seed.getLongValue("unread"));
        }
    }

    public static TIMManager getInstance() {
        if (instance == null) {
            instance = new TIMManager();
        }
        return instance;
    }

    /**
     * The signed-in IM user, or "" when nobody is logged in.
     */
    public String getLoginUser() {
        return loginUser;
    }

    public void logout(TIMCallBack callBack) {
        loginUser = "";
        if (callBack != null) {
            callBack.onSuccess();
        }
    }

    public List<TIMConversation> getConversationList() {
        return conversations;
    }

    /**
     * Returns the conversation with peer, creating it when there is none yet.
     */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        for (TIMConversation conversation : conversations) {
            if (conversation.getType() == type && conversation.getPeer().equals(peer)) {
                return conversation;
            }
        }
        TIMConversation conversation = new TIMConversation(type, peer);
        conversations.add(conversation);
        return conversation;
    }
}
