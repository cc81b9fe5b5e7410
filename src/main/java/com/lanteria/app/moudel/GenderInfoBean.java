package com.lanteria.app.moudel;

public class GenderInfoBean {

    private boolean Flag;

    public boolean getFlag() {
        return Flag;
    }

    public void setFlag(boolean Flag) {
        this.Flag = Flag;
    }
}
