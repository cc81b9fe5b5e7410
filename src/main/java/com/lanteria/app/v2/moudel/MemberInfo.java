/*
 * Gson model of a member-profile response: an errorCode string plus a list of Data records, each
 * holding one member's profile, counters, authentication and order fields. MemberInfoCallBack
 * fills it with a default Gson, which matches JSON keys to field names exactly. The mixed-case
 * names such as Account_ID or IsAttention are therefore the wire keys, and renaming a field stops
 * it from being filled. A key missing from the JSON leaves its field at the Java default: null for
 * strings and lists, 0 for numbers.
 */
package com.lanteria.app.v2.moudel;

import java.util.List;

public class MemberInfo {

    /**
     * Kept as the text the server sends, so callers must compare it as a string and not as a
     * number.
     */
    private String errorCode;

    /**
     * Null when the response has no data key, so callers must check it before indexing.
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
     * This is a non-static inner class, so each instance belongs to an enclosing MemberInfo. Code
     * that builds one by hand needs an outer instance, as in outer.new Data().
     */
    public class Data {
        /**
         * The ids and counts are ints. A JSON value with a fraction or beyond int range makes Gson
         * fail, and the callback turns that failure into an IOException.
         */
        private int ID;
        private int Account_ID;
        private int user_Group_ID;
        private int Member_ID_Parent;
        private int int_Article_count_10;
        private int Account_ID_admin;
        /**
         * Contact and identity strings have no null guard, and their getters return null when the
         * key is absent.
         */
        private String mobile;
        private String realname;
        private String Card_ID;
        private int int_type_news;
        /**
         * bit_auth is a string, while the later bit_state and int_auth_status are ints. Each must
         * be compared using its own type.
         */
        private String bit_auth;
        private String CertifiedImage;
        private String color_shop_Back;
        private String nickName;
        private String Role_Arr;
        private String Role_Arr_FunctionList;
        private int sex;
        private String job_business;
        private String Address;
        /**
         * The coordinates are doubles. An absent value reads as 0.0 and cannot be told apart from
         * a real zero.
         */
        private double Address_X;
        private double Address_Y;
        private String user_area_Name;
        private int user_area_ID;

        //Integral积分
        private String user_Integral;
        private String Email;
        private String CompanyName;
        private String job_position;
        private String headimgurl;
        private int IsCompanyNameShow;
        private String shareUrl;

        //CompanyName :公司名称
        //IsCompanyNameShow : 是否显示工作信息


        private String IsMyClient;
        /**
         * The follow and fan counters read 0 when the server omits them.
         */
        private int AttentionCount;
        private int FunsCount;
        /**
         * The number at the end of each name is part of its JSON key, so each field reads exactly
         * one key.
         */
        private int int_Article_count_1;
        private int int_Article_count_2;
        private int int_Article_count_5;
        private int int_Article_count_6;
        private int int_Article_count_7;
        private int int_Article_count_8;
        private int int_Article_count_9;
        private int int_Article_count_101;
        private int int_Member_Article;
        private String Class_Name;
        private String icon;
        /**
         * IsAttention and IsRole are ints, while IsMyClient above is a string. The flags come in
         * mixed types, so each check must match its field's type.
         */
        private int IsAttention;
        private int IsRole;

        private String wx_OriginalID;//微信原始ID
        private String pages;//帮助页面

        private String introduce;


        public void setWx_OriginalID(String wx_OriginalID) {
            this.wx_OriginalID = wx_OriginalID;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        /**
         * Unlike most getters here, these two turn a missing value into an empty string, so
         * callers can use the result without a null check.
         */
        public String getWx_OriginalID() {
            return wx_OriginalID == null ? "" : wx_OriginalID;
        }

        public String getPages() {
            return pages == null ? "" : pages;
        }

        /**
         * Returns null when the key is absent, unlike the two getters just above.
         */
        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        /**
         * AuthType is declared further down. Field order matters neither to Java nor to Gson's key
         * matching.
         */
        public String getAuthType() {
            return AuthType;
        }

        public int getInt_auth_status() {
            return int_auth_status;
        }

        public void setInt_auth_status(int int_auth_status) {
            this.int_auth_status = int_auth_status;
        }

        public void setAuthType(String authType) {
            AuthType = authType;
        }

        /**
         * Read from the capitalized key AuthType, a string, while the matching int_auth_status
         * holds a number.
         */
        private String AuthType;//auth_type



        public void setWeiXin(String weiXin) {
            this.weiXin = weiXin;
        }

        public String getWeiXin() {
            return weiXin;
        }

        /**
         * Declared after its accessors but filled like any other field.
         */
        private String weiXin;

        public void setTel(String tel) {
            Tel = tel;
        }

        public String getTel() {
            return Tel;
        }

        private String Tel;

        /**
         * The accessor names contain Get twice because the field name itself begins with Get.
         */
        public void setGetNickNameDays(int getNickNameDays) {
            GetNickNameDays = getNickNameDays;
        }

        public int getGetNickNameDays() {
            return GetNickNameDays;
        }

        public void setNickName_edit_date(String nickName_edit_date) {
            NickName_edit_date = nickName_edit_date;
        }

        public String getNickName_edit_date() {
            return NickName_edit_date;
        }

        /**
         * A day count as an int and an edit date kept as raw text. Nothing here parses or checks
         * the date.
         */
        private int GetNickNameDays;
        private String NickName_edit_date;

        public void setIsVideoPhone(int isVideoPhone) {
            this.isVideoPhone = isVideoPhone;
        }

        public int getIsVideoPhone() {
            return isVideoPhone;
        }

        /**
         * An int flag that reads 0 when the server omits it.
         */
        private int isVideoPhone;

        /**
         * Read by getInt_auth_status and set by setInt_auth_status, declared further up.
         */
        private int int_auth_status;//认证状态

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setMember_ID_Parent(int Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public int getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setInt_Article_count_10(int int_Article_count_10) {
            this.int_Article_count_10 = int_Article_count_10;
        }

        public int getInt_Article_count_10() {
            return int_Article_count_10;
        }

        public void setAccount_ID_admin(int Account_ID_admin) {
            this.Account_ID_admin = Account_ID_admin;
        }

        public int getAccount_ID_admin() {
            return Account_ID_admin;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getRealname() {
            return realname;
        }

        public void setCard_ID(String Card_ID) {
            this.Card_ID = Card_ID;
        }

        public String getCard_ID() {
            return Card_ID;
        }

        public void setInt_type_news(int int_type_news) {
            this.int_type_news = int_type_news;
        }

        public int getInt_type_news() {
            return int_type_news;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setCertifiedImage(String CertifiedImage) {
            this.CertifiedImage = CertifiedImage;
        }

        public String getCertifiedImage() {
            return CertifiedImage;
        }

        public void setColor_shop_Back(String color_shop_Back) {
            this.color_shop_Back = color_shop_Back;
        }

        public String getColor_shop_Back() {
            return color_shop_Back;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setRole_Arr(String Role_Arr) {
            this.Role_Arr = Role_Arr;
        }

        public String getRole_Arr() {
            return Role_Arr;
        }

        public void setRole_Arr_FunctionList(String Role_Arr_FunctionList) {
            this.Role_Arr_FunctionList = Role_Arr_FunctionList;
        }

        public String getRole_Arr_FunctionList() {
            return Role_Arr_FunctionList;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getSex() {
            return sex;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress_X(double Address_X) {
            this.Address_X = Address_X;
        }

        public double getAddress_X() {
            return Address_X;
        }

        public void setAddress_Y(double Address_Y) {
            this.Address_Y = Address_Y;
        }

        public double getAddress_Y() {
            return Address_Y;
        }

        public void setUser_area_Name(String user_area_Name) {
            this.user_area_Name = user_area_Name;
        }

        public String getUser_area_Name() {
            return user_area_Name;
        }

        public void setUser_area_ID(int user_area_ID) {
            this.user_area_ID = user_area_ID;
        }

        public int getUser_area_ID() {
            return user_area_ID;
        }

        public void setEmail(String Email) {
            this.Email = Email;
        }

        public String getEmail() {
            return Email;
        }

        public void setCompanyName(String CompanyName) {
            this.CompanyName = CompanyName;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setJob_position(String job_position) {
            this.job_position = job_position;
        }

        public String getJob_position() {
            return job_position;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setAttentionCount(int AttentionCount) {
            this.AttentionCount = AttentionCount;
        }

        public int getAttentionCount() {
            return AttentionCount;
        }

        public void setFunsCount(int FunsCount) {
            this.FunsCount = FunsCount;
        }

        public int getFunsCount() {
            return FunsCount;
        }

        /**
         * The user_Integral value is a string, so any arithmetic needs the caller to parse it
         * first.
         */
        public String getUser_Integral() {
            return user_Integral;
        }

        public void setUser_Integral(String user_Integral) {
            this.user_Integral = user_Integral;
        }

        public void setIsAttention(int IsAttention) {
            this.IsAttention = IsAttention;
        }

        public int getIsAttention() {
            return IsAttention;
        }

        public void setIsRole(int IsRole) {
            this.IsRole = IsRole;
        }

        public int getIsRole() {
            return IsRole;
        }

        public void setInt_Article_count_1(int int_Article_count_1) {
            this.int_Article_count_1 = int_Article_count_1;
        }

        public int getInt_Article_count_1() {
            return int_Article_count_1;
        }

        public void setInt_Article_count_2(int int_Article_count_2) {
            this.int_Article_count_2 = int_Article_count_2;
        }

        public int getInt_Article_count_2() {
            return int_Article_count_2;
        }

        public void setInt_Article_count_5(int int_Article_count_5) {
            this.int_Article_count_5 = int_Article_count_5;
        }

        public int getInt_Article_count_5() {
            return int_Article_count_5;
        }

        public void setInt_Article_count_6(int int_Article_count_6) {
            this.int_Article_count_6 = int_Article_count_6;
        }

        public int getInt_Article_count_6() {
            return int_Article_count_6;
        }

        public void setInt_Article_count_7(int int_Article_count_7) {
            this.int_Article_count_7 = int_Article_count_7;
        }

        public int getInt_Article_count_7() {
            return int_Article_count_7;
        }

        public void setInt_Article_count_8(int int_Article_count_8) {
            this.int_Article_count_8 = int_Article_count_8;
        }

        public int getInt_Article_count_8() {
            return int_Article_count_8;
        }

        public void setInt_Article_count_9(int int_Article_count_9) {
            this.int_Article_count_9 = int_Article_count_9;
        }

        public int getInt_Article_count_9() {
            return int_Article_count_9;
        }

        public void setInt_Article_count_101(int int_Article_count_101) {
            this.int_Article_count_101 = int_Article_count_101;
        }

        public int getInt_Article_count_101() {
            return int_Article_count_101;
        }

        public void setInt_Member_Article(int int_Member_Article) {
            this.int_Member_Article = int_Member_Article;
        }

        public int getInt_Member_Article() {
            return int_Member_Article;
        }

        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getIcon() {
            return icon;
        }

        public void setIsMyClient(String IsMyClient) {
            this.IsMyClient = IsMyClient;
        }

        public String getIsMyClient() {
            return IsMyClient;
        }

        public void setIsCompanyNameShow(int IsCompanyNameShow) {
            this.IsCompanyNameShow = IsCompanyNameShow;
        }

        public int getIsCompanyNameShow() {
            return IsCompanyNameShow;
        }


        /**
         * bit_state is an int here, while bit_auth further up is a string.
         */
        public void setBit_state(int bit_state) {
            this.bit_state = bit_state;
        }

        public int getBit_state() {
            return bit_state;
        }

        /**
         * 用户未处理的订单数量
         */
        public void setOrderUnHandleNum(int orderUnHandleNum) {
            OrderUnHandleNum = orderUnHandleNum;
        }

        public int getOrderUnHandleNum() {
            return OrderUnHandleNum;
        }

        /**
         * Declared after the accessors that use them, which Java allows. All five read their
         * default of 0 or 0.0 when absent.
         */
        private int bit_state;
        private int OrderUnHandleNum;
        private int int_products;
        private int int_Sevices;
        /**
         * A double, so the running total keeps its fractional part.
         */
        private double user_Balance_Total;/*/用户累计消费*/

        public void setInt_products(int int_products) {
            this.int_products = int_products;
        }

        public int getInt_products() {
            return int_products;
        }

        public void setInt_Sevices(int int_Sevices) {
            this.int_Sevices = int_Sevices;
        }

        public int getInt_Sevices() {
            return int_Sevices;
        }


        public void setUser_Balance_Total(double user_Balance_Total) {
            this.user_Balance_Total = user_Balance_Total;
        }

        /**
         * Returns 0.0 when the key is absent from the response.
         */
        public double getUser_Balance_Total() {
            return user_Balance_Total;
        }


    }
}
