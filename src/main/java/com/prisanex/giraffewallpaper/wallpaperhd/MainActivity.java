package com.prisanex.giraffewallpaper.wallpaperhd;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class MainActivity extends Activity {
    SharedPreferences.Editor editor;
    SharedPreferences        prefs;
    long                     clickCount;
    long                     retryCount;
    long                     launchCount;
    long                     sessionOffset;
    long                     counterA;
    long                     counterB;
    long                     counterC;
    String                   baseState;
    String                   timedMessageState;
    String                   adShownState;
    String                   linkState;
    String                   allAdsKey;
    String                   countryCodeA;
    String                   countryCodeB;
    String                   targetPackage;
    String                   searchText;
    Button                   secondaryButton;
    Button                   primaryButton;
    long                     resumeCount;
    int                      intentFlags;

    String launderingValue;
    RemoteConfig remoteConfig;

    String signalingValue;
    String grimValue;
    String timeValue;
    String fireValue;
    String exercisesValue;
    String stopsValue;
    String adKey;
    String interstitialKey;
    private InterstitialAd interstitialAd;

    String marketPrefix;
    String webPrefix;
    String mileValue;
    String urlPrefix;
    String testerValue;
    String songDefault;

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        PreferenceManager.setDefaultValues(this, "addr", MODE_PRIVATE, R.xml.addr, false);
        resumeCount = 0L;
        remoteConfig = new RemoteConfig();

        prefs = getSharedPreferences("addr", MODE_PRIVATE);
        baseState = prefs.getString("russia", "");
        adKey = prefs.getString("albeit", "");
        interstitialKey = prefs.getString("datatype", "");
        timedMessageState = prefs.getString("firms", "");
        adShownState = prefs.getString("undefined", "");
        linkState = prefs.getString("palak", "");
        allAdsKey = prefs.getString("orbit", "");
        countryCodeA = prefs.getString("television", "");
        countryCodeB = prefs.getString("pear", "");
        targetPackage = prefs.getString("elle", "");
        searchText = "";
        signalingValue = prefs.getString("signaling", "");
        grimValue = prefs.getString("grim", "");
        timeValue = prefs.getString("time", "");
        fireValue = prefs.getString("fire", "");
        exercisesValue = prefs.getString("exercises", "");
        stopsValue = prefs.getString("stops", "");
        launderingValue = prefs.getString("laundering", "");
        marketPrefix = prefs.getString("levi", "");
        webPrefix = prefs.getString("jigsaw", "");
        urlPrefix = prefs.getString("bono", "");
        testerValue = prefs.getString("tester", "");
        songDefault = prefs.getString("song", "");
        mileValue = prefs.getString("mile", "");
        intentFlags = Integer.parseInt(prefs.getString("parthapratim", songDefault));

        getSharedPreferences("addr", MODE_PRIVATE).edit().putString("acarya", baseState).apply();
        RemoteConfig remoteConfig = new Gson().fromJson(prefs.getString("magan", ""), RemoteConfig.class);
        launchCount = prefs.getLong("cadillac", 0);
        this.sessionOffset = prefs.getLong("patrons", 0);
        this.counterA = prefs.getLong("arunaroon", 0);
        this.counterB = prefs.getLong("vacant", 0);
        this.counterC = prefs.getLong("engraved", 0);

        clickCount = prefs.getLong("anisa", 0);
        retryCount = prefs.getLong("demanding", 0);
        setContentView(R.layout.kularanjan);

        primaryButton = (Button)findViewById(R.id.prasad);
        primaryButton.setText(prefs.getString("benq", ""));
        secondaryButton = (Button)findViewById(R.id.mont);
       secondaryButton.setText(prefs.getString("hugs",""));

        primaryButton.setOnClickListener(new ActionClickListener(this));
        secondaryButton.setOnClickListener(new AdClickListener(this));
        Button         button = (Button)findViewById(R.id.neil);
        RatingBar ratingBar      = (RatingBar)findViewById(R.id.mannith);
        ratingBar.setVisibility(View.GONE);
        button.setOnClickListener(new CloseListener(this));
       if (remoteConfig.primaryConfig == null)
           remoteConfig.primaryConfig = "";
        boolean ads = false;
        AdHelper.init(this);
        AdConfig config = new AdConfig(remoteConfig.primaryConfig);
        if    (AdHelper.getShowCount(this, adKey) < config.maxShows &&
            AdHelper.getClickCount(this, adKey) < config.maxTimes &&
            prefs.getLong("anisa", 0) < 1 &&
            prefs.getBoolean("sarvadaman", false) &&
            AdHelper.shouldShowAd(this, adKey, config.minCount, config.interval, config.limit)){
            ads = true;
        }



        if (AdHelper.getShowCount(this, allAdsKey) == 0 && !ads &&  clickCount < 1 && retryCount < 5) {
            TextView h = (TextView)findViewById(R.id.lars);

            h.setText(prefs.getString("guiding", ""));
            ratingBar.setVisibility(View.VISIBLE);
            remoteConfig = new Gson().fromJson(prefs.getString("magan", ""), RemoteConfig.class);

            if (remoteConfig.secondaryConfig == null)
                remoteConfig.secondaryConfig = "";
            new AdConfig(remoteConfig.secondaryConfig);
            if ((!prefs.getBoolean("sarvadaman", false) || AdHelper.getShowCount(this, allAdsKey) == 0) &&
                    launchCount + sessionOffset > remoteConfig.threshold &&
                    remoteConfig.country.equals(mileValue) || counterA + counterB > 15 && launchCount +sessionOffset > 1) {
                findViewById(R.id.mont).setVisibility(View.GONE);
                    Button button2 = (Button) findViewById(R.id.prasad);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button2.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
                            0);
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT,
                            RelativeLayout.TRUE);
                    button2.setLayoutParams(layoutParams);

                editor = prefs.edit();
                editor.putLong("demanding", prefs.getLong("demanding", 0) + 1);
                editor.apply();
                prefs = getSharedPreferences("addr", MODE_PRIVATE);
                retryCount++;
            }
        }
        else {
            TextView h = (TextView)findViewById(R.id.lars);
            h.setText(prefs.getString("injury",""));
        }
        TextView h = (TextView)findViewById(R.id.needy);
        h.setText(prefs.getString("privacy",""));

        TextView h1 = (TextView)findViewById(R.id.disturbing);
        h1.setText(prefs.getString("helmet",""));


        if (ads) {
            AdHelper.setAdNetwork(config.adNetwork);
            AdHelper.loadAd(config.adUnitId, this, config.slot, adKey);
        }
        if (remoteConfig.secondaryConfig == null)
            remoteConfig.secondaryConfig = "";
        config = new AdConfig(remoteConfig.secondaryConfig);
        if (    AdHelper.getShowCount(this, interstitialKey) < config.maxShows &&
                AdHelper.getClickCount(this, interstitialKey) < config.maxTimes &&
                prefs.getLong("anisa", 0) < 1 &&
                prefs.getBoolean("sarvadaman", false) ){
            AdHelper.setAdNetwork(config.adNetwork);
            AdHelper.loadAdWithKey(config.adUnitId, this, interstitialKey);
        }
    }

    protected void onDestroy() {
        getSharedPreferences("addr", MODE_PRIVATE).edit().putString("acarya", baseState).apply();

        super.onDestroy();
    }

    protected void onResume() {
        super.onResume();
        resumeCount++;
        boolean returned = false;
        if (resumeCount != 1) {
            AdConfig config;

            // Only stay when coming back from one of the expected screens
            returned = resumeCount > 1 &&
                    (getSharedPreferences("addr", MODE_PRIVATE).getString("acarya", "").equals(timedMessageState) ||
                            (getSharedPreferences("addr", MODE_PRIVATE).getString("acarya", "").equals(adShownState) ? AdHelper.eventSuffix.equals(adKey) :
                                    getSharedPreferences("addr", MODE_PRIVATE).getString("acarya", "").equals(baseState)));

            if (returned) {
                RemoteConfig remoteConfig = new Gson().fromJson(prefs.getString("magan", ""), RemoteConfig.class);

                if (remoteConfig.secondaryConfig == null)
                    remoteConfig.secondaryConfig = "";
                config = new AdConfig(remoteConfig.secondaryConfig);
                if (    AdHelper.getShowCount(this, interstitialKey) < config.maxShows &&
                        AdHelper.getClickCount(this, interstitialKey) < config.maxTimes &&
                        prefs.getLong("anisa", 0) < 1 &&
                        prefs.getBoolean("sarvadaman", false) ) {
                    if (AdHelper.isOnline(this)) {
                        if (!AdHelper.lastPlacement.equals(interstitialKey)) {
                            AdHelper.destroyAds(this);
                            AdHelper.setAdNetwork(config.adNetwork);
                            AdHelper.loadAdWithKey(config.adUnitId, this, interstitialKey);
                        }
                    } else {
                        AdHelper.setAdNetwork(config.adNetwork);
                        AdHelper.loadAdWithKey(config.adUnitId, this, interstitialKey);
                    }
                }
            }
            if (!returned) {
                getSharedPreferences("addr", MODE_PRIVATE).edit().putString("acarya", baseState).apply();
                finish();
            } else
                getSharedPreferences("addr", MODE_PRIVATE).edit().putString("acarya", baseState).apply();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        AdHelper.onActivityResult(requestCode, resultCode, intent);
    }

    public void openApp(Context context, String packageName) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(marketPrefix + packageName));
        PackageManager packageManager = context.getPackageManager();
        boolean opened = false;
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            if (resolveInfo.activityInfo.applicationInfo.packageName.equals(targetPackage)) {
                opened = true;
                ComponentName componentName = new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName, resolveInfo.activityInfo.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                break;
            }
        }
        if (!opened) {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(webPrefix + packageName)));
        }
    }


    class CloseListener  implements View.OnClickListener {
        final MainActivity activity;
        CloseListener(MainActivity mainActivity) {
            activity = mainActivity;
        }

        public void onClick(View view) {
            activity.finish();
        }
    }

    class AdClickListener implements View.OnClickListener {
        final MainActivity activity;
        AdClickListener(MainActivity mainActivity) {
            activity = mainActivity;
        }

        public void onClick(View view) {
            RemoteConfig remoteConfig = new Gson().fromJson(prefs.getString("magan", ""), RemoteConfig.class);
            if (remoteConfig.secondaryConfig == null)
                remoteConfig.secondaryConfig = "";

            AdConfig config = new AdConfig(remoteConfig.secondaryConfig);
            if (    AdHelper.getShowCount(activity, interstitialKey) < config.maxShows &&
                    AdHelper.getClickCount(activity, interstitialKey) < config.maxTimes &&
                    prefs.getLong("anisa", 0) < 1 &&
                    prefs.getBoolean("sarvadaman", false) &&
                    AdHelper.shouldShowAd(activity, interstitialKey, config.minCount, config.interval, config.limit)) {
                if (AdHelper.isOnline(activity)) {
                    AdHelper.showAd(activity, config.slot, interstitialKey);
                }
                else activity.finish();
            }
            else activity.finish();
        }
    }

    class ActionClickListener  implements View.OnClickListener {
        RemoteConfig remoteConfig;
        final MainActivity activity;

        ActionClickListener(MainActivity mainActivity) {
            remoteConfig =  new com.google.gson.Gson().fromJson(prefs.getString("magan",""), RemoteConfig.class);
            activity = mainActivity;
        }

        public void onClick(View view) {

            if (AdHelper.getShowCount(activity, allAdsKey) == 0 && activity.clickCount < 1 && activity.retryCount < 5) {
                try {
                    openApp(activity, activity.getPackageName());
                    activity.editor = activity.prefs.edit();
                    activity.editor.putLong("anisa", activity.prefs.getLong("anisa", 0) + 1);
                    activity.editor.apply();
                    prefs = getSharedPreferences("addr", MODE_PRIVATE);
                    activity.clickCount++;
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            }
            else if ((activity.launchCount + activity.sessionOffset) % 2 == 0 &&
                    (remoteConfig.locale.toLowerCase().equals(countryCodeA) ||
                            remoteConfig.locale.toLowerCase().equals(countryCodeB))) {
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlPrefix + activity.prefs.getString("youth", "")));
                intent.addFlags(intentFlags);
                try {
                    getSharedPreferences("addr", MODE_PRIVATE).edit().putString("acarya", linkState).apply();
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    activity.finish();
                }
            } else {
                Intent intent = new Intent(activity, northwest.class);
                activity.startActivity(intent);
            }
        }
    }
}
