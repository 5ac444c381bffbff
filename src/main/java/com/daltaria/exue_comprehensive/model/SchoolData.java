/*
 * Holds one school's identity and type along with the classes belonging to it.
 */
package com.daltaria.exue_comprehensive.model;

import java.util.List;

public class SchoolData {

    /**
     * schoolId : 1
     * schoolName :
     * schoolType : 1
     * classList : [{"classId":1,"classCode":"1755","className":"","type":"0","status":"1"}]
     */

    public String schoolId;
    public String schoolName;
    public String schoolType;
    public List<classList> classList;

    /**
     * The nested type shares its name with the field classList. Every value is a String, including
     * classId, which the sample shows as the number 1.
     */
    public static class classList {
        /**
         * classId : 1
         * classCode : 1755
         * className :
         * type : 0
         * status : 1
         */

        public String classId;
        public String classCode;
        public String className;
        public String type;
        public String status;
    }
}
