package com.prisanex.giraffewallpaper.wallpaperhd;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.List;

/**
 * Screen built entirely from strings in the "addr" preferences file. Any key that was never
 * written reads as the empty default, so its text view stays blank.
 */
public class northwest extends Activity {
	String friction;
	String tori;
	String levi;
	String shareText;
	String tester;
	String elle;
	String bono;
	String biloxi;
	String tula;
	SharedPreferences prefs;
	String defaultValue;
	SharedPreferences.Editor editor;

	/**
	 * Public and takes a View, so it fits the signature a layout click handler needs. It closes
	 * the screen just like the back button does.
	 */
	public void exits(View v) {
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sensitive);

		// 回退
		Button back = (Button) this.findViewById(R.id.suspects);
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				northwest.this.finish();
			}
		});

		// 读取配置信息
		prefs = getSharedPreferences("addr", MODE_PRIVATE);
		defaultValue = "";
		friction = prefs.getString("friction", defaultValue);
		tori = prefs.getString("tori", defaultValue);
		levi = prefs.getString("levi", defaultValue);
		shareText = prefs.getString("jigsaw", defaultValue);
		bono = prefs.getString("bono", defaultValue);
		tester = prefs.getString("tester", defaultValue);
		elle = prefs.getString("elle", defaultValue);
		biloxi = prefs.getString("biloxi", defaultValue);
		tula = prefs.getString("tula", defaultValue);
		
		
		// Copies the "friction" value read above into "acarya". apply() updates the in-memory
		// preferences at once and writes to disk later.
		getSharedPreferences("addr", MODE_PRIVATE).edit()
		.putString("acarya", friction).apply();

		TextView appTitle = (TextView) findViewById(R.id.hardcore);
		String appt = prefs.getString("artificial", defaultValue);
		appTitle.setText(appt);

		TextView appDesc = (TextView) findViewById(R.id.showing);
		String appd = prefs.getString("shyamsundar", defaultValue);
		appDesc.setText(appd);

		ImageView icon1 = (ImageView) findViewById(R.id.lecture);
		// All eight rows show the same "pits" text. Rows differ only in their title key and in the
		// key whose value is passed to discreet on click.
		String app1 = prefs.getString("pits", defaultValue);
		TextView desc1 = (TextView) findViewById(R.id.economical);
		desc1.setText(app1);

		icon1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				discreet(northwest.this,
						prefs.getString("recruit", defaultValue));
			}
		});
		TextView text1 = (TextView) findViewById(R.id.episodes);
		String ads1 = prefs.getString("audiobooks", defaultValue);
		text1.setText(ads1);

		ImageView icon2 = (ImageView) findViewById(R.id.tiles);
		String app2 = prefs.getString("pits", defaultValue);
		TextView desc2 = (TextView) findViewById(R.id.contents);
		desc2.setText(app2);
		icon2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				discreet(northwest.this,
						prefs.getString("thus", defaultValue));
			}
		});

		TextView text2 = (TextView) findViewById(R.id.sexuality);
		String ads2 = prefs.getString("tongue", defaultValue);
		text2.setText(ads2);

		ImageView icon3 = (ImageView) findViewById(R.id.arranging);
		String app3 = prefs.getString("pits", defaultValue);
		TextView desc3 = (TextView) findViewById(R.id.hide);
		desc3.setText(app3);
		icon3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				discreet(northwest.this,
						prefs.getString("sized", defaultValue));
			}
		});

		TextView text4 = (TextView) findViewById(R.id.akin);
		String ads3 = prefs.getString("knitting", defaultValue);
		text4.setText(ads3);

		ImageView icon4 = (ImageView) findViewById(R.id.prev);
		String app4 = prefs.getString("pits", defaultValue);
		TextView desc4 = (TextView) findViewById(R.id.octet);
		desc4.setText(app4);
		icon4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				discreet(northwest.this,
						prefs.getString("religious", defaultValue));
			}
		});

		TextView text5 = (TextView) findViewById(R.id.disagree);
		String ads4 = prefs.getString("archive", defaultValue);
		text5.setText(ads4);

		ImageView icon5 = (ImageView) findViewById(R.id.morrow);
		String app5 = prefs.getString("pits", defaultValue);
		TextView desc5 = (TextView) findViewById(R.id.melbourne);
		desc5.setText(app5);
		icon5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				discreet(northwest.this,
						prefs.getString("pentagon", defaultValue));
			}
		});

		TextView text6 = (TextView) findViewById(R.id.daksha);
		String ads5 = prefs.getString("garlic", defaultValue);
		text6.setText(ads5);

		ImageView icon6 = (ImageView) findViewById(R.id.jenny);
		String app6 = prefs.getString("pits", defaultValue);
		TextView desc6 = (TextView) findViewById(R.id.laminated);
		desc6.setText(app6);
		icon6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				discreet(northwest.this,
						prefs.getString("safari", defaultValue));
			}
		});

		TextView text7 = (TextView) findViewById(R.id.piper);
		String ads6 = prefs.getString("camel", defaultValue);
		text7.setText(ads6);

		ImageView icon7 = (ImageView) findViewById(R.id.elephants);
		String app7 = prefs.getString("pits", defaultValue);
		TextView desc7 = (TextView) findViewById(R.id.thinks);
		desc7.setText(app7);
		icon7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				discreet(northwest.this,
						prefs.getString("prediction", defaultValue));
			}
		});

		TextView text8 = (TextView) findViewById(R.id.technorati);
		String ads7 = prefs.getString("rakshan", defaultValue);
		text8.setText(ads7);

		ImageView icon8 = (ImageView) findViewById(R.id.clones);
		String app8 = prefs.getString("pits", defaultValue);
		TextView desc8 = (TextView) findViewById(R.id.sponsored);
		desc8.setText(app8);
		icon8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				discreet(northwest.this,
						prefs.getString("newcastle", defaultValue));
			}
		});

		// 设置背景色
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.mainLL);
		rl.setBackgroundColor(Color.rgb(0, 0, 0));

		Gson gson = new Gson();
		RemoteConfig ss = gson.fromJson(
				prefs.getString("magan", "{}"), RemoteConfig.class);
		String dynamic = ss.primaryConfig;
		if (dynamic == null) {
			dynamic = "";
		}

		// Runs on every create, before any of the early returns below.
		AdHelper.init(northwest.this);

		// 先判断影响展示的条件
		AdConfig Suggestion = new AdConfig(dynamic);

		// A missing "anisa" reads as 0, which passes the "last < 1" test.
		long last = prefs.getLong("anisa", 0);

		// Each failed check returns from onCreate. The final two calls run only when both counts
		// are below their limits, "anisa" is below 1, "sarvadaman" is true and tibetan returns
		// true.
		if (AdHelper.getShowCount(this, tori) >= Suggestion.maxShows) {
			return;
		}
		if (AdHelper.getClickCount(this, tori) >= Suggestion.maxTimes) {
			return;
		}
		
		
		if (last < 1) {

			boolean needLocation = prefs.getBoolean("sarvadaman", false);
			if (!needLocation) {
				return;
			}

		} else {
			return;
		}

		boolean result = AdHelper.shouldShowAd(this, tori,
				Suggestion.minCount, Suggestion.interval, Suggestion.limit);
		if (!result) {
			return;
		}

		AdHelper.setAdNetwork(Suggestion.eventName);
		AdHelper
				.loadAd(Suggestion.adUnitId, this, Suggestion.slot, tori);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.multitude, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_share) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			// The package name is appended to the "jigsaw" text. The same text is the URI prefix
			// in discreet's fallback.
			intent.putExtra(Intent.EXTRA_TEXT, shareText + this.getPackageName());
			// The share MIME type comes from the "biloxi" preference.
			intent.setType(biloxi);
			startActivity(intent);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}

	/**
	 * Opens levi + pn with the first resolved activity whose package equals elle. If none matches,
	 * it opens shareText + pn through the normal chooser path.
	 */
	public void discreet(Context context, String pn) {
		Intent goToAd = new Intent("android.intent.action.VIEW",
				Uri.parse(levi + pn));
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(goToAd, 0);

		boolean found = false;
		// break stops at the first match, so at most one activity is started here.
		for (ResolveInfo ri : list) {
			if (ri.activityInfo.applicationInfo.packageName.equals(elle)) {
				ComponentName comp = new ComponentName(
						ri.activityInfo.applicationInfo.packageName,
						ri.activityInfo.name);
				// NEW_TASK is required when the given context is not an Activity, because the
				// method accepts any Context.
				goToAd.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				goToAd.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				goToAd.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				goToAd.setComponent(comp);
				context.startActivity(goToAd);
				found = true;
				break;
			} else {
				continue;
			}
		}
		// found stays false if the query returns an empty list, so the fallback also covers the
		// case where nothing handles the first URI.
		if (!found) {
			Intent goToMarket = new Intent("android.intent.action.VIEW",
					Uri.parse(shareText + pn));
			context.startActivity(goToMarket);
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is forwarded unchanged, whatever the request code.
		AdHelper.onActivityResult(requestCode, resultCode, data);
	}

}
