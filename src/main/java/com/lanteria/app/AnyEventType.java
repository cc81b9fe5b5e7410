package com.lanteria.app;

import com.lanteria.app.moudel.GetBillListBean;

import java.util.Map;

/**
 * The app's general EventBus event. mMsg names what happened; the other fields carry what the
 * poster hands on: a position and a drawer flag, a red-dot flag, a second string (an id or the
 * order state), a selection map or the chosen invoice bean.
 */
public class AnyEventType {
    private String mMsg;
    private int mPosition;
    private int open;
    private boolean red;
    private String position;
    private String currentPos;
    private String flag;
    private Map<String, Object> map;
    private GetBillListBean.Data billBean;

    public AnyEventType(String msg) {
        this.mMsg = msg;
    }

    public AnyEventType(int open, String msg) {
        this.open = open;
        this.mMsg = msg;
    }

    public AnyEventType(String msg, int position) {
        this.mMsg = msg;
        this.mPosition = position;
    }

    public AnyEventType(String msg, int position, int open) {
        this.mMsg = msg;
        this.mPosition = position;
        this.open = open;
    }

    public AnyEventType(String msg, boolean red) {
        this.mMsg = msg;
        this.red = red;
    }

    public AnyEventType(String msg, String position) {
        this.mMsg = msg;
        this.position = position;
    }

    public AnyEventType(String msg, String currentPos, String flag) {
        this.mMsg = msg;
        this.currentPos = currentPos;
        this.flag = flag;
    }

    /** position is the order state ("dfk", "dfh", "dpj", "dsh"), msg the chosen invoice id. */
    public AnyEventType(String position, String msg, GetBillListBean.Data billBean) {
        this.position = position;
        this.mMsg = msg;
        this.billBean = billBean;
    }

    @SuppressWarnings("unchecked")
    public AnyEventType(String msg, Map<String, ?> map) {
        this.mMsg = msg;
        this.map = (Map<String, Object>) map;
    }

    public String getmMsg() {
        return mMsg;
    }

    public int getMposition() {
        return mPosition;
    }

    public int getOpen() {
        return open;
    }

    public boolean isRed() {
        return red;
    }

    public String getPosition() {
        return position;
    }

    public String getCurrentPos() {
        return currentPos;
    }

    public Map<String, Object> getMap() {
        return map;
    }

    public GetBillListBean.Data getBillBean() {
        return billBean;
    }
}
