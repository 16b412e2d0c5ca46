package com.prisanex.giraffewallpaper.wallpaperhd;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Test helpers: the "addr" settings, the app's start and a look into the ad stand-ins. */
class Launch {
    /** The shipped "jigsaw" link: the store's web page of a package. */
    static final String STORE_WEB = "https://play.google.com/store/apps/details?id=";

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("addr", Context.MODE_PRIVATE);
    }

    /** Starts the launch screen; the shipped settings fill every key not set before. */
    static ActivityController<MainActivity> main() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Starts the launch screen with no ad of its own (ads off), as on a first visit. */
    static MainActivity quietMain() {
        prefs().edit().putBoolean("sarvadaman", false).commit();
        return main().get();
    }

    static long today(String counter, String key) {
        return prefs().getLong(counter + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + key, 0);
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }
}
