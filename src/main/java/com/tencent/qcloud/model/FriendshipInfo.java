/*
 * Holds one lazily created instance that reads the IM SDK's friend list again on every call
 * instead of caching it. isFriend scans that list for an id. getFriends wraps each profile in a
 * ProfileSummary and sorts the results for index display. The static getLetters then maps each
 * index letter to the position where its section starts in that sorted list.
 */
package com.tencent.qcloud.model;

import android.support.v4.util.ArrayMap;

import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMUserProfile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The signed-in user's friends, read from the IM friend list.
 */
public class FriendshipInfo {

    private static FriendshipInfo instance;

    private FriendshipInfo() {
    }

    public static FriendshipInfo getInstance() {
        if (instance == null) {
            instance = new FriendshipInfo();
        }
        return instance;
    }

    public boolean isFriend(String identify) {
        for (TIMUserProfile profile : TIMFriendshipManager.getInstance().getFriendList()) {
            // The comparison is made on the profile's identifier, so a null identify never matches
            // and the method returns false.
            if (profile.getIdentifier().equals(identify)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Friends sorted by index letter, "#" last.
     */
    public List<ProfileSummary> getFriends() {
        List<ProfileSummary> list = new ArrayList<>();
        for (TIMUserProfile profile : TIMFriendshipManager.getInstance().getFriendList()) {
            list.add(new ProfileSummary(profile));
        }
        // Entries with the same letter are ordered by name, "#" sorts after every letter, and
        // other letters sort alphabetically. Letters "#", "B", "A" come out as A, B, #.
        Collections.sort(list, (a, b) -> {
            String la = a.getFirstLetter();
            String lb = b.getFirstLetter();
            if (la.equals(lb)) {
                return a.getName().compareTo(b.getName());
            }
            if ("#".equals(la)) {
                return 1;
            }
            if ("#".equals(lb)) {
                return -1;
            }
            return la.compareTo(lb);
        });
        return list;
    }

    /**
     * Index letter to the position of its first entry in a list sorted as {@link #getFriends()}.
     */
    public static ArrayMap<String, Integer> getLetters(List<String> sortedLetters) {
        ArrayMap<String, Integer> letters = new ArrayMap<>();
        for (int i = 0; i < sortedLetters.size(); i++) {
            // Only the first index of each letter is kept, so ["A","A","C"] gives A→0 and C→2.
            if (!letters.containsKey(sortedLetters.get(i))) {
                letters.put(sortedLetters.get(i), i);
            }
        }
        return letters;
    }
}
