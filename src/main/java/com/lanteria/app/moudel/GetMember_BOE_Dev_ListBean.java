/*
 * Holds a code string and a list of Body entries, each with a macId, type, title and check flag.
 * Only Body implements Serializable, so single entries can go through Java serialization while the
 * outer holder cannot.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

public class GetMember_BOE_Dev_ListBean {

    private String code;
    private List<Body> body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<Body> getBody() {
        return body;
    }

    public void setBody(List<Body> body) {
        this.body = body;
    }

    public static class Body implements Serializable {

        private String macId;
        private String type;
        private String title;
        /**
         * This is a primitive, so every entry starts unchecked and only setCheck changes it. All
         * four fields are String or boolean, which serialize as they are.
         */
        private boolean check;

        public String getMacId() {
            return macId;
        }

        public void setMacId(String macId) {
            this.macId = macId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
