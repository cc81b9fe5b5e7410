/*
 * Holds one fee option as three strings: a name, an amount and a number limit.
 */
package com.lanteria.app.moudel;

public class FeeOptionBean {
    private String feeName;
    private String feeMoney;
    private String numLimit;

    /**
     * This is the only constructor and it needs all three values, so the class cannot be built
     * without arguments; money and limit stay text and must be parsed before any arithmetic.
     */
    public FeeOptionBean(String feeName, String feeMoney, String numLimit) {
        this.feeName = feeName;
        this.feeMoney = feeMoney;
        this.numLimit = numLimit;
    }

    public String getFeeName() {
        return feeName;
    }

    public void setFeeName(String feeName) {
        this.feeName = feeName;
    }

    public String getFeeMoney() {
        return feeMoney;
    }

    public void setFeeMoney(String feeMoney) {
        this.feeMoney = feeMoney;
    }

    public String getNumLimit() {
        return numLimit;
    }

    public void setNumLimit(String numLimit) {
        this.numLimit = numLimit;
    }
}
