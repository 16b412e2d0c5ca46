/*
 * Activity that fills a screen from strings in the private "addr" preferences file, links eight
 * icon rows to the openApp launcher, offers a share action, and may load an ad. onCreate reads the
 * fields, writes "acarya", sets the texts and click handlers, then parses the JSON stored under
 * "magan" with Gson to build an AdConfig. A chain of checks on counts and preference flags decides
 * whether AdHelper loads an ad. openApp and the share action use the fields read in onCreate:
 * "levi" and "jigsaw" as URI prefixes, "elle" as the package to prefer, and "biloxi" as the MIME
 * type.
 */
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

public class northwest extends Activity {
	/**
	 * Filled once in onCreate from same-named keys, except shareText, which comes from "jigsaw".
	 * Any key that is absent yields defaultValue.
	 */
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
	 * The public void (View) signature is the form a layout's onClick attribute requires.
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
		
		
		// Mirrors the value just read from "friction" into "acarya" on every create. apply()
		// writes in the background, so the call returns before the file is saved.
		getSharedPreferences("addr", MODE_PRIVATE).edit()
		.putString("acarya", friction).apply();

		TextView appTitle = (TextView) findViewById(R.id.hardcore);
		appTitle.setText(prefs.getString("artificial", defaultValue));

		TextView appDesc = (TextView) findViewById(R.id.showing);
		appDesc.setText(prefs.getString("shyamsundar", defaultValue));

		ImageView icon1 = (ImageView) findViewById(R.id.lecture);
		// All eight rows show the same "pits" text. Rows differ only in their title key and in the
		// key whose value is passed to openApp on click.
		TextView desc1 = (TextView) findViewById(R.id.economical);
		desc1.setText(prefs.getString("pits", defaultValue));

		// The package key is read when the icon is clicked, not when onCreate runs, so a later
		// change to "recruit" takes effect without recreating the activity.
		icon1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openApp(northwest.this,
						prefs.getString("recruit", defaultValue));
			}
		});
		TextView text1 = (TextView) findViewById(R.id.episodes);
		text1.setText(prefs.getString("audiobooks", defaultValue));

		ImageView icon2 = (ImageView) findViewById(R.id.tiles);
		TextView desc2 = (TextView) findViewById(R.id.contents);
		desc2.setText(prefs.getString("pits", defaultValue));
		icon2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openApp(northwest.this,
						prefs.getString("thus", defaultValue));
			}
		});

		TextView text2 = (TextView) findViewById(R.id.sexuality);
		text2.setText(prefs.getString("tongue", defaultValue));

		ImageView icon3 = (ImageView) findViewById(R.id.arranging);
		TextView desc3 = (TextView) findViewById(R.id.hide);
		desc3.setText(prefs.getString("pits", defaultValue));
		icon3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openApp(northwest.this,
						prefs.getString("sized", defaultValue));
			}
		});

		TextView text4 = (TextView) findViewById(R.id.akin);
		text4.setText(prefs.getString("knitting", defaultValue));

		ImageView icon4 = (ImageView) findViewById(R.id.prev);
		TextView desc4 = (TextView) findViewById(R.id.octet);
		desc4.setText(prefs.getString("pits", defaultValue));
		icon4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openApp(northwest.this,
						prefs.getString("religious", defaultValue));
			}
		});

		TextView text5 = (TextView) findViewById(R.id.disagree);
		text5.setText(prefs.getString("archive", defaultValue));

		ImageView icon5 = (ImageView) findViewById(R.id.morrow);
		TextView desc5 = (TextView) findViewById(R.id.melbourne);
		desc5.setText(prefs.getString("pits", defaultValue));
		icon5.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openApp(northwest.this,
						prefs.getString("pentagon", defaultValue));
			}
		});

		TextView text6 = (TextView) findViewById(R.id.daksha);
		text6.setText(prefs.getString("garlic", defaultValue));

		ImageView icon6 = (ImageView) findViewById(R.id.jenny);
		TextView desc6 = (TextView) findViewById(R.id.laminated);
		desc6.setText(prefs.getString("pits", defaultValue));
		icon6.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openApp(northwest.this,
						prefs.getString("safari", defaultValue));
			}
		});

		TextView text7 = (TextView) findViewById(R.id.piper);
		text7.setText(prefs.getString("camel", defaultValue));

		ImageView icon7 = (ImageView) findViewById(R.id.elephants);
		TextView desc7 = (TextView) findViewById(R.id.thinks);
		desc7.setText(prefs.getString("pits", defaultValue));
		icon7.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openApp(northwest.this,
						prefs.getString("prediction", defaultValue));
			}
		});

		TextView text8 = (TextView) findViewById(R.id.technorati);
		text8.setText(prefs.getString("rakshan", defaultValue));

		ImageView icon8 = (ImageView) findViewById(R.id.clones);
		TextView desc8 = (TextView) findViewById(R.id.sponsored);
		desc8.setText(prefs.getString("pits", defaultValue));
		icon8.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				openApp(northwest.this,
						prefs.getString("newcastle", defaultValue));
			}
		});

		// 设置背景色
		RelativeLayout rl = (RelativeLayout) findViewById(R.id.mainLL);
		rl.setBackgroundColor(Color.BLACK);

		// When "magan" is absent, "{}" parses to a RemoteConfig with no fields set, so
		// primaryConfig is null and dynamic becomes the default below.
		Gson gson = new Gson();
		RemoteConfig remoteConfig = gson.fromJson(
				prefs.getString("magan", "{}"), RemoteConfig.class);
		String dynamic = remoteConfig.primaryConfig;
		if (dynamic == null) {
			dynamic = "";
		}

		// Runs before any check, so it happens even when every later check returns early.
		AdHelper.init(northwest.this);

		// 先判断影响展示的条件
		AdConfig config = new AdConfig(dynamic);

		// A missing "anisa" reads as 0, which passes the test below.
		long last = prefs.getLong("anisa", 0);

		// Each failed check returns from onCreate. The final two calls run only when both counts
		// are below their limits, "anisa" is below 1, "sarvadaman" is true and shouldShowAd returns
		// true.
		if (AdHelper.getShowCount(this, tori) >= config.maxShows) {
			return;
		}
		if (AdHelper.getClickCount(this, tori) >= config.maxTimes) {
			return;
		}
		
		
		// With "anisa" at 0, the ad path continues only if "sarvadaman" is true. With "anisa" at 1
		// or more, onCreate returns at once.
		if (last < 1) {

			boolean adsEnabled = prefs.getBoolean("sarvadaman", false);
			if (!adsEnabled) {
				return;
			}

		} else {
			return;
		}

		// Passes the "tori" value as the key for the counts, with three limits from the parsed
		// config.
		boolean result = AdHelper.shouldShowAd(this, tori,
				config.minCount, config.interval, config.limit);
		if (!result) {
			return;
		}

		// The network is set before loadAd, in that order, on each path that reaches here.
		AdHelper.setAdNetwork(config.adNetwork);
		AdHelper
				.loadAd(config.adUnitId, this, config.slot, tori);

	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.multitude, menu);
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Starts an ACTION_SEND with no chooser. The MIME type comes from "biloxi".
		if (id == R.id.action_share) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			// The package name is appended to the "jigsaw" text. The same text is the URI prefix
			// in openApp's fallback.
			intent.putExtra(Intent.EXTRA_TEXT, shareText + this.getPackageName());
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
	 * Builds a VIEW intent for levi + pn, so pn "a.b" gives the URI levi followed by "a.b". It
	 * then asks the PackageManager which activities can handle that intent.
	 */
	public void openApp(Context context, String pn) {
		Intent goToAd = new Intent("android.intent.action.VIEW",
				Uri.parse(levi + pn));
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> list = pm.queryIntentActivities(goToAd, 0);

		boolean found = false;
		// Takes the first resolved activity whose package equals "elle" and ignores every other
		// handler. Only one activity is ever started here, because of the break.
		for (ResolveInfo ri : list) {
			if (ri.activityInfo.applicationInfo.packageName.equals(elle)) {
				ComponentName comp = new ComponentName(
						ri.activityInfo.applicationInfo.packageName,
						ri.activityInfo.name);
				// Pinning the component makes the intent go to that activity with no chooser.
				// NEW_TASK allows the start from any Context, and CLEAR_TOP closes activities
				// above an existing instance of the target.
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
		// Reached when no handler belongs to "elle", including when the list is empty. The URI's
		// prefix changes from "levi" to the share text, and startActivity throws
		// ActivityNotFoundException if nothing can handle it.
		if (!found) {
			Intent goToMarket = new Intent("android.intent.action.VIEW",
					Uri.parse(shareText + pn));
			context.startActivity(goToMarket);
		}
	}

	/**
	 * Hands every result to AdHelper, whatever the request code.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		AdHelper.onActivityResult(requestCode, resultCode, data);
	}

}
