// Stand-in for the Tencent IM SDK (a chat sign-in service that can't be had): one member of a group.
package com.tencent.imsdk;

/**
 * Holds one group member's data in plain fields, filled by TIMGroupManager's constructor and
 * modifyMemberSilence.
 */
public class TIMGroupMemberInfo {
    public static final int ROLE_NORMAL = 0;
    public static final int ROLE_ADMIN = 1;
    public static final int ROLE_OWNER = 2;

    private TIMUserProfile profile;
    private String nameCard;
    private int role;
    private long silenceSeconds;

    public TIMGroupMemberInfo(TIMUserProfile profile, String nameCard, int role) {
        this.profile = profile;
        this.nameCard = nameCard;
        this.role = role;
    }

    public TIMUserProfile getProfile() {
        return profile;
    }

    public String getNameCard() {
        return nameCard;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public int getRole() {
        return role;
    }

    public long getSilenceSeconds() {
        return silenceSeconds;
    }

    public void setSilenceSeconds(long silenceSeconds) {
        this.silenceSeconds = silenceSeconds;
    }
}
