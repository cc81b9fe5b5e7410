/*
 * Holds a response made of a string error code and one Data object. Data carries account and shop
 * details, an authorization reject remark, a pay state, a price sum, a function description and a
 * list of XcClass items. Those items hold amounts, identifiers and integer flags. Data and XcClass
 * are inner classes bound to an enclosing GetAccountAuthInfoBean instance. Each member is a plain
 * field read and written through a getter and setter, with no validation, parsing or defaulting
 * beyond Java's own zero, false and null.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetAccountAuthInfoBean {
    /**
     * This is null until setData is called; getData then returns the same reference that was
     * passed in.
     */
    private Data data;

    private String errorCode;

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getErrorCode() {
        return errorCode;
    }

    public void setData(Data data) {
        this.data = data;
    }
    public Data getData() {
        return data;
    }



    /**
     * As a non-static inner class, Data needs an enclosing instance and is created as outer.new
     * Data() from outside GetAccountAuthInfoBean's instance code.
     */
    public class Data {
        /**
         * Shop_Account_ID and int_type_news are Strings here, whereas GetAccountAuthInfo.Data
         * keeps them as ints, so moving values between the two types needs Integer.parseInt or
         * String.valueOf.
         */
        private String Shop_Account_ID;
        /**
         * Account_ID is an int while Shop_Account_ID is text, so comparing the two needs a
         * conversion; an Account_ID that was never set reads 0.
         */
        private int Account_ID;
        private String int_type_news;
        /**
         * The reject remark is free text held as given, and it is null when never set.
         */
        private String authRejectRemark;
        public String getInt_type_news() {
            return int_type_news;
        }

        public void setInt_type_news(String int_type_news) {
            this.int_type_news = int_type_news;
        }
        public String getAuthRejectRemark() {
            return authRejectRemark;
        }

        public void setAuthRejectRemark(String authRejectRemark) {
            this.authRejectRemark = authRejectRemark;
        }
        public String getShop_Account_ID() {
            return Shop_Account_ID;
        }

        public void setShop_Account_ID(String shop_Account_ID) {
            // The parameter shop_Account_ID differs from the field Shop_Account_ID only in case.
            // Java names are case-sensitive, so this unqualified assignment writes the field.
            Shop_Account_ID = shop_Account_ID;
        }

        /**
         * These setters appear before the user_Group_ID and Member_ID fields are declared, which
         * Java allows because a field's scope covers the whole class body.
         */
        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }
        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }
        public int getAccount_ID() {
            return Account_ID;
        }

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }
        public int getMember_ID() {
            return Member_ID;
        }

        /**
         * These ints hold at most 2147483647 and read 0 when never set, so an absent identifier
         * looks the same as an explicit 0.
         */
        private int user_Group_ID;
        private int Member_ID;
        private String site_Logo_arr;
        private String site_title;
        private String shop_address;
        /**
         * Coordinates are plain doubles with no range check.
         */
        private double shop_map_x;
        private double shop_map_y;
        private String shop_tel;
        private String shop_Introduction;
        private String Catalog_ID;
        private String shop_license_Arr;
        private String site_Logo;
        private String shop_CompanyName;
        private String shop_float_licence;
        private String shop_ManagementType;
        /**
         * Dates are kept as text with no parsing or format check.
         */
        private String shop_establish_Date;
        private String shop_business_Date;
        private String shop_PaymentMethod;
        private String shop_legalPerson_Name;
        private String shop_legalPerson_mobile;
        private String shop_Person_ID;
        /**
         * A Paystate that was never set reads 0, the same as an explicit 0.
         */
        private int Paystate;

        /**
         * Pricesum is text while the XcClass amounts are doubles, so arithmetic on them needs a
         * parse that throws on null or non-numeric text.
         */
        private String Pricesum;
        private String Function_Desc;
        /**
         * The list is stored and returned by reference with no copy, so edits made through
         * getXcClass change this object.
         */
        private List<XcClass> xcClass;

        public void setSite_Logo_arr(String site_Logo_arr) {
            this.site_Logo_arr = site_Logo_arr;
        }
        public String getSite_Logo_arr() {
            return site_Logo_arr;
        }

        public void setSite_title(String site_title) {
            this.site_title = site_title;
        }
        public String getSite_title() {
            return site_title;
        }

        public void setShop_address(String shop_address) {
            this.shop_address = shop_address;
        }
        public String getShop_address() {
            return shop_address;
        }

        public void setShop_map_x(double shop_map_x) {
            this.shop_map_x = shop_map_x;
        }
        public double getShop_map_x() {
            return shop_map_x;
        }

        public void setShop_map_y(double shop_map_y) {
            this.shop_map_y = shop_map_y;
        }
        public double getShop_map_y() {
            return shop_map_y;
        }

        public void setShop_tel(String shop_tel) {
            this.shop_tel = shop_tel;
        }
        public String getShop_tel() {
            return shop_tel;
        }

        public void setShop_Introduction(String shop_Introduction) {
            this.shop_Introduction = shop_Introduction;
        }
        public String getShop_Introduction() {
            return shop_Introduction;
        }

        public void setCatalog_ID(String Catalog_ID) {
            this.Catalog_ID = Catalog_ID;
        }
        public String getCatalog_ID() {
            return Catalog_ID;
        }

        public void setShop_license_Arr(String shop_license_Arr) {
            this.shop_license_Arr = shop_license_Arr;
        }
        public String getShop_license_Arr() {
            return shop_license_Arr;
        }

        public void setSite_Logo(String site_Logo) {
            this.site_Logo = site_Logo;
        }
        public String getSite_Logo() {
            return site_Logo;
        }

        public void setShop_CompanyName(String shop_CompanyName) {
            this.shop_CompanyName = shop_CompanyName;
        }
        public String getShop_CompanyName() {
            return shop_CompanyName;
        }

        public void setShop_float_licence(String shop_float_licence) {
            this.shop_float_licence = shop_float_licence;
        }
        public String getShop_float_licence() {
            return shop_float_licence;
        }

        public void setShop_ManagementType(String shop_ManagementType) {
            this.shop_ManagementType = shop_ManagementType;
        }
        public String getShop_ManagementType() {
            return shop_ManagementType;
        }

        public void setShop_establish_Date(String shop_establish_Date) {
            this.shop_establish_Date = shop_establish_Date;
        }
        public String getShop_establish_Date() {
            return shop_establish_Date;
        }

        public void setShop_business_Date(String shop_business_Date) {
            this.shop_business_Date = shop_business_Date;
        }
        public String getShop_business_Date() {
            return shop_business_Date;
        }

        public void setShop_PaymentMethod(String shop_PaymentMethod) {
            this.shop_PaymentMethod = shop_PaymentMethod;
        }
        public String getShop_PaymentMethod() {
            return shop_PaymentMethod;
        }

        public void setShop_legalPerson_Name(String shop_legalPerson_Name) {
            this.shop_legalPerson_Name = shop_legalPerson_Name;
        }
        public String getShop_legalPerson_Name() {
            return shop_legalPerson_Name;
        }

        public void setShop_legalPerson_mobile(String shop_legalPerson_mobile) {
            this.shop_legalPerson_mobile = shop_legalPerson_mobile;
        }
        public String getShop_legalPerson_mobile() {
            return shop_legalPerson_mobile;
        }

        public void setShop_Person_ID(String shop_Person_ID) {
            this.shop_Person_ID = shop_Person_ID;
        }
        public String getShop_Person_ID() {
            return shop_Person_ID;
        }

        public void setPricesum(String Pricesum) {
            this.Pricesum = Pricesum;
        }
        public String getPricesum() {
            return Pricesum;
        }

        public void setFunction_Desc(String Function_Desc) {
            this.Function_Desc = Function_Desc;
        }
        public String getFunction_Desc() {
            return Function_Desc;
        }

        public void setXcClass(List<XcClass> xcClass) {
            this.xcClass = xcClass;
        }
        public List<XcClass> getXcClass() {
            return xcClass;
        }

        public void setPaystate(int paystate) {
            // The parameter paystate and the field Paystate differ only in case, so the
            // unqualified name on the right is the parameter and the value lands in the field.
            this.Paystate = paystate;
        }
        public int getPaystate() {
            return Paystate;
        }

    }

    /**
     * XcClass is also a non-static inner class, created as outer.new XcClass(); one Data holds a
     * list of these.
     */
    public class XcClass {

        /**
         * This XcClass has no deposit amount field, unlike GetAccountAuthInfo.XcClass, so its
         * items carry no such value.
         */
        private String Class_Remark;
        private String Class_Name;
        /**
         * These identifiers are separate from the ones in Data, and nothing keeps the two sets
         * equal.
         */
        private int user_Group_ID;
        private int FunctionAll_ID;
        /**
         * Amount is a binary double, so sums can carry rounding error; for example, 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double Amount;
        private int Account_ID;
        /**
         * ischeck and int_type are plain ints, and nothing here limits them to a fixed set of
         * values.
         */
        private int ischeck;
        private String AmountName;
        private int int_type;


        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }
        public int getInt_type() {
            return int_type;
        }

        public void setFunctionAll_ID(int FunctionAll_ID) {
            this.FunctionAll_ID = FunctionAll_ID;
        }
        public int getFunctionAll_ID() {
            return FunctionAll_ID;
        }

        public void setClass_Remark(String Class_Remark) {
            this.Class_Remark = Class_Remark;
        }
        public String getClass_Remark() {
            return Class_Remark;
        }

        public void setAmount(double Amount) {
            this.Amount = Amount;
        }
        public double getAmount() {
            return Amount;
        }


        public void setClass_Name(String Class_Name) {
            this.Class_Name = Class_Name;
        }
        public String getClass_Name() {
            return Class_Name;
        }



        public void setAmountName(String AmountName) {
            this.AmountName = AmountName;
        }
        public String getAmountName() {
            return AmountName;
        }

        public void setUser_Group_ID(int user_Group_ID) {
            this.user_Group_ID = user_Group_ID;
        }
        public int getUser_Group_ID() {
            return user_Group_ID;
        }

        public void setAccount_ID(int Account_ID) {
            this.Account_ID = Account_ID;
        }
        public int getAccount_ID() {
            return Account_ID;
        }


        public void setIscheck(int ischeck) {
            this.ischeck = ischeck;
        }
        public int getIscheck() {
            return ischeck;
        }
    }
}
