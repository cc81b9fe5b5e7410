/*
 * Plain mutable data holders for one goods-detail result: an outer bean keeps an error code
 * string, a DataBean, a State of five int values and a list of PerList records, and DataBean in
 * turn keeps two strings and seven lists of nested record types. No method does work beyond
 * storing and returning a value; a handful of getters hand back an empty string or empty list in
 * place of null, while every other getter returns the stored value, null included. Setters store
 * references as given, with no validation, copying or cross-field checks, so the order of set
 * calls does not matter and whoever fills the beans decides what they hold.
 */
package com.lanteria.app.moudel;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the object tree; every reference field starts as null and the nested State, DataBean and
 * lists exist only once a setter has been called with them.
 */
public class GoodsDetailsBean {

    /**
     * Kept as an opaque string; nothing in this class compares it to a value or decides success
     * from it.
     */
    private String errorCode;
    /**
     * Holds the bulk of the result; stays null until setData is called, and getData passes that
     * null straight through.
     */
    private DataBean data;
    /**
     * Separate from DataBean's own PerList field, which holds PerListBean items with int ids and
     * double coordinates; the two lists are never synced, so filling one leaves the other
     * untouched.
     */
    private List<PerList> perLists;


    public void setPerLists(List<PerList> perLists) {
        this.perLists = perLists;
    }

    /**
     * Callers can loop over the result without a null check, but when the field is null each call
     * builds a fresh empty list that is not stored back, so items added to it are lost.
     */
    public List<PerList> getPerLists() {
        // For example, with nothing set, getPerLists().size() gives 0; after setPerLists with a
        // three-item list it returns that same list object, so size() gives 3 and edits made
        // through it reach the bean.
        if (perLists==null){
            return new ArrayList<>();
        }
        return perLists;
    }

    /**
     * Declared among the methods but an ordinary field; getState returns null until setState runs,
     * so reading any of its ints first needs a null check.
     */
    private State state;
    public void setState(State state) {
        this.state = state;
    }

    public State getState() {
        return state;
    }




    /**
     * A record type whose every field, counts and coordinates included, is a String; turning any
     * of them into numbers is left to callers, who must handle null and non-numeric text
     * themselves.
     */
    public static class PerList {

        /**
         * Only getMember_ID and getEmail in this class swap null for an empty string; all other
         * getters, this field's among them, can return null.
         */
        private String Account_ID;

        private String ID;

        private String Member_ID;

        public void setMember_ID(String member_ID) {
            Member_ID = member_ID;
        }

        /**
         * Returns "" rather than null, so a record with no member id reads the same as one whose
         * id was set to an empty string.
         */
        public String getMember_ID() {
            return Member_ID == null ? "" : Member_ID;
        }
        /**
         * A String here, while PerListBean and the comment and shop types store the field of the
         * same name as an int.
         */
        private String Member_ID_Parent;

        private String RealName;

        /**
         * Both date fields are held as raw text; no format is checked or parsed in this class.
         */
        private String pubDate_reg;

        private String pubDate_last;

        private String headimgurl;

        private String Email;

        private String int_Member_Article;

        private String job_business;

        private String authID;

        private String Class_Name;

        private String icon;

        private String int_orderID;

        private String IsAttention;

        private String bit_auth;

        /**
         * The dist and distance fields are stored side by side with no conversion or link between
         * them; setting one leaves the other as it was.
         */
        private String dist;

        private String distance;

        /**
         * Coordinates are kept as text here, unlike PerListBean, which keeps Address_X and
         * Address_Y as doubles defaulting to 0.0.
         */
        private String Address_X;

        private String Address_Y;

        private String Address;

        private String Tel;

        private String user_Integral;

        private String QRcode;

        private String MemberShareUrl;

        /**
         * SN, RecordCount and PageCount sit on every record, so each item carries its own copy;
         * nothing here checks that the copies agree or that RecordCount matches the list size.
         */
        private String SN;

        private String RecordCount;

        private String PageCount;

        public void setEmail(String email) {
            Email = email;
        }

        /**
         * Same null-to-empty rule as getMember_ID, so display code can use the value directly.
         */
        public String getEmail() {
            return Email == null ? "" : Email;
        }

        public void setPubDate_reg(String pubDate_reg) {
            this.pubDate_reg = pubDate_reg;
        }

        /**
         * The stored text is returned as-is, null included.
         */
        public String getPubDate_reg() {
            return pubDate_reg;
        }

        public void setPubDate_last(String pubDate_last) {
            this.pubDate_last = pubDate_last;
        }

        public String getPubDate_last() {
            return pubDate_last;
        }


        public void setID(String ID) {
            this.ID = ID;
        }

        public String getID() {
            return ID;
        }

        public void setMember_ID_Parent(String Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setRealName(String RealName) {
            this.RealName = RealName;
        }

        public String getRealName() {
            return RealName;
        }

        public void setHeadimgurl(String headimgurl) {
            this.headimgurl = headimgurl;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        /**
         * The parameter is named Member_Article but the value lands in int_Member_Article, the
         * field that getInt_Member_Article reads.
         */
        public void setInt_Member_Article(String Member_Article) {
            this.int_Member_Article = Member_Article;
        }

        public String getInt_Member_Article() {
            return int_Member_Article;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setAuthID(String authID) {
            this.authID = authID;
        }

        public String getAuthID() {
            return authID;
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

        public void setInt_orderID(String int_orderID) {
            this.int_orderID = int_orderID;
        }

        public String getInt_orderID() {
            return int_orderID;
        }

        /**
         * Stored as a String here, whereas ShopInfoBean keeps its IsAttention as an int that
         * defaults to 0.
         */
        public void setIsAttention(String IsAttention) {
            this.IsAttention = IsAttention;
        }

        public String getIsAttention() {
            return IsAttention;
        }

        public void setBit_auth(String bit_auth) {
            this.bit_auth = bit_auth;
        }

        public String getBit_auth() {
            return bit_auth;
        }

        public void setDist(String dist) {
            this.dist = dist;
        }

        public String getDist() {
            return dist;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getDistance() {
            return distance;
        }

        public void setAddress_X(String Address_X) {
            this.Address_X = Address_X;
        }

        public String getAddress_X() {
            return Address_X;
        }

        public void setAddress_Y(String Address_Y) {
            this.Address_Y = Address_Y;
        }

        public String getAddress_Y() {
            return Address_Y;
        }

        public void setAddress(String Address) {
            this.Address = Address;
        }

        public String getAddress() {
            return Address;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        public String getTel() {
            return Tel;
        }

        public void setUser_Integral(String user_Integral) {
            this.user_Integral = user_Integral;
        }

        public String getUser_Integral() {
            return user_Integral;
        }

        public void setQRcode(String QRcode) {
            this.QRcode = QRcode;
        }

        public String getQRcode() {
            return QRcode;
        }

        public void setMemberShareUrl(String MemberShareUrl) {
            this.MemberShareUrl = MemberShareUrl;
        }

        public String getMemberShareUrl() {
            return MemberShareUrl;
        }

        public void setAccount_ID(String Account_ID) {
            this.Account_ID = Account_ID;
        }

        public String getAccount_ID() {
            return Account_ID;
        }

        public void setSN(String SN) {
            this.SN = SN;
        }

        public String getSN() {
            return SN;
        }

        public void setRecordCount(String RecordCount) {
            this.RecordCount = RecordCount;
        }

        public String getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(String PageCount) {
            this.PageCount = PageCount;
        }

        public String getPageCount() {
            return PageCount;
        }

    }
    /**
     * Null until setErrorCode runs; unlike getPerLists, no default is substituted.
     */
    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * May return null, so chains such as getData().getShopInfo() need a guard first.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }




    /**
     * Five int values that each default to 0, so a State built without calling a setter cannot be
     * told apart from one whose values were all set to 0.
     */
    public static class State {
        /**
         * One declaration for all five fields; each has its own getter and setter pair below, with
         * no field derived from another.
         */
        private int Buy, jinhuo, daili, authType, int_state;

        public void setInt_state(int int_state) {
            this.int_state = int_state;
        }

        public int getInt_state() {
            return int_state;
        }

        public void setBuy(int buy) {
            this.Buy = buy;
        }

        public int getBuy() {
            return Buy;
        }

        public void setJinhuo(int jinhuo) {
            this.jinhuo = jinhuo;
        }

        public int getJinhuo() {
            return jinhuo;
        }

        public void setDaili(int daili) {
            this.daili = daili;
        }

        public int getDaili() {
            return daili;
        }

        public void setAuthType(int authType) {
            this.authType = authType;
        }

        public int getAuthType() {
            return authType;
        }
    }

    /**
     * Groups two string fields and seven lists of record types; each list is stored and returned
     * by reference, may be null, and is not checked against the others.
     */
    public static class DataBean {

        /**
         * Kept as a string and never computed from the size of the PerList list, so the two can
         * differ.
         */
        private String intPerCount;
        /**
         * An opaque string with a plain getter and setter; nothing here reads or changes it.
         */
        private String BuyCar;
        private List<ShopInfoBean> ShopInfo;
        private List<ProInfoBean> Pro_Info;
        private List<ProServiceBean> ProService;
        private List<ProParameterBean> ProParameter;
        private List<ProductCommentBean> ProductComment;
        private List<ProRecommendBean> ProRecommend;
        /**
         * Holds PerListBean items, not the outer PerList type, and getPerList returns null when
         * unset instead of the empty list that the outer getPerLists gives.
         */
        private List<PerListBean> PerList;

        public void setPerList(List<PerListBean> PerList) {
            this.PerList = PerList;
        }

        public List<PerListBean> getPerList() {
            return PerList;
        }

        /**
         * Null handling differs from field to field: getAddress, getDistance, getMemberShareUrl,
         * getEmail and getQRcode return "" for null, while getNickname, getRealName, getMobile,
         * getHeadimgurl and getTel return the stored value, null included.
         */
        public static class PerListBean {

            /**
             * Ids are primitive ints, so an unset id reads as 0 rather than null.
             */
            private int Member_ID;
            private int Member_ID_Parent;
            private String RealName;
            private String Nickname;
            private String MemberShareUrl;
            private String QRcode;
            private int IdentityType;
            private String mobile;
            private String headimgurl;
            /**
             * Read through getDistance, which turns null into "".
             */
            private String distance;
            private String Email;
            private String Tel;
            private String Address;
            /**
             * Primitive doubles that default to 0.0, so an unset position reads as 0.0, 0.0 and
             * looks like a real coordinate.
             */
            private double Address_X;
            private double Address_Y;

            public void setAddress(String address) {
                Address = address;
            }

            public void setAddress_X(double address_X) {
                Address_X = address_X;
            }

            public void setAddress_Y(double address_Y) {
                Address_Y = address_Y;
            }

            public double getAddress_X() {
                return Address_X;
            }

            public double getAddress_Y() {
                return Address_Y;
            }

            public String getAddress() {
                // The ternary keeps callers from getting null; a null Address and an empty one
                // both come back as "".
                return Address == null?"":Address;
            }

            public String getDistance() {
                return distance==null?"":distance;
            }

            public void setMemberShareUrl(String memberShareUrl) {
                MemberShareUrl = memberShareUrl;
            }

            public String getMemberShareUrl() {
                return MemberShareUrl == null?"":MemberShareUrl;
            }

            public void setEmail(String email) {
                Email = email;
            }

            public void setQRcode(String QRcode) {
                this.QRcode = QRcode;
            }

            /**
             * Stored as a plain int; this class attaches no meaning to any of its values.
             */
            public void setIdentityType(int identityType) {
                IdentityType = identityType;
            }

            public String getEmail() {
                return Email == null?"":Email;
            }

            public String getQRcode() {
                return QRcode==null?"":QRcode;
            }

            public int getIdentityType() {
                return IdentityType;
            }

            public void setMember_ID(int member_ID) {
                Member_ID = member_ID;
            }

            public int getMember_ID() {
                return Member_ID;
            }

            public void setNickname(String nickname) {
                Nickname = nickname;
            }

            public String getNickname() {
                return Nickname;
            }
            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getRealName() {
                return RealName;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getMobile() {
                return mobile;
            }


            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }



            public void setMember_ID_Parent(int member_ID_Parent) {
                Member_ID_Parent = member_ID_Parent;
            }

            public int getMember_ID_Parent() {
                return Member_ID_Parent;
            }

            public void setTel(String tel) {
                Tel = tel;
            }

            public String getTel() {
                return Tel;
            }
        }

        /**
         * Returns the stored string unchanged; for example, if it is set to "5" while PerList
         * holds two items, both values are kept as they are.
         */
        public String getIntPerCount() {
            return intPerCount;
        }

        public void setIntPerCount(String intPerCount) {
            this.intPerCount = intPerCount;
        }

        public String getBuyCar() {
            return BuyCar;
        }

        public void setBuyCar(String buyCar) {
            BuyCar = buyCar;
        }

        /**
         * Returns the live list, not a copy, so a caller adding or removing entries changes this
         * bean; the result is null if setShopInfo was never called.
         */
        public List<ShopInfoBean> getShopInfo() {
            return ShopInfo;
        }

        public void setShopInfo(List<ShopInfoBean> ShopInfo) {
            this.ShopInfo = ShopInfo;
        }

        public List<ProInfoBean> getPro_Info() {
            return Pro_Info;
        }

        public void setPro_Info(List<ProInfoBean> Pro_Info) {
            this.Pro_Info = Pro_Info;
        }

        public List<ProServiceBean> getProService() {
            return ProService;
        }

        public void setProService(List<ProServiceBean> ProService) {
            this.ProService = ProService;
        }

        public List<ProParameterBean> getProParameter() {
            return ProParameter;
        }

        public void setProParameter(List<ProParameterBean> ProParameter) {
            this.ProParameter = ProParameter;
        }

        public List<ProductCommentBean> getProductComment() {
            return ProductComment;
        }

        public void setProductComment(List<ProductCommentBean> ProductComment) {
            this.ProductComment = ProductComment;
        }

        public List<ProRecommendBean> getProRecommend() {
            return ProRecommend;
        }

        public void setProRecommend(List<ProRecommendBean> ProRecommend) {
            this.ProRecommend = ProRecommend;
        }

        /**
         * A record type mixing ints, doubles and strings; only getAccount_MemberLevelRemark swaps
         * null for "", and the numeric fields default to 0 or 0.0 when never set.
         */
        public static class ShopInfoBean {

            private int Account_MemberLevel;
            private String Account_MemberLevelRemark;
            private int ID;
            private int Member_ID;
            private int Member_ID_Parent;
            private String headimgurl;
            private String NickName;
            private int IsAttention;
            /**
             * Typed as Object, so it can hold any value; callers must test its runtime type before
             * casting.
             */
            private Object Member_ID_admin;
            private String site_title;
            private String site_Logo;
            /**
             * Held as a single String, not an array or list; splitting it, if needed, is up to the
             * caller.
             */
            private String site_Logo_arr;
            private String Slogan;
            private String shop_Introduction;
            private double int_score;
            private double int_Comments;
            private double CostPerPerson;
            /**
             * PerPerson and CostPerPerson are separate doubles with their own accessors; neither
             * is worked out from the other.
             */
            private double PerPerson;
            private String shop_address;
            private String shop_tel;
            private String shop_BusinessHours;
            private String shop_Introduction1;
            /**
             * Plain doubles with no range check; unset values read as 0.0.
             */
            private double x;
            private double y;
            private String shareurl;
            /**
             * Defaults to 0 and has no tie to the length of any product list in DataBean.
             */
            private int int_products;

            public int getInt_products() {
                return int_products;
            }

            public void setInt_products(int int_products) {
                this.int_products = int_products;
            }

            public int getMember_ID() {
                return Member_ID;
            }

            public void setMember_ID(int member_ID) {
                Member_ID = member_ID;
            }

            public int getMember_ID_Parent() {
                return Member_ID_Parent;
            }

            public void setMember_ID_Parent(int member_ID_Parent) {
                Member_ID_Parent = member_ID_Parent;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String nickName) {
                NickName = nickName;
            }

            public int getIsAttention() {
                return IsAttention;
            }

            public void setIsAttention(int isAttention) {
                IsAttention = isAttention;
            }

            public double getPerPerson() {
                return PerPerson;
            }

            public void setPerPerson(double perPerson) {
                PerPerson = perPerson;
            }

            public void setAccount_MemberLevel(int Account_MemberLevel) {
                this.Account_MemberLevel = Account_MemberLevel;
            }

            public int getAccount_MemberLevel() {
                return Account_MemberLevel;
            }

            public void setAccount_MemberLevelRemark(String Account_MemberLevelRemark) {
                this.Account_MemberLevelRemark = Account_MemberLevelRemark;
            }

            /**
             * Returns "" when the remark is null, so it can be shown as-is even for a shop with no
             * remark set.
             */
            public String getAccount_MemberLevelRemark() {
                return Account_MemberLevelRemark==null?"":Account_MemberLevelRemark;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }



            public Object getMember_ID_admin() {
                return Member_ID_admin;
            }

            public void setMember_ID_admin(Object Member_ID_admin) {
                this.Member_ID_admin = Member_ID_admin;
            }

            public String getSite_title() {
                return site_title;
            }

            public void setSite_title(String site_title) {
                this.site_title = site_title;
            }

            public String getSite_Logo() {
                return site_Logo;
            }

            public void setSite_Logo(String site_Logo) {
                this.site_Logo = site_Logo;
            }

            public String getSite_Logo_arr() {
                return site_Logo_arr;
            }

            public void setSite_Logo_arr(String site_Logo_arr) {
                this.site_Logo_arr = site_Logo_arr;
            }

            public String getSlogan() {
                return Slogan;
            }

            public void setSlogan(String Slogan) {
                this.Slogan = Slogan;
            }

            public String getShop_Introduction() {
                return shop_Introduction;
            }

            public void setShop_Introduction(String shop_Introduction) {
                this.shop_Introduction = shop_Introduction;
            }

            public double getInt_score() {
                return int_score;
            }

            public void setInt_score(int int_score) {
                this.int_score = int_score;
            }

            public double getInt_Comments() {
                return int_Comments;
            }

            public void setInt_Comments(int int_Comments) {
                this.int_Comments = int_Comments;
            }

            public double getCostPerPerson() {
                return CostPerPerson;
            }

            public void setCostPerPerson(int CostPerPerson) {
                this.CostPerPerson = CostPerPerson;
            }

            public String getShop_address() {
                return shop_address;
            }

            public void setShop_address(String shop_address) {
                this.shop_address = shop_address;
            }

            public String getShop_tel() {
                return shop_tel;
            }

            public void setShop_tel(String shop_tel) {
                this.shop_tel = shop_tel;
            }

            public String getShop_BusinessHours() {
                return shop_BusinessHours;
            }

            public void setShop_BusinessHours(String shop_BusinessHours) {
                this.shop_BusinessHours = shop_BusinessHours;
            }

            public String getShop_Introduction1() {
                return shop_Introduction1;
            }

            public void setShop_Introduction1(String shop_Introduction1) {
                this.shop_Introduction1 = shop_Introduction1;
            }

            public double getX() {
                return x;
            }

            public void setX(double x) {
                this.x = x;
            }

            public double getY() {
                return y;
            }

            public void setY(double y) {
                this.y = y;
            }

            public String getShareurl() {
                return shareurl;
            }

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }


        }

        /**
         * Java allows Unicode letters in identifiers, so the CJK field names work as normal
         * members; the accessor names repeat them exactly, and renaming a field means renaming its
         * get and set methods to match.
         */
        public static class ProInfoBean {

            /**
             * Ids and counts here are primitive ints defaulting to 0; only get发货地, getShareurl and
             * get视频地址 in this class turn null into "".
             */
            private int ID;
            private int int_type;
            private int Salepurchase;
            /**
             * 排序 and 排序_平台 are separate ints; nothing in this class sorts by either.
             */
            private int 排序;
            private int Account_ID;
            private int 排序_平台;
            private String 商品名称;
            private String 商品主图;
            /**
             * Kept as one String, separate from 商品主图; no parsing or splitting happens here.
             */
            private String 商品图片;
            private String 产地;
            private String 品牌;
            private int 商品编号;
            private String 运费明细;
            private String 一句话描述;
            /**
             * 销售价 and 市场价 are independent doubles; no rule ties one to the other, so either may be
             * larger.
             */
            private double 销售价;
            private double 市场价;
            private String 价格_type;
            private String 发货地;

            public void setSalepurchase(int salepurchase) {
                Salepurchase = salepurchase;
            }

            public int getSalepurchase() {
                return Salepurchase;
            }

            /**
             * Stores the argument as 发货地 whatever the parameter is named; the matching getter
             * returns "" if it is null.
             */
            public void set发货地(String country) {
                this.发货地 = country;
            }

            public String get发货地() {
                return 发货地==null?"":发货地;
            }

            /**
             * Fields declared partway through the class still belong to each instance like the
             * ones above; int_sell and int_hist default to 0.
             */
            private int int_sell;
            private int int_hist;
            private String 视频地址;
            private String product_guarantee;
            private String shareurl;
            /**
             * Held as a raw string; no structure is parsed from it here.
             */
            private String product_Attribute_Arr;

            public void setShareurl(String shareurl) {
                this.shareurl = shareurl;
            }

            public String getShareurl() {
                return shareurl == null?"":shareurl;
            }

            public void set视频地址(String 视频地址) {
                this.视频地址 = 视频地址;
            }

            /**
             * Returns "" for a null value, so a check such as isEmpty() covers both the unset and
             * the empty case.
             */
            public String get视频地址() {
                return 视频地址==null?"":视频地址;
            }

            public String get价格_type() {
                return 价格_type;
            }

            public void set价格_type(String 价格_type) {
                this.价格_type = 价格_type;
            }


            public String getProduct_Attribute_Arr() {
                return product_Attribute_Arr;
            }

            public void setProduct_Attribute_Arr(String product_Attribute_Arr) {
                this.product_Attribute_Arr = product_Attribute_Arr;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getInt_type() {
                return int_type;
            }

            public void setInt_type(int int_type) {
                this.int_type = int_type;
            }

            public int get排序() {
                return 排序;
            }

            public void set排序(int 排序) {
                this.排序 = 排序;
            }

            public int getAccount_ID() {
                return Account_ID;
            }

            public void setAccount_ID(int Account_ID) {
                this.Account_ID = Account_ID;
            }

            public int get排序_平台() {
                return 排序_平台;
            }

            public void set排序_平台(int 排序_平台) {
                this.排序_平台 = 排序_平台;
            }

            public String get商品名称() {
                return 商品名称;
            }

            public void set商品名称(String 商品名称) {
                this.商品名称 = 商品名称;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public void set商品主图(String 商品主图) {
                this.商品主图 = 商品主图;
            }

            public String get商品图片() {
                return 商品图片;
            }

            public void set商品图片(String 商品图片) {
                this.商品图片 = 商品图片;
            }

            public String get产地() {
                return 产地;
            }

            public void set产地(String 产地) {
                this.产地 = 产地;
            }

            public String get品牌() {
                return 品牌;
            }

            public void set品牌(String 品牌) {
                this.品牌 = 品牌;
            }

            public int get商品编号() {
                return 商品编号;
            }

            public void set商品编号(int 商品编号) {
                this.商品编号 = 商品编号;
            }

            public String get运费明细() {
                return 运费明细;
            }

            public void set运费明细(String 运费明细) {
                this.运费明细 = 运费明细;
            }

            public String get一句话描述() {
                return 一句话描述;
            }

            public void set一句话描述(String 一句话描述) {
                this.一句话描述 = 一句话描述;
            }

            public double get销售价() {
                return 销售价;
            }

            public void set销售价(double 销售价) {
                this.销售价 = 销售价;
            }

            public double get市场价() {
                return 市场价;
            }

            public void set市场价(double 市场价) {
                this.市场价 = 市场价;
            }



            public int getInt_sell() {
                return int_sell;
            }

            public void setInt_sell(int int_sell) {
                this.int_sell = int_sell;
            }

            public int getInt_hist() {
                return int_hist;
            }

            public void setInt_hist(int int_hist) {
                this.int_hist = int_hist;
            }


            public String getProduct_guarantee() {
                return product_guarantee;
            }

            public void setProduct_guarantee(String product_guarantee) {
                this.product_guarantee = product_guarantee;
            }

        }

        /**
         * Uses lowercase id with getId and setId, unlike the other record types, which use ID with
         * getID and setID.
         */
        public static class ProServiceBean {
            private int id;
            private String Class_Name;
            private String Class_Remark;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getClass_Name() {
                return Class_Name;
            }

            public void setClass_Name(String Class_Name) {
                this.Class_Name = Class_Name;
            }

            public String getClass_Remark() {
                return Class_Remark;
            }

            public void setClass_Remark(String Class_Remark) {
                this.Class_Remark = Class_Remark;
            }
        }

        /**
         * A simple pair of strings; both getters can return null, and no rule links Name to
         * Remark.
         */
        public static class ProParameterBean {

            private String Name;
            private String Remark;

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getName() {
                return Name;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public String getRemark() {
                return Remark;
            }
        }

        /**
         * SN, RecordCount and PageCount are ints here but Strings in PerList, so code moving
         * paging values between the two types has to convert them.
         */
        public static class ProductCommentBean {
            private int ID;
            private int Product_ID;
            private int Member_ID;
            private int Member_ID_Parent;
            private String RealName;
            private String NickName;
            private String headimgurl;
            private String product_Attribute_Model_Value;
            private String ContentEvaluation;
            private double Score_product;
            /**
             * A single String field; whatever form the text takes is passed through untouched.
             */
            private String Image;
            private int int_praise;
            private int int_reply;
            /**
             * Raw text with no date parsing or format check.
             */
            private String pubDate;
            /**
             * Null when unset, and getCommentReply returns it as-is, so callers must guard before
             * using it.
             */
            private String CommentReply;
            private int SN;
            private int RecordCount;
            private int PageCount;

            public String getProduct_Attribute_Model_Value() {
                return product_Attribute_Model_Value;
            }

            public void setProduct_Attribute_Model_Value(String product_Attribute_Model_Value) {
                this.product_Attribute_Model_Value = product_Attribute_Model_Value;
            }

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getProduct_ID() {
                return Product_ID;
            }

            public void setProduct_ID(int Product_ID) {
                this.Product_ID = Product_ID;
            }

            public String getContentEvaluation() {
                return ContentEvaluation;
            }

            public void setContentEvaluation(String ContentEvaluation) {
                this.ContentEvaluation = ContentEvaluation;
            }

            public String getImage() {
                return Image;
            }

            public void setImage(String Image) {
                this.Image = Image;
            }

            public double getScore_product() {
                return Score_product;
            }

            public void setScore_product(int Score_product) {
                this.Score_product = Score_product;
            }

            public int getInt_praise() {
                return int_praise;
            }

            public void setInt_praise(int int_praise) {
                this.int_praise = int_praise;
            }

            public int getInt_reply() {
                return int_reply;
            }

            public void setInt_reply(int int_reply) {
                this.int_reply = int_reply;
            }

            public String getPubDate() {
                return pubDate;
            }

            public void setPubDate(String pubDate) {
                this.pubDate = pubDate;
            }

            public int getMember_ID() {
                return Member_ID;
            }

            public void setMember_ID(int Member_ID) {
                this.Member_ID = Member_ID;
            }

            public int getMember_ID_Parent() {
                return Member_ID_Parent;
            }

            public void setMember_ID_Parent(int Member_ID_Parent) {
                this.Member_ID_Parent = Member_ID_Parent;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }

            public String getRealName() {
                return RealName;
            }

            public void setRealName(String RealName) {
                this.RealName = RealName;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public void setHeadimgurl(String headimgurl) {
                this.headimgurl = headimgurl;
            }

            public String getCommentReply() {
                return CommentReply;
            }

            public void setCommentReply(String CommentReply) {
                this.CommentReply = CommentReply;
            }

            public int getSN() {
                return SN;
            }

            public void setSN(int SN) {
                this.SN = SN;
            }

            public int getRecordCount() {
                return RecordCount;
            }

            public void setRecordCount(int RecordCount) {
                this.RecordCount = RecordCount;
            }

            public int getPageCount() {
                return PageCount;
            }

            public void setPageCount(int PageCount) {
                this.PageCount = PageCount;
            }
        }

        /**
         * Holds a subset of ProInfoBean's fields but is its own class with no shared parent, so a
         * field added to one does not appear in the other.
         */
        public static class ProRecommendBean {

            private int ID;
            private int int_type;
            /**
             * Like ProInfoBean, 排序 and 排序_平台 are separate ints that default to 0 when unset.
             */
            private int 排序;
            private int Account_ID;
            private int 排序_平台;
            private String 商品名称;
            private String 商品主图;
            private String 产地;
            private String 一句话描述;
            /**
             * Both prices are double fields read through double getters; they are independent and
             * default to 0.0.
             */
            private double 销售价;
            private double 市场价;
            /**
             * Counts held as ints with no link to any list length; both read as 0 until set.
             */
            private int int_sell;
            private int int_hist;

            public int getID() {
                return ID;
            }

            public void setID(int ID) {
                this.ID = ID;
            }

            public int getInt_type() {
                return int_type;
            }

            public void setInt_type(int int_type) {
                this.int_type = int_type;
            }

            public int get排序() {
                return 排序;
            }

            public void set排序(int 排序) {
                this.排序 = 排序;
            }

            public int getAccount_ID() {
                return Account_ID;
            }

            public void setAccount_ID(int Account_ID) {
                this.Account_ID = Account_ID;
            }

            public int get排序_平台() {
                return 排序_平台;
            }

            public void set排序_平台(int 排序_平台) {
                this.排序_平台 = 排序_平台;
            }

            public String get商品名称() {
                return 商品名称;
            }

            public void set商品名称(String 商品名称) {
                this.商品名称 = 商品名称;
            }

            public String get商品主图() {
                return 商品主图;
            }

            public void set商品主图(String 商品主图) {
                this.商品主图 = 商品主图;
            }

            public String get产地() {
                return 产地;
            }

            public void set产地(String 产地) {
                this.产地 = 产地;
            }

            public String get一句话描述() {
                return 一句话描述;
            }

            public void set一句话描述(String 一句话描述) {
                this.一句话描述 = 一句话描述;
            }

            public double get销售价() {
                return 销售价;
            }

            public void set销售价(int 销售价) {
                this.销售价 = 销售价;
            }

            public double get市场价() {
                return 市场价;
            }

            public void set市场价(int 市场价) {
                this.市场价 = 市场价;
            }

            public int getInt_sell() {
                return int_sell;
            }

            public void setInt_sell(int int_sell) {
                this.int_sell = int_sell;
            }

            public int getInt_hist() {
                return int_hist;
            }

            public void setInt_hist(int int_hist) {
                this.int_hist = int_hist;
            }
        }
    }
}
