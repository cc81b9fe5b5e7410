/*
 * Holds one trip-list response as plain data: an error code and a list of rows. Each row is a Data
 * object that bundles a trip with its invitation state, the publishing member's profile and the
 * car details. No method does more than store or return a field, so any checking, parsing or
 * defaulting is left to whoever reads the bean. Every row value, including counts, prices, dates
 * and coordinates, is kept as a String, and any field that is never set stays null.
 */
package com.lanteria.app.activity.carpool;

import java.util.List;

/**
 * Package-private, so only classes in the carpool package can name the response type or its row
 * type.
 */
class TripListBean {

    /**
     * The status code is kept as text, so callers compare it as a string rather than a number; it
     * is null until set.
     */
    private String errorCode;

    /**
     * The rows in the order given. The setter stores the list reference as passed, and the list
     * may be null or empty when no rows were supplied.
     */
    private List<Data> data;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public List<Data> getData() {
        return data;
    }

    /**
     * Non-static inner class, so each Data instance holds a reference to an enclosing
     * TripListBean, and code outside the bean must create one through an existing bean, as in
     * bean.new Data(). Field names keep their mixed casing and underscores. A mapper that binds
     * keys to field names by reflection would stop filling any field whose name is changed.
     */
    public class Data {
        private String Member_ID;
        private String ID;

        private String Member_Trip_Invite_ID;                 //车主对于行程的邀请的回传ID

        /**
         * This is the third invitation field, beside the invitation ID and state; like them, it
         * stays null unless a setter supplies it.
         */
        private String Member_Trip_Invite_bit_del;

        private String Member_Trip_Invite_int_state;        //行程邀请的状态

        public void setMember_Trip_Invite_ID(String Member_Trip_Invite_ID) {
            this.Member_Trip_Invite_ID = Member_Trip_Invite_ID;
        }

        public String getMember_Trip_Invite_ID() {
            return Member_Trip_Invite_ID;
        }

        public void setMember_Trip_Invite_bit_del(String Member_Trip_Invite_bit_del) {
            this.Member_Trip_Invite_bit_del = Member_Trip_Invite_bit_del;
        }

        public String getMember_Trip_Invite_bit_del() {
            return Member_Trip_Invite_bit_del;
        }


        public void setMember_Trip_Invite_int_state(String Member_Trip_Invite_int_state) {
            this.Member_Trip_Invite_int_state = Member_Trip_Invite_int_state;
        }

        public String getMember_Trip_Invite_int_state() {
            return Member_Trip_Invite_int_state;
        }



        private String Mobile;

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        /**
         * eid and mid are stored and returned unchanged, and nothing in the bean links them to the
         * other ID fields.
         */
        private String eid;
        private String mid;

        public void setEid(String eid) {
            this.eid = eid;
        }

        public String getEid() {
            return eid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getMid() {
            return mid;
        }


        private String shareurl;

        public void setShareurl(String shareurl) {
            this.shareurl = shareurl;
        }

        public String getShareurl() {
            return shareurl;
        }


        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getMember_ID() {
            return Member_ID;
        }
        /**
         * Kept apart from the Car_Brand, Car_style, Car_Color and Car_Number fields below, and the
         * bean never checks that they agree with this ID.
         */
        private String Member_Trip_Car_ID;//行程所属车辆id
        public void setMember_Trip_Car_ID(String Member_Trip_Car_ID) {
            this.Member_Trip_Car_ID = Member_Trip_Car_ID;
        }

        public String getMember_Trip_Car_ID() {
            return Member_Trip_Car_ID;
        }
        /**
         * Text, not an int, despite the int_ prefix; callers must use string equality or parse the
         * value first. The same holds for int_State and the int_Article_count fields.
         */
        private String int_type;//行程类型
        public void setInt_type(String int_type) {
             this.int_type = int_type;
        }

        public String getInt_type() {
                    return int_type;
        }
        /**
         * Stored as given; the bean does not resolve it to another row in data.
         */
        private String parent_ID;

        public void setParent_ID(String parent_ID) {
            this.parent_ID = parent_ID;
        }
        public String getParent_ID() {
            return parent_ID;
        }

        /**
         * Place names are stored separately from their coordinate pairs further down, and setting
         * one does not update the other.
         */
        private String Place_begin;

        public void setPlace_begin(String Place_begin) {
            this.Place_begin = Place_begin;
        }

        public String getPlace_begin() {
            return Place_begin;
        }

        private String Place_End;

        public void setPlace_End(String Place_End) {
            this.Place_End = Place_End;
        }

        public String getPlace_End() {
            return Place_End;
        }

        /**
         * Both dates are kept as text in whatever format the sender used; the bean does no parsing
         * or validation.
         */
        private String pubDate_Begin;

        public void setPubDate_Begin(String pubDate_Begin) {
            this.pubDate_Begin = pubDate_Begin;
        }

        public String getPubDate_Begin() {
            return pubDate_Begin;
        }

        private String pubDate_create;

        public void setPubDate_create(String pubDate_create) {
            this.pubDate_create = pubDate_create;
        }

        public String getPubDate_create() {
            return pubDate_create;
        }



        /**
         * Number_People and Number_People_complete are two separate strings. Any derived figure,
         * such as seats left (for example "4" and "1" giving 3), must be computed by the caller
         * after parsing both.
         */
        private String Number_People;

        public void setNumber_People(String Number_People) {
            this.Number_People = Number_People;
        }

        public String getNumber_People() {
            return Number_People;
        }

        private String Number_People_complete;

        public void setNumber_People_complete(String Number_People_complete) {
            this.Number_People_complete = Number_People_complete;
        }

        public String getNumber_People_complete() {
            return Number_People_complete;
        }


        /**
         * The price stays as text, so a value such as "12.50" keeps its formatting; convert it
         * before doing any arithmetic.
         */
        private String price;

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPrice() {
            return price;
        }
        /**
         * Weight and volume are plain strings with no unit or numeric check applied.
         */
        private String weight_Car;

        public void setWeight_Car(String weight_Car) {
            this.weight_Car = weight_Car;
        }

        public String getWeight_Car() {
            return weight_Car;
        }

        private String volume_Car;
        public void setVolume_Car(String volume_Car) {
            this.volume_Car = volume_Car;
        }

        public String getVolume_Car() {
            return volume_Car;
        }
        private String Remarks;//  行程备注
        public void setRemarks(String Remarks) {
            this.Remarks = Remarks;
        }

        public String getRemarks() {
            return Remarks;
        }


        /**
         * A separate field from Member_Trip_Invite_int_state; the two are set independently and
         * the bean does not relate them.
         */
        private String int_State;

        public void setInt_State(String int_State) {
            this.int_State = int_State;
        }

        public String getInt_State() {
            return int_State;
        }

        private String headimgurl;

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        private String Name;

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getName() {
            return Name;
        }

        /**
         * The two int_Article_count fields are independent text counters, and neither is derived
         * from the other.
         */
        private String int_Article_count_cancel_11;

        public void setInt_Article_count_cancel_11(String int_Article_count_cancel_11) {
            this.int_Article_count_cancel_11 = int_Article_count_cancel_11;
        }

        public String getInt_Article_count_cancel_11() {
            return int_Article_count_cancel_11;
        }

        private String int_Article_count_11;

        public void setInt_Article_count_11(String int_Article_count_11) {
            this.int_Article_count_11 = int_Article_count_11;
        }

        public String getInt_Article_count_11() {
            return int_Article_count_11;
        }

        private String sex;

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getSex() {
            return sex;
        }

        /**
         * The score is kept as text, so sorting or averaging needs parsing first, and a null value
         * must be handled.
         */
        private String f_Score;

        public void setF_Score(String f_Score) {
            this.f_Score = f_Score;
        }

        public String getF_Score() {
            return f_Score;
        }

        private String Car_Brand;

        public void setCar_Brand(String Car_Brand) {
            this.Car_Brand = Car_Brand;
        }

        public String getCar_Brand() {
            return Car_Brand;
        }

        private String Car_style;

        public void setCar_style(String Car_style) {
            this.Car_style = Car_style;
        }

        public String getCar_style() {
            return Car_style;
        }

        private String Car_Color;

        public void setCar_Color(String Car_Color) {
            this.Car_Color = Car_Color;
        }

        public String getCar_Color() {
            return Car_Color;
        }

        private String Car_Number;

        public void setCar_Number(String Car_Number) {
            this.Car_Number = Car_Number;
        }

        public String getCar_Number() {
            return Car_Number;
        }

        private String Car_Number_People;

        public void setCar_Number_People(String Car_Number_People) {
            this.Car_Number_People = Car_Number_People;
        }

        public String getCar_Number_People() {
            return Car_Number_People;
        }


        /**
         * Coordinates come as X/Y string pairs for the start and the end. Parse both halves before
         * use, since a null or blank half leaves the point incomplete.
         */
        private String Place_begin_X;

        public void setPlace_begin_X(String Place_begin_X) {
            this.Place_begin_X = Place_begin_X;
        }

        public String getPlace_begin_X() {
            return Place_begin_X;
        }

        private String Place_begin_Y;//出发地坐标 Y

        public void setPlace_begin_Y(String Place_begin_Y) {
            this.Place_begin_Y = Place_begin_Y;
        }

        public String getPlace_begin_Y() {
            return Place_begin_Y;
        }

        private String Place_End_X;//目的地坐标 X
        public void setPlace_End_X(String Place_End_X) {
            this.Place_End_X = Place_End_X;
        }

        public String getPlace_End_X() {
            return Place_End_X;
        }

        private String Place_End_Y;// 目的地坐标Y

        public void setPlace_End_Y(String Place_End_Y) {
            this.Place_End_Y = Place_End_Y;
        }

        public String getPlace_End_Y() {
            return Place_End_Y;
        }

        private String bit_auth;

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        private String SN;

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getSN() {
            return SN;
        }


        /**
         * RecordCount and PageCount sit on each row rather than once on TripListBean, so a caller
         * wanting the paging totals must read them from a row, for example data.get(0), which
         * needs a non-empty list.
         */
        private String RecordCount;

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        private String PageCount;

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }

        public String getPageCount() {
            return PageCount;
        }
    }

}
