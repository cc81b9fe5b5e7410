package com.lanteria.app;

/**
 * EventBus event of the shop screens: shopNum holds the new cart count as text, or a word such as
 * "apply".
 */
public class ShopEventType {
    private String shopNum;
    private int position;

    public ShopEventType(String shopNum) {
        this.shopNum = shopNum;
    }

    public String getShopNum() {
        return shopNum;
    }

    public int getPosition() {
        return position;
    }
}
