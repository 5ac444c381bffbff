/*
 * Persists the signed-in user's profile strings in a private SharedPreferences file whose name
 * ends with a user id. The constructor picks that file from the uid PublicPreference holds, and
 * setUserid can later switch this instance to another user's file. Every getter and store method
 * goes through the private get and store helpers, which act on whichever file is current. Writes
 * are applied in the background, so a read right after a store on the same instance sees the new
 * value while the copy on disk may lag.
 */
package com.daltaria.commonlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What is kept for the signed-in user, in a preference file of that user. Until setUserid is called
 * it is the file of the user last stored in {@link PublicPreference}. Every value is a string, ""
 * when never stored; the notification sound code (getAudio) defaults to "3", sound and vibration.
 */
public class UserPreference {

    /**
     * Key names inside the per-user file; renaming one leaves values already saved under the old
     * name unreadable.
     */
    private static final String AREA_ID = "area_id";
    private static final String AREA_NAME = "area_name";
    private static final String AUDIO = "audio";
    private static final String AVATAR = "avatar";
    private static final String BIRTH = "birth";
    private static final String CERTIFICATE_NUMBER = "certificate_number";
    private static final String CERTIFICATE_TYPE = "certificate_type";
    private static final String CITY_ID = "city_id";
    private static final String CITY_NAME = "city_name";
    private static final String CURRENT_SCHOOL_ID = "current_school_id";
    private static final String CURRENT_SCHOOL_NAME = "current_school_name";
    private static final String CURRENT_SCHOOL_TYPE = "current_school_type";
    private static final String EXUE_NO = "exue_no";
    private static final String LOGIN_ACCOUNT = "login_account";
    private static final String LOGIN_TIME = "login_time";
    private static final String MARITAL_STATUS = "marital_status";
    private static final String PASSWORD = "password";
    private static final String PAY_PASSWORD = "pay_password";
    private static final String PHONE_NO = "phone_no";
    private static final String PROVINCE_ID = "province_id";
    private static final String PROVINCE_NAME = "province_name";
    private static final String QR_CODE = "qr_code";
    private static final String SAN_JIE_HE = "san_jie_he";
    private static final String SEX = "sex";
    private static final String USER_NAME = "user_name";

    /**
     * Returned by getAudio only when no audio value was ever stored; a stored empty string comes
     * back as "", not as this default.
     */
    private static final String DEFAULT_AUDIO = "3";

    /**
     * Reassigned by setUserid, so each instance tracks its own file and other instances keep the
     * file they opened.
     */
    private SharedPreferences preferences;

    /**
     * The uid is read from PublicPreference only here; if it changes later, this instance keeps
     * the old file until setUserid is called.
     */
    public UserPreference(Context context) {
        preferences = open(context, new PublicPreference(context).getUid());
    }

    /**
     * Switches to the preference file of the user.
     */
    public void setUserid(Context context, String uid) {
        // Affects only this instance; values written to the previous user's file stay in that
        // file.
        preferences = open(context, uid);
    }

    /**
     * A uid of "42" opens "user_preference_42"; a null uid is turned into "" so the bare prefix is
     * used. Going through the application context keeps the preferences from holding an activity.
     */
    private static SharedPreferences open(Context context, String uid) {
        return context.getApplicationContext().getSharedPreferences(
                "user_preference_" + (uid == null ? "" : uid), Context.MODE_PRIVATE);
    }

    /**
     * Absent keys give "" instead of null, so callers cannot tell a value never stored from one
     * stored empty.
     */
    private String get(String key) {
        return preferences.getString(key, "");
    }

    /**
     * apply() updates memory at once and writes to disk in the background with no result or error
     * reported; putString with a null value removes the key, so the next get returns the default.
     */
    private void store(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getAreaId() {
        return get(AREA_ID);
    }

    public void storeAreaId(String areaId) {
        store(AREA_ID, areaId);
    }

    public String getAreaName() {
        return get(AREA_NAME);
    }

    public void storeAreaName(String areaName) {
        store(AREA_NAME, areaName);
    }

    /**
     * Reads directly instead of through get so the fallback is "3" rather than "".
     */
    public String getAudio() {
        return preferences.getString(AUDIO, DEFAULT_AUDIO);
    }

    public void storeAudio(String audio) {
        store(AUDIO, audio);
    }

    public String getAvatar() {
        return get(AVATAR);
    }

    public void storeAvatar(String avatar) {
        store(AVATAR, avatar);
    }

    public void storeBirth(String birth) {
        store(BIRTH, birth);
    }

    public void storeCertificateNumber(String certificateNumber) {
        store(CERTIFICATE_NUMBER, certificateNumber);
    }

    public void storeCertificateType(String certificateType) {
        store(CERTIFICATE_TYPE, certificateType);
    }

    public String getCityId() {
        return get(CITY_ID);
    }

    public void storeCityId(String cityId) {
        store(CITY_ID, cityId);
    }

    public String getCityName() {
        return get(CITY_NAME);
    }

    public void storeCityName(String cityName) {
        store(CITY_NAME, cityName);
    }

    public String getCurrentSchoolId() {
        return get(CURRENT_SCHOOL_ID);
    }

    public void storeCurrentSchoolId(String currentSchoolId) {
        store(CURRENT_SCHOOL_ID, currentSchoolId);
    }

    public String getCurrentSchoolName() {
        return get(CURRENT_SCHOOL_NAME);
    }

    public void storeCurrentSchoolName(String currentSchoolName) {
        store(CURRENT_SCHOOL_NAME, currentSchoolName);
    }

    public String getCurrentSchoolType() {
        return get(CURRENT_SCHOOL_TYPE);
    }

    public void storeCurrentSchoolType(String currentSchoolType) {
        store(CURRENT_SCHOOL_TYPE, currentSchoolType);
    }

    public String getExueNo() {
        return get(EXUE_NO);
    }

    public void storeExueNo(String exueNo) {
        store(EXUE_NO, exueNo);
    }

    public String getLoginAccount() {
        return get(LOGIN_ACCOUNT);
    }

    public void storeLoginAccount(String loginAccount) {
        store(LOGIN_ACCOUNT, loginAccount);
    }

    public void storeLoginTime(String loginTime) {
        store(LOGIN_TIME, loginTime);
    }

    public void storeMaritalStatus(String maritalStatus) {
        store(MARITAL_STATUS, maritalStatus);
    }

    public String getPassword() {
        return get(PASSWORD);
    }

    public void storePassword(String password) {
        store(PASSWORD, password);
    }

    public void storePayPassword(String payPassword) {
        store(PAY_PASSWORD, payPassword);
    }

    public String getPhoneNo() {
        return get(PHONE_NO);
    }

    public void storePhoneNo(String phoneNo) {
        store(PHONE_NO, phoneNo);
    }

    public String getProvinceId() {
        return get(PROVINCE_ID);
    }

    public void storeProvinceId(String provinceId) {
        store(PROVINCE_ID, provinceId);
    }

    public String getProvinceName() {
        return get(PROVINCE_NAME);
    }

    public void storeProvinceName(String provinceName) {
        store(PROVINCE_NAME, provinceName);
    }

    public void storeQrCode(String qrCode) {
        store(QR_CODE, qrCode);
    }

    public void storeSanJieHe(String sanJieHe) {
        store(SAN_JIE_HE, sanJieHe);
    }

    public void storeSex(String sex) {
        store(SEX, sex);
    }

    public String getUserName() {
        return get(USER_NAME);
    }

    public void storeUserName(String userName) {
        store(USER_NAME, userName);
    }
}
