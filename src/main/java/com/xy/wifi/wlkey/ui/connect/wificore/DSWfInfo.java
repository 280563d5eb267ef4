package com.xy.wifi.wlkey.ui.connect.wificore;

/** One network of a Wi-Fi list: its SSID (also its shown name), security, the password typed for it, and whether it is the connected one. */
public class DSWfInfo {
    private final String ssid;
    private final String capabilities;
    private String password;
    private boolean connected;

    public DSWfInfo(String ssid, String capabilities) {
        this.ssid = ssid;
        this.capabilities = capabilities;
    }

    public String getSsid() {
        return ssid;
    }

    public String getName() {
        return ssid;
    }

    public String getCapabilities() {
        return capabilities;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
