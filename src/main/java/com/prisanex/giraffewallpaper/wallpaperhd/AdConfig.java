package com.prisanex.giraffewallpaper.wallpaperhd;

public class AdConfig {
    String adUnitId;
    String adNetwork;
    long maxShows;
    long limit;
    long interval;
    long minCount;
    long slot;
    long maxTimes;
    // configId is 0 and settings is null until assigned.
    public long configId;
    public AdSettings settings;

    public AdConfig(String adString) {
        String[] adDetails = adString.split(",");
        if (adDetails.length > 7){
            if (!isNumeric(adDetails[0].replace(" ", "")) ||
                    !isNumeric(adDetails[1].replace(" ", "")) ||
                    !isNumeric(adDetails[2].replace(" ", ""))||
                    !isNumeric(adDetails[3].replace(" ", "")) ||
                    !isNumeric(adDetails[4].replace(" ", "")) ||
                    !isNumeric(adDetails[5].replace(" ", ""))) {
                this.maxShows = 0;
                this.slot = 0;
                this.maxTimes = 0;
                this.minCount = 0;
                this.interval = 0;
                this.limit = 0;
                this.adNetwork = "";
                this.adUnitId = "";
            }
            else {
                this.maxShows = Long.parseLong(adDetails[0].replace(" ", ""));
                this.slot = Long.parseLong(adDetails[1].replace(" ", ""));
                this.maxTimes = Long.parseLong(adDetails[2].replace(" ", ""));
                this.minCount = Long.parseLong(adDetails[3].replace(" ", ""));
                this.interval = Long.parseLong(adDetails[4].replace(" ", ""));
                if (interval < 1) interval = 1;
                this.limit = Long.parseLong(adDetails[5].replace(" ", ""));
                this.adNetwork = adDetails[6].replace(" ", "").toLowerCase();
                this.adUnitId = adDetails[7].replace(" ", "");
            }
        }
        else{
            this.maxShows = 0;
            this.slot = 0;
            this.maxTimes = 0;
            this.minCount = 0;
            this.interval = 0;
            this.limit = 0;
            this.adNetwork = "";
            this.adUnitId = "";
        }
    }

    public boolean isNumeric(String strNum) {
        if (strNum == null) {
            return false;
        }
        try {
            Long.parseLong(strNum);
        } catch (NumberFormatException nfe) {
            return false;
        }
        return true;
    }
}
