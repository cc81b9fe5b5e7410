/*
 * Holds a list of Body entries, each with an Integer pid, two image strings (Image and zipImage)
 * and a check flag that starts false.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetMember_BOE_Pic_ListBean {

    private List<GetMember_BOE_Pic_ListBean.Body> body;

    public List<GetMember_BOE_Pic_ListBean.Body> getBody() {
        return body;
    }

    public void setBody(List<GetMember_BOE_Pic_ListBean.Body> body) {
        this.body = body;
    }

    public static class Body {

        /**
         * A boxed Integer, so it can be null. Unboxing it into an int, as in getPid() == 5, throws
         * NullPointerException when no pid was set.
         */
        private Integer pid;
        private String Image;
        private boolean check;
        private String zipImage;

        public Integer getPid() {
            return pid;
        }

        public void setPid(Integer pid) {
            this.pid = pid;
        }

        public String getImage() {
            return Image;
        }

        public void setImage(String Image) {
            this.Image = Image;
        }

        public boolean getCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public String getZipImage() {
            return zipImage;
        }

        public void setZipImage(String zipImage) {
            this.zipImage = zipImage;
        }
    }
}
