/*
 * Holds an ID, a Name and a Flag, all set once through the constructor; only Flag can change
 * afterwards, and isFlag and getFlag both read that same field.
 */
package com.lanteria.app.moudel;

public class GenderInfoBean {

    private int ID;
    private String Name;
    private boolean Flag;

    public GenderInfoBean(int ID, String Name, boolean Flag) {
        this.ID = ID;
        this.Name = Name;
        this.Flag = Flag;
    }

    public String getName() {
        return Name;
    }

    public boolean isFlag() {
        return Flag;
    }

    public boolean getFlag() {
        return Flag;
    }

    public void setFlag(boolean Flag) {
        this.Flag = Flag;
    }
}
