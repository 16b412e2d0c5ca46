package com.prisanex.giraffewallpaper.wallpaperhd;

/**
 * The ad settings JSON stored under "magan", as read with Gson.
 */
public class RemoteConfig {
    String primaryConfig;
    String secondaryConfig;
    String country;
    String locale;
    long threshold;
}
