/*
 * Holds one DataBean, not a list, giving 市场价, 销售价 and 商品主图 as Strings, 库存 as an int and an
 * unAttributeList of Strings.
 */
package com.lanteria.app.moudel;

import java.util.List;

public class ProModelPriceBean {

    /**
     * A single object; getData returns null until it is set, so check it before reading any price.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String 市场价;
        private String 销售价;
        private String 商品主图;
        /**
         * An int, so an unset 库存 reads 0, the same as a real zero; the other numbers here are
         * Strings and need parsing.
         */
        private int 库存;
        private List<String> unAttributeList;

        public String get市场价() {
            return 市场价;
        }

        public void set市场价(String 市场价) {
            this.市场价 = 市场价;
        }

        public String get销售价() {
            return 销售价;
        }

        public void set销售价(String 销售价) {
            this.销售价 = 销售价;
        }

        public String get商品主图() {
            return 商品主图;
        }

        public void set商品主图(String 商品主图) {
            this.商品主图 = 商品主图;
        }

        public int get库存() {
            return 库存;
        }

        public void set库存(int 库存) {
            this.库存 = 库存;
        }

        public List<String> getUnAttributeList() {
            return unAttributeList;
        }

        public void setUnAttributeList(List<String> unAttributeList) {
            this.unAttributeList = unAttributeList;
        }
    }
}
