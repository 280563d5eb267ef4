package com.xy.wifi.wlkey.bean;

/** One check row of a feature screen: its name and whether it is done. */
public class CustomBean {
    private final String name;
    private boolean complete;

    public CustomBean(String name, boolean complete) {
        this.name = name;
        this.complete = complete;
    }

    public String getName() {
        return name;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }
}
