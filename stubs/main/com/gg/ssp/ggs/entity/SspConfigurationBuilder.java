// Stand-in for the TT-SSP SDK SspConfigurationBuilder: takes the settings the app gives (the stand-in SDK reads none).
package com.gg.ssp.ggs.entity;

public class SspConfigurationBuilder {
    public SspConfigurationBuilder setGender(String gender) { return this; }
    public SspConfigurationBuilder setDeviceId(String id) { return this; }
    public SspConfigurationBuilder allowShowNotify(boolean b) { return this; }
    public SspConfigurationBuilder setVideoCache(boolean b) { return this; }
    public SspConfigurationBuilder setVideoCacheValidity(int days) { return this; }
    public SspConfiguration build() { return new SspConfiguration(); }
}
