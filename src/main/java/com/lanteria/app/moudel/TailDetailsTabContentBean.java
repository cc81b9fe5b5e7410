package com.lanteria.app.moudel;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TailDetailsTabContentBean {

    private String errorCode;
    private List<TailDetailsTabContentBean.Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<TailDetailsTabContentBean.Data> getData() {
        return data;
    }

    public void setData(List<TailDetailsTabContentBean.Data> data) {
        this.data = data;
    }

    public static class Data implements MultiItemEntity {

        private String ID;
        private String int_Praise;
        private String int_hist;
        private String int_Share;
        private String PicUrl;
        private String title;
        private String Name;
        private String int_Comments;
        private String pubDate;
        private String otherParameter;
        private String int_type;
        private String isLive;
        private String Url_app;
        private String bit_show_pic;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getInt_Praise() {
            return int_Praise;
        }

        public void setInt_Praise(String int_Praise) {
            this.int_Praise = int_Praise;
        }

        public String getInt_hist() {
            return int_hist;
        }

        public void setInt_hist(String int_hist) {
            this.int_hist = int_hist;
        }

        public String getInt_Share() {
            return int_Share;
        }

        public void setInt_Share(String int_Share) {
            this.int_Share = int_Share;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getInt_Comments() {
            return int_Comments;
        }

        public void setInt_Comments(String int_Comments) {
            this.int_Comments = int_Comments;
        }

        public String getPubDate() {
            return pubDate;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public String getOtherParameter() {
            return otherParameter;
        }

        public void setOtherParameter(String otherParameter) {
            this.otherParameter = otherParameter;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getIsLive() {
            return isLive;
        }

        public void setIsLive(String isLive) {
            this.isLive = isLive;
        }

        public String getUrl_app() {
            return Url_app;
        }

        public void setUrl_app(String Url_app) {
            this.Url_app = Url_app;
        }

        public String getBit_show_pic() {
            return bit_show_pic;
        }

        public void setBit_show_pic(String bit_show_pic) {
            this.bit_show_pic = bit_show_pic;
        }

        /**
         * The list layout for this row, by the same rule as ZXDate.DataBean: no picture gives 0, bit_show_pic
         * "True" gives the big picture 1, one picture with "False" gives the small picture 3, three or four
         * pictures give the three-picture row 2, any other count the big picture 1.
         */
        @Override
        public int getItemType() {
            String pics = PicUrl == null ? "" : PicUrl;
            String[] split = pics.split("\\|");
            if (pics.equals("")) {
                return 0;
            } else if ("True".equals(bit_show_pic)) {
                return 1;
            } else if (split.length == 1) {
                return "False".equals(bit_show_pic) ? 3 : 1;
            } else if (split.length == 3 || split.length == 4) {
                return 2;
            }
            return 1;
        }
    }
}
