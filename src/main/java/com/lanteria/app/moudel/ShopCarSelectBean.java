/*
 * Holds an errorCode and the same three Chinese-named totals as ShopCarListBean, all Strings, with
 * no item list, so the totals arrive with no item records to check them against.
 */
package com.lanteria.app.moudel;

public class ShopCarSelectBean {

    private String errorCode;
    private String 合计数量;
    private String 合计金额;
    private String 合计运费;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String get合计数量() {
        return 合计数量;
    }

    public void set合计数量(String 合计数量) {
        this.合计数量 = 合计数量;
    }

    public String get合计金额() {
        return 合计金额;
    }

    public void set合计金额(String 合计金额) {
        this.合计金额 = 合计金额;
    }

    public String get合计运费() {
        return 合计运费;
    }

    public void set合计运费(String 合计运费) {
        this.合计运费 = 合计运费;
    }
}
