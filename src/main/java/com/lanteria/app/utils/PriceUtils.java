/*
 * Turns a price type code and a price string into the text shown in a TextView. Each tvPriceShow
 * overload first reads the global Constants.PRICE_IS_SHOW flag: "0" shows the fixed "就近咨询" text,
 * and any other value defers to PriceType. PriceType renders type "3" as "报备价", and every other
 * type as a "￥ "-prefixed amount, or as "就近咨询" when the amount is zero.
 */
package com.lanteria.app.utils;

import android.content.Context;
import android.widget.TextView;

import com.lanteria.app.Constants;

public class PriceUtils {
    public static void tvPriceShow(String Price_Type, String Price, String NewMinPrice, TextView tvPrice) {
        if (Constants.PRICE_IS_SHOW.equals("0")) {
            tvPrice.setText("就近咨询");
        } else {
            PriceType(Price_Type, Price, tvPrice);
        }
    }

    // iftype 为 1 时即使不显示价格也按价格类型显示
    public static void tvPriceShow(String Price_Type, String Price, String NewMinPrice, TextView tvPrice, int iftype) {
        if (Constants.PRICE_IS_SHOW.equals("0")) {
            if (iftype == 1) {
                PriceType(Price_Type, Price, tvPrice);
            } else {
                tvPrice.setText("就近咨询");
            }
        } else {
            PriceType(Price_Type, Price, tvPrice);
        }
    }

    public static void tvPriceShow(String Price_Type, String Price, String NewMinPrice, TextView tvPrice, String b, Context context) {
        if (Constants.PRICE_IS_SHOW.equals("0")) {
            tvPrice.setText("就近咨询");
        } else {
            PriceType(Price_Type, Price, tvPrice);
        }
    }

    /**
     * Zero is detected by exact string match, so only "0", "0.0" and "0.00" count. For example,
     * type "1" with "12.5" gives "￥ 12.5", while "0.000" prints as "￥ 0.000".
     */
    public static void PriceType(String Price_Type, String Price, TextView tvPrice) {
        // Price_Type and Price must be non-null, since a switch on a null String and the equals
        // calls would throw NullPointerException.
        switch (Price_Type) {
            case "1":
            case "2":
                if (Price.equals("0.0") || Price.equals("0.00") || Price.equals("0")) {
                    tvPrice.setText("就近咨询");
                } else {
                    tvPrice.setText("￥ " + Price);
                }
                break;
            case "3": {
                tvPrice.setText("报备价");
                break;
            }
            // Unknown types, including "", take the same path as "1" and "2".
            default: {
                if (Price.equals("0.0") || Price.equals("0.00") || Price.equals("0")) {
                    tvPrice.setText("就近咨询");
                } else {
                    tvPrice.setText("￥ " + Price);
                }
            }
        }
    }
}
