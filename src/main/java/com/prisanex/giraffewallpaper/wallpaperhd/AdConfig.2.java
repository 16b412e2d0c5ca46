package com.prisanex.giraffewallpaper.wallpaperhd;

/**
 * A plain data holder: configId is 0 and settings is null until assigned.
 */
public class AdConfig {
    public long configId;
    public AdSettings settings;
}
