/*
 * Models an account list response: a String errorCode and a list of inner Data rows, each holding
 * scalar account fields plus four nested lists whose element types are inner classes of the outer
 * class. Every String getter in Data swaps null for an empty string, and the getters for the four
 * lists return a fresh empty ArrayList when the field is null, so callers can iterate without null
 * checks. The element classes guard less: only Tel_Pc.getMember_ID maps null to empty text. All
 * nested classes are non-static, so each instance needs an enclosing GetAccount_ListBean.
 */
package com.lanteria.app.moudel;

import java.util.ArrayList;
import java.util.List;

public class GetAccount_ListBean {


    /**
     * errorCode : 0
     * data : [{"Accuount_ID":5022,"Ccname":"dc","Cename":"aaa","National_Flag":"","Country_ID":10,"AccountTel":"","agent_Type":"","AccountProduct_Type":[{"ID":10,"SN":11,"Name":"cc","Descr":"vv"}],"Tel_Pc":[{"Member_ID":"1","Member_ID_Parent":"0","Tel":""}],"Account_shop_tel":[{"ID":4,"Account_ID":500,"shop_tel":""}],"Remark":"xxx","TypenumInfo":[{"ID":65,"name":"A级","num":0},{"ID":66,"name":"B级","num":0},{"ID":67,"name":"C级","num":0},{"ID":68,"name":"D级","num":0},{"ID":69,"name":"E级","num":0},{"ID":221,"name":"未预约回访","num":1},{"ID":222,"name":"预约未联系","num":0},{"ID":223,"name":"回访中","num":5},{"ID":337,"name":"项目对接","num":6},{"ID":338,"name":"方案确定","num":7},{"ID":357,"name":"已接单","num":2},{"ID":358,"name":"已交付","num":4},{"ID":359,"name":"关闭","num":3},{"ID":366,"name":"供求合作","num":6},{"ID":368,"name":"商务译员","num":6},{"ID":369,"name":"口译","num":6},{"ID":370,"name":"笔译","num":6},{"ID":371,"name":"同声传译","num":6},{"ID":373,"name":"yy","num":7}],"IS_investment":1,"Account_Catalog_flag":"4,443,544,578","Account_MemberLevelRemark":"2,232,323"}]
     */

    private String errorCode;
    /**
     * No guard on the outer list: getData returns null until setData runs, unlike the list getters
     * inside Data.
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
     * Inner class, so rows are created through an outer instance, e.g. bean.new Data(). Field
     * names repeat the sample keys exactly, Accuount_ID included, so renaming one breaks that
     * match.
     */
    public class Data {
        /**
         * Accuount_ID : 5022
         * Ccname : dc
         * Cename : aaa
         * National_Flag :
         * Country_ID : 10
         * AccountTel :
         * agent_Type :
         * AccountProduct_Type : [{"ID":10,"SN":11,"Name":"cc","Descr":"vv"}]
         * Tel_Pc : [{"Member_ID":"1","Member_ID_Parent":"0","Tel":""}]
         * Account_shop_tel : [{"ID":4,"Account_ID":500,"shop_tel":""}]
         * Remark : xxx
         * TypenumInfo : [{"ID":65,"name":"A级","num":0},{"ID":66,"name":"B级","num":0},{"ID":67,"name":"C级","num":0},{"ID":68,"name":"D级","num":0},{"ID":69,"name":"E级","num":0},{"ID":221,"name":"未预约回访","num":1},{"ID":222,"name":"预约未联系","num":0},{"ID":223,"name":"回访中","num":5},{"ID":337,"name":"项目对接","num":6},{"ID":338,"name":"方案确定","num":7},{"ID":357,"name":"已接单","num":2},{"ID":358,"name":"已交付","num":4},{"ID":359,"name":"关闭","num":3},{"ID":366,"name":"供求合作","num":6},{"ID":368,"name":"商务译员","num":6},{"ID":369,"name":"口译","num":6},{"ID":370,"name":"笔译","num":6},{"ID":371,"name":"同声传译","num":6},{"ID":373,"name":"yy","num":7}]
         * IS_investment : 1
         * Account_Catalog_flag : 4,443,544,578
         * Account_MemberLevelRemark : 2,232,323
         */

        private int Accuount_ID;
        private String Ccname;
        private String Cename;
        private String National_Flag;
        private int Country_ID;
        private String AccountTel;
        /**
         * Held as int, so an unset value reads 0, while the String fields around it read back as
         * "" through their getters.
         */
        private int agent_Type;
        private String Remark;
        private int IS_investment;
        /**
         * The comma-separated list from the sample is kept as one String; nothing in this class
         * splits it, so callers that need single values must split on commas themselves.
         */
        private String Account_Catalog_flag;
        private String Account_MemberLevelRemark;
        private List<AccountProduct_Type> AccountProduct_Type;
        private List<Tel_Pc> Tel_Pc;
        private List<Account_shop_tel> Account_shop_tel;
        private List<TypenumInfo> TypenumInfo;
        /**
         * shop_Introduction and the site_ fields declared further down are not in the sample; like
         * the other Strings in Data they read back as "" when unset.
         */
        private String shop_Introduction;

        public void setAccount_MemberLevelRemark(String account_MemberLevelRemark) {
            Account_MemberLevelRemark = account_MemberLevelRemark;
        }

        public String getAccount_MemberLevelRemark() {
            // Returns "" for a missing value, so callers may call String methods on the result;
            // the field itself is left null.
            return Account_MemberLevelRemark==null?"":Account_MemberLevelRemark;
        }

        public void setAccount_Catalog_flag(String account_Catalog_flag) {
            Account_Catalog_flag = account_Catalog_flag;
        }


        public String getAccount_Catalog_flag() {
            return Account_Catalog_flag==null?"":Account_Catalog_flag;
        }

        public void setIS_investment(int IS_investment) {
            this.IS_investment = IS_investment;
        }

        public int getIS_investment() {
            return IS_investment;
        }

        public void setRemark(String remark) {
            Remark = remark;
        }

        public String getRemark() {
            return Remark==null?"":Remark;
        }

        public void setAccountTel(String AccountTel) {
            this.AccountTel = AccountTel;
        }

        public String getAccountTel() {
            return AccountTel==null?"":AccountTel;
        }

        public void setAgent_Type(int agent_Type) {
            this.agent_Type = agent_Type;
        }

        public int getAgent_Type() {
            return agent_Type;
        }

        public int getAccuount_ID() {
            return Accuount_ID;
        }

        public void setAccuount_ID(int Accuount_ID) {
            this.Accuount_ID = Accuount_ID;
        }

        public String getSite_title() {
            return site_title==null?"":site_title;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }

        /**
         * Three fields share one declaration, and each has its own getter that maps null to "".
         */
        private String site_title,site_Logo,site_Logo_arr;

        public String getSite_Logo() {
            return site_Logo==null?"":site_Logo;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }

        public String getSite_Logo_arr() {
            return site_Logo_arr==null?"":site_Logo_arr;
        }

        public void setSite_Logo_arr(String site_Logo_arr) {
            this.site_Logo_arr = site_Logo_arr;
        }

        public String getShop_Introduction() {
            return shop_Introduction==null?"":shop_Introduction;
        }

        public void setShop_Introduction(String shop_Introduction) {
            this.shop_Introduction = shop_Introduction;
        }

        public String getCcname() {
            return Ccname==null?"":Ccname;
        }

        public void setCcname(String Ccname) {
            this.Ccname = Ccname;
        }

        public String getCename() {
            return Cename==null?"":Cename;
        }

        public void setCename(String Cename) {
            this.Cename = Cename;
        }

        public String getNational_Flag() {
            return National_Flag==null?"":National_Flag;
        }

        public void setNational_Flag(String National_Flag) {
            this.National_Flag = National_Flag;
        }

        public int getCountry_ID() {
            return Country_ID;
        }

        public void setCountry_ID(int Country_ID) {
            this.Country_ID = Country_ID;
        }

        public List<AccountProduct_Type> getAccountProduct_Type() {
            // When the field is null, a new empty ArrayList is built on each call and not stored,
            // so items added to that returned list are lost; call setAccountProduct_Type to keep a
            // list. The same holds for the other three list getters.
            return AccountProduct_Type==null?new ArrayList<AccountProduct_Type>():AccountProduct_Type;
        }

        public void setAccountProduct_Type(List<AccountProduct_Type> AccountProduct_Type) {
            this.AccountProduct_Type = AccountProduct_Type;
        }

        public List<Tel_Pc> getTel_Pc() {
            return Tel_Pc==null?new ArrayList<Tel_Pc>():Tel_Pc;
        }

        public void setTel_Pc(List<Tel_Pc> Tel_Pc) {
            this.Tel_Pc = Tel_Pc;
        }

        public List<Account_shop_tel> getAccount_shop_tel() {
            return Account_shop_tel==null?new ArrayList<Account_shop_tel>():Account_shop_tel;
        }

        public void setAccount_shop_tel(List<Account_shop_tel> Account_shop_tel) {
            this.Account_shop_tel = Account_shop_tel;
        }

        public List<TypenumInfo> getTypenumInfo() {
            // When set, the stored list itself is returned, so changes made through it alter this
            // row; a null field yields a fresh empty list each time.
            return TypenumInfo==null?new ArrayList<TypenumInfo>():TypenumInfo;
        }

        public void setTypenumInfo(List<TypenumInfo> TypenumInfo) {
            this.TypenumInfo = TypenumInfo;
        }


    }

    public class AccountProduct_Type {
        /**
         * ID : 10
         * SN : 11
         * Name : cc
         * Descr : vv
         */

    }

    /**
     * Element type for Data's Tel_Pc list; only getMember_ID guards against null, so
     * getMember_ID_Parent and getTel can return null.
     */
    public class Tel_Pc {

        /**
         * Member_ID_Parent : 0
         * Member_ID : 1111
         * Tel :
         */


        public String getMember_ID_Parent() {
            return Member_ID_Parent;
        }

        public void setMember_ID_Parent(String member_ID_Parent) {
            Member_ID_Parent = member_ID_Parent;
        }


        public String getMember_ID() {
            // Maps null to "" for the caller; the stored field is unchanged.
            return Member_ID==null?"":Member_ID;
        }

        public void setMember_ID(String Member_ID) {
            this.Member_ID = Member_ID;
        }

        public String getTel() {
            return Tel;
        }

        public void setTel(String Tel) {
            this.Tel = Tel;
        }

        /**
         * All three are Strings, the two ids included, so id values compare as text unless parsed.
         */
        private String Member_ID, Tel,Member_ID_Parent;

    }

    /**
     * Element type for Data's Account_shop_tel list; it keeps only shop_tel, and getShop_tel
     * returns null when that was never set.
     */
    public class Account_shop_tel {
        public void setShop_tel(String shop_tel) {
            this.shop_tel = shop_tel;
        }

        public String getShop_tel() {
            return shop_tel;
        }

        private String shop_tel;


        /**
         * ID : 4
         * Account_ID : 500
         * shop_tel :
         */


    }

    /**
     * Element type for Data's TypenumInfo list: an int ID and num that default to 0, and a name
     * whose getter returns null when unset.
     */
    public class TypenumInfo {

        private int ID;

        public void setID(int ID) {
            this.ID = ID;
        }

        public int getID() {
            return ID;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getNum() {
            return num;
        }

        private String name;
        /**
         * num stays 0 unless setNum is called, so a missing count cannot be told apart from a real
         * zero.
         */
        private int num;
    }
}
