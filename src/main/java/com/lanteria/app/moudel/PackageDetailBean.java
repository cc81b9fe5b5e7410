/*
 * Nests ProductsBean inside DataBean inside an otherwise empty class; each ProductsBean holds four
 * Strings, exposed by getters only.
 */
package com.lanteria.app.moudel;

import java.io.Serializable;

public class PackageDetailBean {


    public static class DataBean {

        /**
         * Being static, ProductsBean holds no reference to a DataBean, so it serializes on its own
         * even though DataBean is not Serializable.
         */
        public static class ProductsBean implements Serializable {

            private String 商品名称;
            private String 最低销售价;
            private String Num_发货;
            private String 商品主图;

            public String get商品名称() {
                return 商品名称;
            }

            public String get最低销售价() {
                return 最低销售价;
            }

            public String getNum_发货() {
                return Num_发货;
            }

            public String get商品主图() {
                return 商品主图;
            }
        }
    }
}
