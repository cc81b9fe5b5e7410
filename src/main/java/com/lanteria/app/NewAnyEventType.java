package com.lanteria.app;

/**
 * EventBus event carrying a typed payload: data alone ("logout", "CitySwitch"), a message with
 * its data ("searchGoods" with the chosen goods, "iv_voice" with the button), or a message, data
 * and position ("6", "6", 6 after the city changed).
 */
public class NewAnyEventType<T> {
    private String mMsg;
    private T data;
    private int mPosition;

    public NewAnyEventType(T data) {
        this.data = data;
    }

    public NewAnyEventType(String msg, T data) {
        this.mMsg = msg;
        this.data = data;
    }

    public NewAnyEventType(String msg, T data, int position) {
        this.mMsg = msg;
        this.data = data;
        this.mPosition = position;
    }

    public String getmMsg() {
        return mMsg;
    }

    public T getData() {
        return data;
    }

    public int getmPosition() {
        return mPosition;
    }
}
