/*
 * Holds a member-information response as plain data: an error code string plus a list of Data
 * records. Each record carries one member's account, identity, authentication, location,
 * invitation, article-count and balance fields. Values go in and out only through getters and
 * setters, with no validation, so anything passed to a setter (null included) is stored as is.
 * Some String getters in Data turn a null field into "" while the rest return null, so callers
 * must know which kind they are calling.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so it can be written with Java object serialization. That also requires
 * the concrete list and every Data in it to be serializable.
 */
public class Get_Member_InfoBean implements Serializable {

    /**
     * Kept as a String, not a number, so checks against it must be string comparisons. It stays
     * null until setErrorCode is called.
     */
    private String errorCode;
    /**
     * Null until setData is called. The setter stores the caller's list reference and the getter
     * returns that same reference, so changes made through either are seen by both.
     */
    private List<Data> data;

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Nothing here checks or parses the code; any string, including null, is kept.
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    /**
     * Data is a non-static inner class, so each instance holds a hidden reference to an enclosing
     * Get_Member_InfoBean. Outside code must create it as outer.new Data(), and serializing a Data
     * also writes that enclosing bean. Unset int and double fields read as 0 and 0.0, which
     * callers cannot tell apart from a real zero.
     */
    public class Data implements Serializable {

        private String Tel;//	“用户类型为客户”此时，意味是该客户的客服电话
        private String user_Integral;//	总积分
        private String IM_PassWord_Tx; //加密后的密码
        private String BeginDate;//	“用户类型为客户”且bit_state=2时的认证开始日期
        private String EndDate;    //“用户类型为客户”且bit_state=2时的认证结束日期
        private String DailiMall;  //商城代理id
        private String shopAccount;   //商城账号
        /**
         * Account_ID_admin, Account_ID and Account_ID_staff are three separate int ids; setting
         * one never changes the others.
         */
        private int Account_ID_admin; //	机构ID
        private int Account_ID;      //客户ID
        private int Account_ID_staff;   //	销售员ID
        /**
         * Reads 0 until set, so an unset group is distinct from the value 11 mentioned for
         * ordinary users.
         */
        private int user_Group_ID; //普通用户=11
        private String Mobile;
        private String realname;
        private String CompanyName;//	买家姓名
        private String Card_ID;//	卖家 经营法人身份证号
        private int int_type_news;//	普通用户类型，1：客户，2：员工 必须大于0
        private int int_auth_status;//用户认证类型  0未认证 1认证中 2认证通过 3修改后的资料审核未通过
        private String bit_auth;
        private String authRejectRemark;//未通过原因
        private String Column1;//头像路径
         private String nickName;
        private String Role_Arr;
        private String Role_Arr_FunctionList;//返回该用户下的所有查询到的子栏目，例如：MO,MOT11,MOTT12
        private String IsMyClient;//是否是我的客户 0否 1是
        /**
         * Held as one raw String that nothing here parses, so callers must decode the JSON text
         * themselves. getVipEquity returns "" rather than null when it is unset.
         */
        private String VipEquity;//{\"VipEntity\":[{\"VipGrade\":\"普通会员\",\"VipEquity\":\"增加积分+5\"},{\"VipGrade\":\"VIP会员\",\"VipEquity\":\"增加积分+30\"},{\"VipGrade\":\"至尊会员\",\"VipEquity\":\"增加积分+50\"}]}

        private int Member_ID_invite;//邀请人id
        private String Mobile_invite ;//邀请人名字
        private int sex;//	性别
        //	1：男
        //2：女
        private String job_business;//	行业id
        private String Address;//	所在地址
        /**
         * Stored as a primitive double, so an unset coordinate reads as 0.0 rather than as absent.
         */
        private double Address_X;//	所在地址纬度
        private double Address_Y;//	所在地址经度
        private String user_area_Name; //用户所在区域地址是否设置 为区域名称
        private int user_area_ID; //用户所在区域
        private String Email;//	电子邮箱
        private String CompanyName1;//	公司名
        private String job_position;//	职位
        private String headimgurl;//	微信头像路径
        /**
         * IsRole and HasInvite are plain ints; nothing here limits them to 0 or 1.
         */
        private int IsRole;//该用户是否拥有角色0或者1，0为没有1为有
        private String introduce;//签名
        private int HasInvite;//此时为0代表该用户没有被邀请过
        private int int_Article_count_1;    //文章数量不定时更新
        private int int_Article_count_2; //快讯数量不定时更新
        private int int_Article_count_5;    //文章数量不定时更新
        private int int_Article_count_6; //快讯数量不定时更新
        private int int_Article_count_7; //快讯数量不定时更新
        private int int_Article_count_8; //快讯数量不定时更新
        private int int_Article_count_10; //快讯数量不定时更新
        private int int_Member_Article;
        private String Class_Name;//获取用户会员等级名称
        private String icon;  //获取用户等极 icon
        /**
         * MemberID is an int while Member_ID and Member_ID_Parent are Strings. They are separate
         * fields with separate accessors, and setting one does not update the others.
         */
        private int MemberID;//新会员ID
        private String Member_ID;
        private String Member_ID_Parent;
        private int isShowAuth;//是否显示认证信息
        private String AuthType;
        private int bit_state;
        private int OrderUnHandleNum;//未处理订单数
        /**
         * Held as a double, so arithmetic on the balance is binary floating point and can show
         * rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
         */
        private double user_Balance_Total;//U币
        /**
         * Kept as a String rather than a boolean, and its getter returns it unchanged, so callers
         * may receive null.
         */
        private String isVideoPhone;//是否开通视频电话  char（1） true是 false否
        private int GetNickNameDays;//用户昵称修改的时间差
        private String NickName_edit_date;
        private int Account_int_auth_status;//0认证中 1认证通过 2认证未通过
        private String weiXin;
        private String Account_site_title; //是员工的
        private int IsShowMaker;
        private String staff_int_type;//1由客户分配 2由客户自己申请
        private String site_Logo;
        private String Slogan;

        /**
         * From here down to getEndDate, each getter maps a null field to "" while the setters
         * still store null as given. For example, after setSlogan(null), getSlogan() returns "",
         * never null.
         */
        public void setStaff_int_type(String staff_int_type) {
            this.staff_int_type = staff_int_type;
        }

        /**
         * Returns "" when the field is null, so callers can call String methods on the result
         * without a null check; the stored field itself stays null.
         */
        public String getStaff_int_type() {
            return staff_int_type == null ? "" : staff_int_type;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_Logo() {
            return site_Logo == null ? "" : site_Logo;
        }

        public void setSlogan(String slogan) {
            Slogan = slogan;
        }

        public String getSlogan() {
            return Slogan == null ? "" : Slogan;
        }

        public void setVipEquity(String vipEquity) {
            VipEquity = vipEquity;
        }

        public String getVipEquity() {
            return VipEquity == null ? "" : VipEquity;
        }

        public void setShopAccount(String shopAccount) {
            this.shopAccount = shopAccount;
        }

        public String getShopAccount() {
            return shopAccount == null ? "" : shopAccount;
        }

        public void setDailiMall(String dailiMall) {
            DailiMall = dailiMall;
        }

        public String getDailiMall() {
            return DailiMall == null ? "" : DailiMall;
        }

        /**
         * Both date setters store the raw string without parsing, so no date format is checked.
         */
        public void setBeginDate(String beginDate) {
            BeginDate = beginDate;
        }

        public void setEndDate(String endDate) {
            EndDate = endDate;
        }

        /**
         * An unset date yields "", not null, so an empty string is what callers see when no date
         * was received.
         */
        public String getBeginDate() {
            return BeginDate == null ? "" : BeginDate;
        }

        public String getEndDate() {
            return EndDate == null ? "" : EndDate;
        }

        /**
         * From here on, getters return the fields unchanged. String getters may return null, and
         * int or double getters return 0 or 0.0 when the field was never set.
         */
        public int getAccount_ID_staff() {
            return Account_ID_staff;
        }

        public void setAccount_ID_staff(int account_ID_staff) {
            Account_ID_staff = account_ID_staff;
        }

        public int getIsShowMaker() {
            return IsShowMaker;
        }

        public void setIsShowMaker(int isShowMaker) {
            IsShowMaker = isShowMaker;
        }

        public int getAccount_int_auth_status() {
            return Account_int_auth_status;
        }

        public void setAccount_int_auth_status(int account_int_auth_status) {
            Account_int_auth_status = account_int_auth_status;
        }

        /**
         * Returns null when unset, unlike the ""-returning getters above.
         */
        public String getWeiXin() {
            return weiXin;
        }

        public void setWeiXin(String weiXin) {
            this.weiXin = weiXin;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String tel) {
            Tel = tel;
        }

        public String getIsVideoPhone() {
            return isVideoPhone;
        }

        public void setIsVideoPhone(String isVideoPhone) {
            this.isVideoPhone = isVideoPhone;
        }

        public String getUser_Integral() {
            return user_Integral;
        }

        public void setUser_Integral(String user_Integral) {
            this.user_Integral = user_Integral;
        }

        /**
         * Returns the stored string as is; nothing here decrypts or transforms it.
         */
        public String getIM_PassWord_Tx() {
            return IM_PassWord_Tx;
        }

        public void setIM_PassWord_Tx(String IM_PassWord_Tx) {
            this.IM_PassWord_Tx = IM_PassWord_Tx;
        }

        public String getAccount_site_title() {
            return Account_site_title;
        }

        public void setAccount_site_title(String account_site_title) {
            Account_site_title = account_site_title;
        }

        public int getInt_Article_count_10() {
            return int_Article_count_10;
        }

        public void setInt_Article_count_10(int int_Article_count_10) {
            this.int_Article_count_10 = int_Article_count_10;
        }

        /**
         * int-typed id. Member_ID below is a separate String field, not a text form of this one.
         */
        public int getMemberID() {
            return MemberID;
        }

        public void setMemberID(int memberID) {
            MemberID = memberID;
        }

        public String getMember_ID() {
            return Member_ID;
        }

        public void setMember_ID(String member_ID) {
            Member_ID = member_ID;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        /**
         * The parameter is spelled member_id_Parent but assigns Member_ID_Parent.
         */
        public void setMember_ID_Parent(String member_id_Parent) {
            Member_ID_Parent = member_id_Parent;
        }

        public int getAccount_ID_admin() {
            return Account_ID_admin;
        }

        public void setAccount_ID_admin(int account_ID_admin) {
            Account_ID_admin = account_ID_admin;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setAccount_ID(int account_ID) {
            Account_ID = account_ID;
        }

        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getCompanyName() {
            return CompanyName;
        }

        public void setCompanyName(String companyName) {
            CompanyName = companyName;
        }

        public String getCard_ID() {
            return Card_ID;
        }

        public void setCard_ID(String card_ID) {
            Card_ID = card_ID;
        }

        public int getInt_type_news() {
            return int_type_news;
        }

        public void setInt_type_news(int int_type_news) {
            this.int_type_news = int_type_news;
        }

        public int getInt_auth_status() {
            return int_auth_status;
        }

        public void setInt_auth_status(int int_auth_status) {
            this.int_auth_status = int_auth_status;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getAuthRejectRemark() {
            return authRejectRemark;
        }

        public void setAuthRejectRemark(String authRejectRemark) {
            this.authRejectRemark = authRejectRemark;
        }

        public String getColumn1() {
            return Column1;
        }

        public void setColumn1(String column1) {
            Column1 = column1;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getRole_Arr() {
            return Role_Arr;
        }

        public void setRole_Arr(String role_Arr) {
            Role_Arr = role_Arr;
        }

        public String getRole_Arr_FunctionList() {
            return Role_Arr_FunctionList;
        }

        public void setRole_Arr_FunctionList(String role_Arr_FunctionList) {
            Role_Arr_FunctionList = role_Arr_FunctionList;
        }

        public int getMember_ID_invite() {
            return Member_ID_invite;
        }

        public void setMember_ID_invite(int member_ID_invite) {
            Member_ID_invite = member_ID_invite;
        }

        public String getMobile_invite() {
            return Mobile_invite;
        }

        public void setMobile_invite(String mobile_invite) {
            Mobile_invite = mobile_invite;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        /**
         * Returns 0.0 if never set, which is also a valid coordinate value.
         */
        public double getAddress_X() {
            return Address_X;
        }

        public void setAddress_X(double address_X) {
            Address_X = address_X;
        }

        public double getAddress_Y() {
            return Address_Y;
        }

        public void setAddress_Y(double address_Y) {
            Address_Y = address_Y;
        }

        public String getUser_area_Name() {
            return user_area_Name;
        }

        public void setUser_area_Name(String user_area_Name) {
            this.user_area_Name = user_area_Name;
        }

        public int getUser_area_ID() {
            return user_area_ID;
        }

        public void setUser_area_ID(int user_area_ID) {
            this.user_area_ID = user_area_ID;
        }

        public String getEmail() {
            return Email;
        }

        public void setEmail(String email) {
            Email = email;
        }

        public String getCompanyName1() {
            return CompanyName1;
        }

        public void setCompanyName1(String companyName1) {
            CompanyName1 = companyName1;
        }

        public String getJob_position() {
            return job_position;
        }

        public void setJob_position(String job_position) {
            this.job_position = job_position;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public int getIsRole() {
            return IsRole;
        }

        public void setIsRole(int isRole) {
            IsRole = isRole;
        }

        public int getHasInvite() {
            return HasInvite;
        }

        public void setHasInvite(int hasInvite) {
            HasInvite = hasInvite;
        }

        /**
         * Each numbered count has its own accessor pair. There are none for suffixes 3, 4 or 9,
         * and no total is computed here.
         */
        public int getInt_Article_count_1() {
            return int_Article_count_1;
        }

        public void setInt_Article_count_1(int int_Article_count_1) {
            this.int_Article_count_1 = int_Article_count_1;
        }

        public int getInt_Article_count_2() {
            return int_Article_count_2;
        }

        public void setInt_Article_count_2(int int_Article_count_2) {
            this.int_Article_count_2 = int_Article_count_2;
        }

        public int getInt_Article_count_5() {
            return int_Article_count_5;
        }

        public void setInt_Article_count_5(int int_Article_count_5) {
            this.int_Article_count_5 = int_Article_count_5;
        }

        public int getInt_Article_count_6() {
            return int_Article_count_6;
        }

        public void setInt_Article_count_6(int int_Article_count_6) {
            this.int_Article_count_6 = int_Article_count_6;
        }

        public int getInt_Article_count_7() {
            return int_Article_count_7;
        }

        public void setInt_Article_count_7(int int_Article_count_7) {
            this.int_Article_count_7 = int_Article_count_7;
        }

        public int getInt_Article_count_8() {
            return int_Article_count_8;
        }

        public void setInt_Article_count_8(int int_Article_count_8) {
            this.int_Article_count_8 = int_Article_count_8;
        }

        /**
         * int_Member_Article is stored on its own; nothing sums the numbered counts into it.
         */
        public int getInt_Member_Article() {
            return int_Member_Article;
        }

        public void setInt_Member_Article(int int_Member_Article) {
            this.int_Member_Article = int_Member_Article;
        }

        public String getClass_Name() {
            return Class_Name;
        }

        public void setClass_Name(String class_Name) {
            Class_Name = class_Name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public int getIsShowAuth() {
            return isShowAuth;
        }

        public void setIsShowAuth(int isShowAuth) {
            this.isShowAuth = isShowAuth;
        }

        public String getIsMyClient() {
            return IsMyClient;
        }

        public void setIsMyClient(String isMyClient) {
            IsMyClient = isMyClient;
        }

        /**
         * Setting bit_state does not touch BeginDate or EndDate; the field comments tie those
         * dates to bit_state=2, but nothing here enforces that link.
         */
        public int getBit_state() {
            return bit_state;
        }

        public void setBit_state(int bit_state) {
            this.bit_state = bit_state;
        }
        public int getOrderUnHandleNum() {
            return OrderUnHandleNum;
        }

        public void setOrderUnHandleNum(int orderUnHandleNum) {
            this.OrderUnHandleNum = orderUnHandleNum;
        }
        public double getUser_Balance_Total() {
            return user_Balance_Total;
        }

        /**
         * Stored as given; negative values are not rejected.
         */
        public void setUser_Balance_Total(double user_Balance_Total) {
            this.user_Balance_Total = user_Balance_Total;
        }

        /**
         * GetNickNameDays and NickName_edit_date are stored independently; neither is computed
         * from the other here.
         */
        public int getGetNickNameDays() {
            return GetNickNameDays;
        }

        public void setGetNickNameDays(int getNickNameDays) {
            GetNickNameDays = getNickNameDays;
        }

        public String getNickName_edit_date() {
            return NickName_edit_date;
        }

        public void setNickName_edit_date(String nickName_edit_date) {
            NickName_edit_date = nickName_edit_date;
        }

        public String getAuthType() {
            return AuthType;
        }

        public void setAuthType(String authType) {
            AuthType = authType;
        }

        /**
         * introduce returns null when unset, since this getter has no "" fallback.
         */
        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }
}
