// Stand-in for the WeChat open SDK's BaseResp: WeChat's answer; errCode 0 is success, -1 failure, -2 cancelled.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    public int errCode;
    public String errStr;

    public BaseResp(int errCode) {
        this.errCode = errCode;
    }

    @Override
    public String toString() {
        return "BaseResp{errCode=" + errCode + ", errStr=" + errStr + "}";
    }
}
