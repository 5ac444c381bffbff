/*
 * Copies one IM group member into plain fields for list display. The name prefers the group name
 * card, then the profile nickname, then the id, and the index letter is derived from that final
 * name through ProfileSummary.getLetter.
 */
package com.tencent.qcloud.model;

import com.tencent.imsdk.TIMGroupMemberInfo;

/**
 * One member of a class group.
 */
public class ClazzMem {
    public String identify;
    public String name;
    public String pic;
    /**
     * Index letter of the name: A to Z or "#".
     */
    public String firstChar;
    public int role;
    public long silenceSeconds;

    public ClazzMem(TIMGroupMemberInfo info) {
        identify = info.getProfile().getIdentifier();
        name = info.getNameCard() == null || info.getNameCard().isEmpty() ? info.getProfile().getNickName() : info.getNameCard();
        if (name == null || name.isEmpty()) {
            name = identify;
        }
        pic = info.getProfile().getFaceUrl();
        firstChar = ProfileSummary.getLetter(name);
        role = info.getRole();
        silenceSeconds = info.getSilenceSeconds();
    }
}
