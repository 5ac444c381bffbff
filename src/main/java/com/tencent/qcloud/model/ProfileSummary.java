/*
 * Holds the id, display name, avatar and index letter of one IM user, all computed once in the
 * constructor. The display name falls back to the id when the nickname is null or empty. The
 * static getLetter, which ClazzMem also uses, turns the first character of a name into an index
 * letter.
 */
package com.tencent.qcloud.model;

import android.icu.text.Transliterator;

import com.tencent.imsdk.TIMUserProfile;

import java.util.Locale;

/**
 * One contact of the contact list: IM id, name, avatar and the index letter of the name.
 */
public class ProfileSummary {

    private static Transliterator toLatin;

    private String identify;
    private String name;
    private String avatarUrl;
    private String firstLetter;

    public ProfileSummary(TIMUserProfile profile) {
        identify = profile.getIdentifier();
        name = profile.getNickName() == null || profile.getNickName().isEmpty() ? identify : profile.getNickName();
        avatarUrl = profile.getFaceUrl();
        firstLetter = getLetter(name);
    }

    public String getIdentify() {
        return identify;
    }

    public String getName() {
        return name;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * A to Z from the name's first sound, "#" for anything else.
     */
    public String getFirstLetter() {
        return firstLetter;
    }

    public static String getLetter(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        String first = name.substring(0, 1);
        if (toLatin == null) {
            // The transliterator is built on first use and then reused. "Han-Latin; Latin-ASCII"
            // turns a Han character into unaccented Latin letters. The android.icu classes need
            // API level 24 or higher.
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        String latin = toLatin.transliterate(first);
        if (latin.isEmpty()) {
            return "#";
        }
        String letter = latin.substring(0, 1).toUpperCase(Locale.ENGLISH);
        // Only A to Z is kept; digits and symbols become "#". For "3班" the first character stays
        // "3", which is outside A-Z, so the result is "#".
        return letter.charAt(0) >= 'A' && letter.charAt(0) <= 'Z' ? letter : "#";
    }
}
