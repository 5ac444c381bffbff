package com.daltaria.xiaoxin.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The full-screen ad shown on the splash screen. Parcelable so it can travel in the "adinfo"
 * bundle entry.
 */
public class AdInfo implements Parcelable {
    public String androidAdvertPic;
    public String advertUrl;
    public String advertId;
    /**
     * Seconds the ad stays up; 0 or less shows no countdown.
     */
    public int showTime;

    public AdInfo() {
    }

    protected AdInfo(Parcel in) {
        androidAdvertPic = in.readString();
        advertUrl = in.readString();
        advertId = in.readString();
        showTime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(androidAdvertPic);
        dest.writeString(advertUrl);
        dest.writeString(advertId);
        dest.writeInt(showTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdInfo> CREATOR = new Creator<AdInfo>() {
        @Override
        public AdInfo createFromParcel(Parcel in) {
            return new AdInfo(in);
        }

        @Override
        public AdInfo[] newArray(int size) {
            return new AdInfo[size];
        }
    };
}
