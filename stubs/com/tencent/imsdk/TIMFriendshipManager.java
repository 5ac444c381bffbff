// Stand-in for the Tencent IM SDK (a chat sign-in service that can't be had): friends and friend requests
// kept in memory, the friends starting from seed.json (ImSeed). A request never gets an answer, so it stays pending.
package com.tencent.imsdk;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TIMFriendshipManager {
    private static TIMFriendshipManager instance;

    private List<TIMUserProfile> friends = new ArrayList<>();
    private List<TIMFriendPendencyItem> pendencies = new ArrayList<>();

    private TIMFriendshipManager() {
        JSONArray seeded = ImSeed.get().getJSONArray("friends");
        for (int i = 0; seeded != null && i < seeded.size(); i++) {
            friends.add(ImSeed.profile(seeded.getJSONObject(i)));
        }
    }

    public static TIMFriendshipManager getInstance() {
        if (instance == null) {
            instance = new TIMFriendshipManager();
        }
        return instance;
    }

    public List<TIMUserProfile> getFriendList() {
        return friends;
    }

    public List<TIMFriendPendencyItem> getPendencyList() {
        return pendencies;
    }

    public void addFriend(TIMUserProfile profile, String addWording, TIMCallBack callBack) {
        pendencies.add(new TIMFriendPendencyItem(profile, addWording));
        callBack.onSuccess();
    }

    public void deleteFriend(String identifier, TIMCallBack callBack) {
        Iterator<TIMUserProfile> iterator = friends.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getIdentifier().equals(identifier)) {
                iterator.remove();
            }
        }
        callBack.onSuccess();
    }
}
