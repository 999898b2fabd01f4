// Stand-in for the TT-SSP SDK SspConfigurationBuilder: collects the settings into an SspConfiguration.
package com.gg.ssp.ggs.entity;

public class SspConfigurationBuilder {
    private final SspConfiguration c = new SspConfiguration();

    public SspConfigurationBuilder setGender(String gender) { c.gender = gender; return this; }
    public SspConfigurationBuilder setDeviceId(String id) { c.deviceId = id; return this; }
    public SspConfigurationBuilder allowShowNotify(boolean b) { c.allowShowNotify = b; return this; }
    public SspConfigurationBuilder setVideoCache(boolean b) { c.videoCache = b; return this; }
    public SspConfigurationBuilder setVideoCacheValidity(int days) { c.videoCacheValidity = days; return this; }
    public SspConfiguration build() { return c; }
}
