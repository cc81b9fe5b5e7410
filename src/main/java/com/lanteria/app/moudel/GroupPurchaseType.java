/*
 * Holds one flat record of thirteen String fields, with a getter and setter for each and no nested
 * types or list wrapper. Unlike the list-based beans beside it, one instance is one record. Every
 * field starts null and is stored and returned unchanged.
 */
package com.lanteria.app.moudel;

public class GroupPurchaseType {

    private String ID;
    /**
     * Held as text, and no range or sign check is made, so a negative value is stored exactly as
     * given.
     */
    private String Num;
    private String 订单_总额;
    private String 商品名称;
    private String plantName;
    /**
     * This field and pubDate below are plain Strings with no enforced format. The class never
     * compares them, so ordering them needs parsing by the caller.
     */
    private String o2o_pubDate_End;
    private String pubDate;
    private String OrderID;
    private String OrderNm_state_ID;
    private String 商品主图;
    private String Account_ID_Current;
    /**
     * Two separate product identifiers sit side by side here. The class neither relates them nor
     * checks one against the other.
     */
    private String Product_ID;
    private String OrderNm_product_ID;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNum() {
        return Num;
    }

    public void setNum(String Num) {
        this.Num = Num;
    }

    public String get订单_总额() {
        return 订单_总额;
    }

    public void set订单_总额(String 订单_总额) {
        this.订单_总额 = 订单_总额;
    }

    public String get商品名称() {
        return 商品名称;
    }

    public void set商品名称(String 商品名称) {
        this.商品名称 = 商品名称;
    }

    public String getPlantName() {
        return plantName;
    }

    public void setPlantName(String plantName) {
        this.plantName = plantName;
    }

    public String getO2o_pubDate_End() {
        return o2o_pubDate_End;
    }

    public void setO2o_pubDate_End(String o2o_pubDate_End) {
        this.o2o_pubDate_End = o2o_pubDate_End;
    }

    public String getPubDate() {
        return pubDate;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public String getOrderID() {
        return OrderID;
    }

    public void setOrderID(String OrderID) {
        this.OrderID = OrderID;
    }

    public String getOrderNm_state_ID() {
        return OrderNm_state_ID;
    }

    public void setOrderNm_state_ID(String OrderNm_state_ID) {
        this.OrderNm_state_ID = OrderNm_state_ID;
    }

    public String get商品主图() {
        return 商品主图;
    }

    public void set商品主图(String 商品主图) {
        this.商品主图 = 商品主图;
    }

    public String getAccount_ID_Current() {
        return Account_ID_Current;
    }

    public void setAccount_ID_Current(String Account_ID_Current) {
        this.Account_ID_Current = Account_ID_Current;
    }

    public String getProduct_ID() {
        return Product_ID;
    }

    public void setProduct_ID(String Product_ID) {
        this.Product_ID = Product_ID;
    }

    public String getOrderNm_product_ID() {
        return OrderNm_product_ID;
    }

    public void setOrderNm_product_ID(String OrderNm_product_ID) {
        this.OrderNm_product_ID = OrderNm_product_ID;
    }
}
