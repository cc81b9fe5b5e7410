/*
 * Holds a response made of a string error code and one Data object. Data gathers account
 * identifiers, a pay state, shop and site details, map coordinates, legal-person details, a price
 * sum and a list of XcClass items. Each XcClass item carries amounts, identifiers, a name, a
 * remark and integer flags. Data and XcClass are non-static inner classes, so every instance is
 * tied to an enclosing GetAccountAuthInfo. Values pass through plain setters and getters with no
 * checks or conversions.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class GetAccountAuthInfo {
    private String errorCode;
    private Data data;
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }
    public String getErrorCode() {
        return errorCode;
    }

    public void setData(Data data) {
        this.data = data;
    }
    /**
     * Returns the stored Data, which is null until setData is called.
     */
    public Data getData() {
        return data;
    }

    /**
     * As a non-static inner class, Data is created with an enclosing instance, as in outer.new
     * Data(); a bare new Data() compiles only inside GetAccountAuthInfo's own instance code.
     */
    public class Data {

        /**
         * Int and double fields read 0 and 0.0 when never set, so a zero cannot be told apart from
         * an absent value; String fields read null.
         */
        private int Paystate;
        private String Function_Desc;
        /**
         * Pricesum is text while the XcClass amounts are doubles, so combining them needs a parse,
         * which throws on null or non-numeric text.
         */
        private String Pricesum;
        /**
         * The list is stored and returned by reference with no copy, so changes made through
         * getXcClass show up in this object.
         */
        private List<XcClass> xcClass;
        private int user_Group_ID;
        /**
         * These identifiers are ints, so a value above 2147483647 cannot be held; Catalog_ID, by
         * contrast, is a String.
         */
        private int Account_ID;
        private int Member_ID;
        private int int_type_news;
        /**
         * Each of these is kept as one string; nothing here splits it into parts.
         */
        private String site_Logo_arr;
        private String site_title;
        private String shop_address;
        /**
         * Coordinates are plain doubles with no range check, and any value is accepted, NaN
         * included.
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
         * Shop_Account_ID is an int here, while GetAccountAuthInfoBean.Data keeps the same-named
         * field as a String.
         */
        private int Shop_Account_ID;

        public void setShop_Account_ID(int shop_Account_ID) {
            this.Shop_Account_ID = shop_Account_ID;
        }
        public int getShop_Account_ID() {
            return Shop_Account_ID;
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

        public void setMember_ID(int Member_ID) {
            this.Member_ID = Member_ID;
        }
        public int getMember_ID() {
            return Member_ID;
        }



        /**
         * int_type_news is an int here and a String in GetAccountAuthInfoBean.Data, so code that
         * moves values between the two must convert them.
         */
        public void setInt_type_news(int int_type_news) {
            this.int_type_news = int_type_news;
        }
        public int getInt_type_news() {
            return int_type_news;
        }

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

        public void setFunction_Desc(String Function_Desc) {
            this.Function_Desc = Function_Desc;
        }
        public String getFunction_Desc() {
            return Function_Desc;
        }

        public void setPricesum(String Pricesum) {
            this.Pricesum = Pricesum;
        }
        public String getPricesum() {
            return Pricesum;
        }

        public void setXcClass(List<XcClass> xcClass) {
            this.xcClass = xcClass;
        }
        public List<XcClass> getXcClass() {
            return xcClass;
        }
        public void setPaystate(int paystate) {
            // The parameter paystate and the field Paystate differ only in case, and Java treats
            // them as distinct names, so the value is written to the field.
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
         * Amounts are binary doubles, so sums can carry rounding error; for example, 0.1 + 0.2
         * gives 0.30000000000000004.
         */
        private double Amount_deposit;
        private int FunctionAll_ID;
        private String AmountName;
        /**
         * Methods sit between field declarations here. A Java field is visible in the whole class
         * body wherever it is declared, so this order has no effect.
         */
        public void setFunctionAll_ID(int FunctionAll_ID) {
            this.FunctionAll_ID = FunctionAll_ID;
        }
        public int getFunctionAll_ID() {
            return FunctionAll_ID;
        }
        private String Class_Name;
        /**
         * XcClass keeps its own user_Group_ID and Account_ID, and nothing keeps them equal to the
         * values in the enclosing Data.
         */
        private int user_Group_ID;
        private double Amount;
        private int Account_ID;
        /**
         * ischeck and int_type are plain ints, and nothing here limits them to a set of values
         * such as 0 and 1.
         */
        private int ischeck;
        private int int_type;
        private String Class_Remark;

        public void setClass_Remark(String Class_Remark) {
            this.Class_Remark = Class_Remark;
        }
        public String getClass_Remark() {
            return Class_Remark;
        }






        public void setInt_type(int int_type) {
            this.int_type = int_type;
        }
        public int getInt_type() {
            return int_type;
        }


        public void setAmount(double Amount) {
            this.Amount = Amount;
        }
        public double getAmount() {
            return Amount;
        }

        public void setAmount_deposit(double Amount_deposit) {
            this.Amount_deposit = Amount_deposit;
        }
        public double getAmount_deposit() {
            return Amount_deposit;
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
