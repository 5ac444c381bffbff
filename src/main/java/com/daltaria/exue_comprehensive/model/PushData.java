/*
 * Holds one push message's metadata and body as strings, each defaulting to empty rather than
 * null.
 */
package com.daltaria.exue_comprehensive.model;

public class PushData {
    public String from = "";// 十分钟前
    public String senderId = "";// 教务处、个人
    public String type = "";//  通知
    public String createTime = "";//  1508407498
    public String data = "";// 消息主内容
    public String badge = "";// 备用徽章

}
