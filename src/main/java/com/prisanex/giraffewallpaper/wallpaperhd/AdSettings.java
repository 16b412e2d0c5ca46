/*
 * Plain public data holder for four named groups, each with a name, a label and a string value,
 * plus five long counts; it has no methods or logic.
 */
package com.prisanex.giraffewallpaper.wallpaperhd;

public class AdSettings {
    public String group1Name;
    public String group2Name;
    public String group3Name;
    public String group4Name;
    public String firstLabel;
    public String secondLabel;
    public String thirdLabel;
    public String fourthLabel;
    public long firstCount;
    public long secondCount;
    public long thirdCount;
    public long fourthCount;
    public long fifthCount;
    public String group1Value;
    public String group2Value;
    public String group3Value;
    public String group4Value;
}
