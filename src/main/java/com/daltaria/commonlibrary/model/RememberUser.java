/*
 * Holds one remembered account for greenDAO. RememberUserDao builds it from a row through the
 * four-argument constructor and writes it back through the getters, so the constructor's argument
 * order must follow the column order.
 */
package com.daltaria.commonlibrary.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An account remembered on the login screen: account, saved password ("" when not kept) and
 * head picture.
 */
@Entity
public class RememberUser {

    /**
     * Left null on a new object so that SQLite assigns the next id on insert.
     * RememberUserManager's newest-first list relies on these growing ids.
     */
    @Id(autoincrement = true)
    public Long id;
    public String account;
    public String passWord;
    public String headPic;

    public RememberUser(Long id, String account, String passWord, String headPic) {
        this.id = id;
        this.account = account;
        this.passWord = passWord;
        this.headPic = headPic;
    }

    public RememberUser() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return this.account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassWord() {
        return this.passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getHeadPic() {
        return this.headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }
}
