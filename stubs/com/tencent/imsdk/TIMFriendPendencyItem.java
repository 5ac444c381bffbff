// Stand-in for the Tencent IM SDK (a chat sign-in service that can't be had): a friend request waiting
// for the other side.
package com.tencent.imsdk;

public class TIMFriendPendencyItem {
    private TIMUserProfile profile;
    private String addWording;

    public TIMFriendPendencyItem(TIMUserProfile profile, String addWording) {
        this.profile = profile;
        this.addWording = addWording;
    }

    public TIMUserProfile getProfile() {
        return profile;
    }

    public String getAddWording() {
        return addWording;
    }
}
