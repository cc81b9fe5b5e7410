package com.lanteria.app.moudel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The result string that the Alipay SDK's PayTask.pay returns, split into its parts. The string
 * is a ';'-separated list of key={value} pairs, such as resultStatus={9000};memo={};result={...};
 * a value may itself hold braces and ';'. A part that is missing reads null.
 */
public class PayResult {

    private static final Pattern PART = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        Matcher matcher = PART.matcher(rawResult.trim());
        while (matcher.find()) {
            if (matcher.group(1).equals("resultStatus")) {
                resultStatus = matcher.group(2);
            } else if (matcher.group(1).equals("result")) {
                result = matcher.group(2);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
