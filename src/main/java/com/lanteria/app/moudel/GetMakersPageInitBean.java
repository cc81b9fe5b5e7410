/*
 * Holds one page-initialisation result: a status string and five lists, each typed by a record
 * class declared inside this class, for backgrounds, live entries, adverts, channels and makers.
 * Every member is a plain field with a setter and getter and no validation. Unset object fields
 * read as null, and unset numbers or flags read as 0 or false. The nested record types are
 * non-static inner classes, so each instance needs an enclosing GetMakersPageInitBean object, as
 * in outer.new MakerData(). Getters return the stored list reference itself, so a caller that adds
 * or removes elements changes the bean's own list.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetMakersPageInitBean {
    /**
     * Stored as text, not as a number; nothing in this class interprets it, and it stays null
     * until setErrorCode is called.
     */
    private String errorCode;
    /**
     * Each list field shares its name with its element type. Where a bare name such as
     * BackgroundData could mean either, Java reads it as this field in an expression and as the
     * type in a declaration, so renaming one of them means checking every use of that name.
     */
    private List<BackgroundData> BackgroundData;
    private List<LiveData> LiveData;
    private List<AdvertData> AdvertData;
    private List<ChannleData> ChannleData;
    private List<MakerData> MakerData;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Stores the caller's list as is, with no copy and no null check, so passing null makes
     * getBackgroundData return null.
     */
    public void setBackgroundData(List<BackgroundData> BackgroundData) {
        this.BackgroundData = BackgroundData;
    }

    public List<BackgroundData> getBackgroundData() {
        return BackgroundData;
    }

    public void setLiveData(List<LiveData> LiveData) {
        this.LiveData = LiveData;
    }

    public List<LiveData> getLiveData() {
        return LiveData;
    }

    public void setAdvertData(List<AdvertData> AdvertData) {
        this.AdvertData = AdvertData;
    }

    public List<AdvertData> getAdvertData() {
        return AdvertData;
    }

    public void setChannleData(List<ChannleData> ChannleData) {
        this.ChannleData = ChannleData;
    }

    public List<ChannleData> getChannleData() {
        return ChannleData;
    }

    public void setMakerData(List<MakerData> MakerData) {
        this.MakerData = MakerData;
    }

    public List<MakerData> getMakerData() {
        return MakerData;
    }

    /**
     * Non-static, so it cannot be created without an outer bean. Besides profile text it carries
     * SN, RecordCount and PageCount on every element, so those values can only be read when the
     * MakerData list has at least one entry.
     */
    public class MakerData {
        private int ID;
        private int Member_ID_Parent;
        private String Mobile;
        private String NickName;
        private String RealName;
        private String headimgurl;
        private int int_Member_Article;
        private String job_business;
        private int authID;
        private int int_orderID;
        /**
         * A primitive boolean, so an unset flag reads as false and cannot be told apart from an
         * explicit false.
         */
        private boolean bit_auth;
        /**
         * Both pubDate fields are kept as raw strings; no date parsing or format check happens
         * here.
         */
        private String pubDate_reg;
        private String pubDate_last;
        private String background;
        private int SN;
        private int RecordCount;
        private int PageCount;

        public void setPubDate_reg(String pubDate_reg){
            this.pubDate_reg = pubDate_reg;
        }

        public String getPubDate_reg(){
            return pubDate_reg;
        }

        public String getPubDate_last() {
            return pubDate_last;
        }

        public void setPubDate_last(String pubDate_last) {
            this.pubDate_last = pubDate_last;
        }

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setMember_ID_Parent(int Member_ID_Parent) {
            this.Member_ID_Parent = Member_ID_Parent;
        }

        public int getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setMobile(String Mobile) {
            this.Mobile = Mobile;
        }

        public String getMobile() {
            return Mobile;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getNickName() {
            return NickName;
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

        public void setInt_Member_Article(int int_Member_Article) {
            this.int_Member_Article = int_Member_Article;
        }

        public int getInt_Member_Article() {
            return int_Member_Article;
        }

        public void setJob_business(String job_business) {
            this.job_business = job_business;
        }

        public String getJob_business() {
            return job_business;
        }

        public void setAuthID(int authID) {
            this.authID = authID;
        }

        public int getAuthID() {
            return authID;
        }

        public void setInt_orderID(int int_orderID) {
            this.int_orderID = int_orderID;
        }

        public int getInt_orderID() {
            return int_orderID;
        }

        public void setBit_auth(boolean bit_auth) {
            this.bit_auth = bit_auth;
        }

        public boolean getBit_auth() {
            return bit_auth;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public String getBackground() {
            return background;
        }

        public void setSN(int SN) {
            this.SN = SN;
        }

        public int getSN() {
            return SN;
        }

        public void setRecordCount(int RecordCount) {
            this.RecordCount = RecordCount;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public void setPageCount(int PageCount) {
            this.PageCount = PageCount;
        }

        public int getPageCount() {
            return PageCount;
        }
    }

    /**
     * Channel record with display flags and a target string. The three boolean flags and
     * int_list_style are primitives defaulting to false or 0, so an entry that never had them set
     * looks the same as one explicitly switched off.
     */
    public class ChannleData {
        private int ID;
        private String Channel_Name;
        private String Channel_icon;
        private boolean bit_Master_Show;
        private boolean bit_pub_user;
        private int int_list_style;

        //是否显示
        private boolean bit_show_Index;
        //跳转URL
        private String URL_GoTo;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setChannel_Name(String Channel_Name) {
            this.Channel_Name = Channel_Name;
        }

        public String getChannel_Name() {
            return Channel_Name;
        }

        public void setChannel_icon(String Channel_icon) {
            this.Channel_icon = Channel_icon;
        }

        public String getChannel_icon() {
            return Channel_icon;
        }

        public void setBit_Master_Show(boolean bit_Master_Show) {
            this.bit_Master_Show = bit_Master_Show;
        }

        public boolean getBit_Master_Show() {
            return bit_Master_Show;
        }

        public void setBit_pub_user(boolean bit_pub_user) {
            this.bit_pub_user = bit_pub_user;
        }

        public boolean getBit_pub_user() {
            return bit_pub_user;
        }

        public void setInt_list_style(int int_list_style) {
            this.int_list_style = int_list_style;
        }

        public int getInt_list_style() {
            return int_list_style;
        }

        public void setBit_show_Index(boolean bit_show_Index) {
            this.bit_show_Index = bit_show_Index;
        }

        public boolean getBit_show_Index() {
            return bit_show_Index;
        }

        /**
         * The parameter is spelled uRL_GoTo, which differs from the field, and the assignment goes
         * through this., so the field URL_GoTo is the one written.
         */
        public void setURL_GoTo(String uRL_GoTo) {
            this.URL_GoTo = uRL_GoTo;
        }

        public String getURL_GoTo() {
            return URL_GoTo;
        }
    }

    /**
     * Has the same three members as BackgroundData (PicUrl, LinkUrl and an int type), but the two
     * are distinct classes. A list of one cannot be passed where a list of the other is expected
     * without copying the entries across.
     */
    public class AdvertData {
        private String PicUrl;
        private String LinkUrl;
        /**
         * An int code that this class gives no meaning to; it reads 0 when not set.
         */
        private int type;

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * Mixes the entry's own title and picture with site fields such as site_logo, site_title and
     * Slogan. Every numeric member is a primitive int, so missing values read as 0.
     */
    public class LiveData {
        private int ID;
        private String title;
        private int int_hist;
        private int int_type;
        private String PicUrl;
        private int Account_ID;
        private String site_logo;
        private String site_title;
        private String Slogan;
        private String shop_s_province;
        private int Member_ID_admin;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setInt_hist(int int_hist) {
            this.int_hist = int_hist;
        }

        public int getInt_hist() {
            return int_hist;
        }

        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }

        public int getInt_type() {
            return int_type;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }

        public int getAccount_ID() {
            return Account_ID;
        }

        public void setSite_logo(String site_logo) {
            this.site_logo = site_logo;
        }

        public String getSite_logo() {
            return site_logo;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        public String getSite_title() {
            return site_title;
        }

        public void setSlogan(String Slogan) {
            this.Slogan = Slogan;
        }

        public String getSlogan() {
            return Slogan;
        }

        public void setShop_s_province(String shop_s_province) {
            this.shop_s_province = shop_s_province;
        }

        public String getShop_s_province() {
            return shop_s_province;
        }

        public void setMember_ID_admin(int Member_ID_admin) {
            this.Member_ID_admin = Member_ID_admin;
        }

        public int getMember_ID_admin() {
            return Member_ID_admin;
        }
    }

    /**
     * Same shape as AdvertData, but declared as its own type, so the outer bean keeps the two
     * lists under separate element types.
     */
    public class BackgroundData {
        private String PicUrl;
        private String LinkUrl;
        private int type;

        public void setLinkUrl(String LinkUrl) {
            this.LinkUrl = LinkUrl;
        }

        public String getLinkUrl() {
            return LinkUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
