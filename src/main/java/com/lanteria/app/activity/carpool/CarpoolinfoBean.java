/*
 * Holds one carpool list response as plain text: a status code and a list of DataBean records,
 * which PassagerAdapter shows as passenger rows. Every value, including coordinates, counts,
 * scores and prices, is kept as a String and is never checked or converted here, so readers parse
 * or test the text themselves. Each getter hands back exactly what its setter last stored, and
 * every field stays null until its setter runs.
 */
package com.lanteria.app.activity.carpool;

import java.util.List;

public class CarpoolinfoBean {

    /**
     * Status text of the response; the carpool screens in this package accept a trip response only
     * when its errorCode equals "200", and nothing here enforces that.
     */
    private String errorCode;
    /**
     * Null when never set, so callers must check it before iterating; an empty list is kept as it
     * is.
     */
    private List<DataBean> data;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list show
        // through getData.
        this.data = data;
    }

    /**
     * One record of the data list. PassagerAdapter binds each DataBean to a row; the fields it
     * reads, and how it reads their text, are noted on those fields.
     */
    public static class DataBean {

        /**
         * Passed unchanged to GlideUtils.loadHead for the row's head image.
         */
        private String headimgurl;
        private String Name;
        /**
         * Gender code: PassagerAdapter shows the female icon for "2" and the male icon for "1",
         * and hides the icon for any other value, null included.
         */
        private String sex;
        private String pubDate_Begin;
        private String Place_begin;
        private String Place_End;
        /**
         * Shown as it is in the fare field, with no currency or number formatting.
         */
        private String price;
        private String Remarks;
        private String Mobile;
        /**
         * Shown inside the order-count label; PassagerAdapter concatenates it, so a null value
         * appears as the word null.
         */
        private String int_Article_count_11;
        private String int_Article_count_cancel_11;
        /**
         * Score as text; PassagerAdapter passes a non-empty value to Float.valueOf, so it must be
         * a decimal number such as "4.5", which yields 4.5 stars, while null or empty gives zero
         * stars and a blank label.
         */
        private String f_Score;
        private String int_type;
        private String int_State;
        /**
         * The four place coordinates are text too and are not parsed here; a consumer must convert
         * them before building map points.
         */
        private String Place_begin_X;
        private String Place_begin_Y;
        private String Place_End_X;
        private String Place_End_Y;
        private String Car_Number_People;
        private String Number_People_complete;
        private String ID;
        private String Member_ID;
        private String parent_ID;
        private String Number_People;
        private String Car_Color;
        /**
         * Shown as the car model text in each passenger row.
         */
        private String Car_Brand;
        private String Car_style;
        private String Car_Number;
        private String weight_Car;
        private String volume_Car;
        /**
         * Controls the VIP badge: only the exact text "1" shows it, and any other value, null
         * included, hides it.
         */
        private String bit_auth;

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getPubDate_Begin() {
            return pubDate_Begin;
        }

        public void setPubDate_Begin(String pubDate_Begin) {
            this.pubDate_Begin = pubDate_Begin;
        }

        public String getPlace_begin() {
            return Place_begin;
        }

        public void setPlace_begin(String Place_begin) {
            this.Place_begin = Place_begin;
        }

        public String getPlace_End() {
            return Place_End;
        }

        public void setPlace_End(String Place_End) {
            this.Place_End = Place_End;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRemarks() {
            return Remarks;
        }

        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getInt_Article_count_11() {
            return int_Article_count_11;
        }

        public void setInt_Article_count_11(String int_Article_count_11) {
            this.int_Article_count_11 = int_Article_count_11;
        }

        public String getInt_Article_count_cancel_11() {
            return int_Article_count_cancel_11;
        }

        public void setInt_Article_count_cancel_11(String int_Article_count_cancel_11) {
            this.int_Article_count_cancel_11 = int_Article_count_cancel_11;
        }

        public String getF_Score() {
            return f_Score;
        }

        public void setF_Score(String f_Score) {
            this.f_Score = f_Score;
        }

        public String getInt_type() {
            return int_type;
        }

        public void setInt_type(String int_type) {
            this.int_type = int_type;
        }

        public String getInt_State() {
            return int_State;
        }

        public void setInt_State(String int_State) {
            this.int_State = int_State;
        }

        public String getPlace_begin_X() {
            return Place_begin_X;
        }

        public void setPlace_begin_X(String Place_begin_X) {
            this.Place_begin_X = Place_begin_X;
        }

        public String getPlace_begin_Y() {
            return Place_begin_Y;
        }

        public void setPlace_begin_Y(String Place_begin_Y) {
            this.Place_begin_Y = Place_begin_Y;
        }

        public String getPlace_End_X() {
            return Place_End_X;
        }

        public void setPlace_End_X(String Place_End_X) {
            this.Place_End_X = Place_End_X;
        }

        public String getPlace_End_Y() {
            return Place_End_Y;
        }

        public void setPlace_End_Y(String Place_End_Y) {
            this.Place_End_Y = Place_End_Y;
        }

        public String getCar_Number_People() {
            return Car_Number_People;
        }

        public void setCar_Number_People(String Car_Number_People) {
            this.Car_Number_People = Car_Number_People;
        }

        public String getNumber_People_complete() {
            return Number_People_complete;
        }

        public void setNumber_People_complete(String Number_People_complete) {
            this.Number_People_complete = Number_People_complete;
        }

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getParent_ID() {
            return parent_ID;
        }

        public void setParent_ID(String parent_ID) {
            this.parent_ID = parent_ID;
        }

        public String getNumber_People() {
            return Number_People;
        }

        public void setNumber_People(String Number_People) {
            this.Number_People = Number_People;
        }

        public String getCar_Color() {
            return Car_Color;
        }

        public void setCar_Color(String Car_Color) {
            this.Car_Color = Car_Color;
        }

        public String getCar_Brand() {
            return Car_Brand;
        }

        public void setCar_Brand(String Car_Brand) {
            this.Car_Brand = Car_Brand;
        }

        public String getCar_style() {
            return Car_style;
        }

        public void setCar_style(String Car_style) {
            this.Car_style = Car_style;
        }

        public String getCar_Number() {
            return Car_Number;
        }

        public void setCar_Number(String Car_Number) {
            this.Car_Number = Car_Number;
        }

        public String getWeight_Car() {
            return weight_Car;
        }

        public void setWeight_Car(String weight_Car) {
            this.weight_Car = weight_Car;
        }

        public String getVolume_Car() {
            return volume_Car;
        }

        public void setVolume_Car(String volume_Car) {
            this.volume_Car = volume_Car;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }
    }
}
