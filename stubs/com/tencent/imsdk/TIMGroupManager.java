// Stand-in for the Tencent IM SDK (a chat sign-in service that can't be had): group members, name cards,
// mute times and receive options kept in memory, the members starting from seed.json (ImSeed).
package com.tencent.imsdk;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Group data lives only in memory, with members read once from ImSeed's "groupMembers" on the
 * first getInstance. Each change succeeds at once through callBack.onSuccess, unlike the Tencent
 * SDK, which sends such changes to its server and can report onError.
 */
public class TIMGroupManager {
    private static TIMGroupManager instance;

    private Map<String, List<TIMGroupMemberInfo>> members = new HashMap<>();
    private Map<String, String> selfNameCards = new HashMap<>();
    private Set<String> notReceiveGroups = new HashSet<>();

    private TIMGroupManager() {
        JSONObject seeded = ImSeed.get().getJSONObject("groupMembers");
        for (String groupId : seeded == null ? new HashSet<String>() : seeded.keySet()) {
            JSONArray members = seeded.getJSONArray(groupId);
            for (int i = 0; i < members.size(); i++) {
                JSONObject member = members.getJSONObject(i);
                getGroupMembers(groupId).add(new TIMGroupMemberInfo(ImSeed.profile(member), member.getString("nameCard"),
                        member.getIntValue("role")));
            }
        }
    }

    public static TIMGroupManager getInstance() {
        if (instance == null) {
            instance = new TIMGroupManager();
        }
        return instance;
    }

    public List<TIMGroupMemberInfo> getGroupMembers(String groupId) {
        List<TIMGroupMemberInfo> list = members.get(groupId);
        if (list == null) {
            list = new ArrayList<>();
            members.put(groupId, list);
        }
        return list;
    }

    /**
     * The signed-in user's name card in the group, "" when none was set.
     */
    public String getSelfNameCard(String groupId) {
        String nameCard = selfNameCards.get(groupId);
        return nameCard == null ? "" : nameCard;
    }

    public void modifySelfNameCard(String groupId, String nameCard, TIMCallBack callBack) {
        selfNameCards.put(groupId, nameCard);
        callBack.onSuccess();
    }

    public boolean isReceiveMessageOff(String groupId) {
        return notReceiveGroups.contains(groupId);
    }

    public void setReceiveMessageOff(String groupId, boolean off, TIMCallBack callBack) {
        if (off) {
            notReceiveGroups.add(groupId);
        } else {
            notReceiveGroups.remove(groupId);
        }
        callBack.onSuccess();
    }

    public void modifyMemberSilence(String groupId, String identifier, long seconds, TIMCallBack callBack) {
        for (TIMGroupMemberInfo info : getGroupMembers(groupId)) {
            if (info.getProfile().getIdentifier().equals(identifier)) {
                info.setSilenceSeconds(seconds);
            }
        }
        callBack.onSuccess();
    }
}
