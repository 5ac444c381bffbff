/*
 * Holds a push payload in two parts. PopupContent is the message text shown to the user. content
 * is a ContentBean whose string fields carry the identifiers that describe the message.
 */
package com.daltaria.exue_comprehensive.model;

public class PushDataContent {

    /**
     * PopupContent : 是发送的消息，包括title img
     * content : biz内容包括schoolId activityId title
     */

    public String PopupContent;
    public ContentBean content;

    /**
     * The getter and setter expose the same public field, so direct writes and setter writes are
     * equivalent.
     */
    public String getPopupContent() {
        return PopupContent;
    }

    public void setPopupContent(String PopupContent) {
        this.PopupContent = PopupContent;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Every field is a nullable String, and a given message may fill only some of them. Readers
     * should treat any field as possibly absent.
     */
    public static class ContentBean {
        /**
         * schoolId :
         * title :
         * subjectId : 领取的优惠券id
         * activityId: 活动id
         * courseId : 课程id
         * "type":"23","////跳转消息-专属优惠券领取跳转  courseId联系方式id
         * type":"62","////跳转消息-线下活动专属优惠券领取跳转  advertId活动id
         */

        public String schoolId;
        public String title;
        public String assignmentId;
        public String advertId;
        public String picUrl;
        public String subjectId;
        public String courseId;
        public String activityId;
        public String videoNumber;
        public String channelNumber;
        public String password;
        public String schoolName;
        public String classId;
        public String className;
        public String link;
        public String orderId;
        public String startTime;
    }
}
