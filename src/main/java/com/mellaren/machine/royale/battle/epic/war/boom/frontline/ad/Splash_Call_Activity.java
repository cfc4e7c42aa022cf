/*
 * Acts as a launch screen that, on creation, gathers device, SIM, locale, screen and app details
 * into string fields, writes them through AppStatic into shared preferences, then starts
 * AndroidLauncher and finishes at once. The same class also paces interstitial ads. Adcounter
 * bumps a static counter and calls loadInterstital, which on every interstital_refresh_time-th
 * call shows a progress dialog. Three seconds later a Timer posts message 0 to mHandler, which
 * runs showInterstitialAds and dismisses the dialog. Fields start as NA, so a step that fails or
 * finds nothing leaves that value.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mellaren.machine.royale.battle.epic.war.boom.frontline.AndroidLauncher;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.R;
import com.mellaren.machine.royale.battle.epic.war.boom.frontline.Utility;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class Splash_Call_Activity extends Activity {
	public Animation anim_1;

	private Context mContext;
	public static Activity instance;
	private Context ctx;
	public StartAppAd startAppAd;
	private ProgressDialog dialog = null;
	/**
	 * Flipped in loadInterstital on each refresh, then overwritten in showInterstitialAds from
	 * Ad_Manager.int_ads_control: 1 gives false, 2 gives true, and any other value keeps it.
	 */
	private static boolean mobileCore;
	private static boolean showSickeeNow;
	public static String shared_PrefName = "AdsDataPrefs";
	public static String _isAppInForground = "isAppInForground";
	/**
	 * Static, so the count outlives each instance; Adcounter raises it by one per call and
	 * loadInterstital tests it modulo Ad_Manager.interstital_refresh_time.
	 */
	public static int activityChangeCounter;
	private String carrierName = "NA";
	private String locale = "NA";
	private String languageCode = "NA";
	private String country = "NA";
	private String ua = "NA";
	private String wifi = "NA";
	private String orient = "NA";

	private String deviceName = "NA";
	private String deviceMan = "NA";

	private String mcc = "NA";
	private String mnc = "NA";

	private String version = "NA";
	private String tablet = "NA";
	private String osversion = "NA";
	private String status = "NA";

	
	private String u_name = "NA";
	private String u_email = "NA";
	private String country_code = "NA";
	private final String DEV_HASH = "YOUR_DEV_HASH";



	/**
	 * The no-argument Handler binds to the looper of the thread that creates this object, so the
	 * Timer thread's message is handled on the UI thread where showing ads and dismissing the
	 * dialog is allowed. Message 0 shows an interstitial; any message dismisses the dialog.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showInterstitialAds();
			}
			if (dialog != null)
				dialog.dismiss();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Collection runs before the redirect, and any exception it lets out is swallowed so the
		// launch still happens.
		try {
			_setNewParameter(this);
		} catch (Exception e) {

		}

		instance = this;
		setContentView(R.layout.splashcall);
		ctx = Splash_Call_Activity.this;


		// Hands off to the game activity straight away and finishes, so this screen is not left on
		// the back stack.
		Intent intent = new Intent(ctx, AndroidLauncher.class);
		startActivity(intent);
		finish();
	}


	// Collects device, locale and network details and stores them in the ad preferences.
	public void _setNewParameter(Context ctx) {
		try {
			try {
				// String.valueOf turns a null release into the text null, which the contains check
				// catches, so such a value falls back to 8.0.
				osversion = String.valueOf(android.os.Build.VERSION.RELEASE);
				if (osversion != null) {
					if (!osversion.isEmpty() && !osversion.contains("null")) {
						osversion = osversion;
					} else {
						osversion = "8.0";
					}
				} else {
					osversion = "8.0";
				}

			} catch (Exception e) {
				try {
					osversion = "8.0";
				} catch (Exception e2) {
					e2.printStackTrace();
					return;
				}
			}

			_getAppId(ctx);
			try {
				TelephonyManager telephonyManager = ((TelephonyManager) ctx
						.getSystemService(Context.TELEPHONY_SERVICE));
				// From API 23 the phone-state permission is granted at run time, so the IMEI is
				// read only when it is held; older versions read it unconditionally.
				if (Build.VERSION.SDK_INT > 22) {
					if (ActivityCompat.checkSelfPermission(ctx, android.Manifest.permission.READ_PHONE_STATE)
							== PackageManager.PERMISSION_GRANTED) {
						String deviceId = telephonyManager.getDeviceId();
						AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_IMEI, deviceId);

					}
				} else {
					String deviceId = telephonyManager.getDeviceId();
					AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_IMEI, deviceId);

				}
				String android_id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
				AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_AID, android_id);

				String operatorName = telephonyManager.getNetworkOperatorName();

				if (operatorName != null && !operatorName.isEmpty()) {
					if (!operatorName.contains("null")) {
						carrierName = operatorName;
					}
				}
				// A SIM operator code is the MCC followed by the MNC, so 310260 gives mcc 310 and
				// mnc 260. A code shorter than three characters throws into the catch below, which
				// also skips the country step and leaves these fields at NA.
				String simOperator = telephonyManager.getSimOperator();
				if (simOperator != null && !TextUtils.isEmpty(simOperator)) {
					if (!simOperator.contains("null")) {
						mcc = simOperator.substring(0, 3);
						mnc = simOperator.substring(3);
					}
				}
				String networkCountryISO = telephonyManager
						.getSimCountryIso();
				if (networkCountryISO != null && !networkCountryISO.isEmpty()) {
					if (!networkCountryISO.contains("null")) {
						country = networkCountryISO.toUpperCase();
					}
				}
			} catch (Exception e) {
			}

			try {
				// Stores 1 for a fast connection, else 0.
				String _cs = (Connectivity.isConnectedFast(ctx)) ? "1" : "0";
				AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_CS, _cs);
			} catch (Exception e) {

			}
			// Starts a background thread, so the ad id may reach preferences only after this
			// method returns.
			getAdid(ctx);

			try {
				String localeText = Locale.getDefault().getDisplayLanguage();
				if (localeText != null && !localeText.isEmpty()) {
					if (!localeText.contains("null")) {
						locale = localeText;
					}
				}
			} catch (Exception e) {
				Utility.logRC("Exception into splash on create:" + e.getLocalizedMessage());
			}

			try {
				String lang = Locale.getDefault().getLanguage();
				if (lang != null && !lang.isEmpty()) {
					if (!lang.contains("null")) {
						languageCode = lang.toUpperCase();
					}
				}
			} catch (Exception e) {
				Utility.logRC("Exception into splash on create:" + e.getLocalizedMessage());
			}

			try {
				country_code = GetCountryZipCode(ctx);
			} catch (Exception e) {
				Utility.logRC("Exception into splash on create:" + e.getLocalizedMessage());
			}

			// A WebView is built only to read the default user agent, which is also copied into
			// the static AppStatic._USER_AGENT.
			try {
				WebView wv = new WebView(ctx);
				WebSettings settings = wv.getSettings();
				String userAgent = settings.getUserAgentString();
				if (userAgent != null && !userAgent.isEmpty()) {
					if (!userAgent.contains("null")) {
						ua = userAgent;
					}
				}
				AppStatic._USER_AGENT = ua;

			} catch (Exception e) {
				Utility.logRC("Exception into splash on create:" + e.getLocalizedMessage());
			}

			try {
				String model = Build.MODEL;
				if (model != null && !model.isEmpty()) {
					if (!model.contains("null")) {
						deviceName = model;
					}
				}
			} catch (Exception e) {
				Utility.logRC("Exception into splash on create:" + e.getLocalizedMessage());
			}

			try {
				String manufacturer = Build.MANUFACTURER;
				if (manufacturer != null && !manufacturer.isEmpty()) {
					if (!manufacturer.contains("null")) {
						deviceMan = manufacturer;
					}
				}
			} catch (Exception e) {
				Utility.logRC("Exception into splash on create:" + e.getLocalizedMessage());
			}

			try {
				if (isTablet(ctx)) {
					tablet = "1";
				} else {
					tablet = "0";
				}
			} catch (Exception e) {
				Utility.logRC("Exception into splash on create:" + e.getLocalizedMessage());
			}

			try {
				// Reads the release again and overwrites the earlier fallback only with a
				// non-empty value free of the text null.
				String osVersion = String.valueOf(android.os.Build.VERSION.RELEASE);
				if (osVersion != null && !osVersion.isEmpty()) {
					if (!osVersion.contains("null")) {
						osversion = osVersion;
					}
				}
			} catch (Exception e) {
				Utility.logRC("Exception into splash on create:" + e.getLocalizedMessage());
			}

			try {

				PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
				String ver = pInfo.versionName;
				if (ver != null) {
					version = ver;
				}
			} catch (Exception e) {
				Utility.logRC("Exception into splash on create:" + e.getLocalizedMessage());
			}
			try {
				status = Connectivity.ConnectedType(ctx);
			} catch (Exception e) {
				Utility.logRC("Exception into splash on create:" + e.getLocalizedMessage());
			}
			try {

				// The cast holds because ctx is an activity (this one or AndroidLauncher). Equal width
				// and height count as SQUARE.
				Display getOrient = ((Activity) ctx).getWindowManager().getDefaultDisplay();
				if (getOrient.getWidth() == getOrient.getHeight()) {
					orient = "SQUARE";
				} else {
					if (getOrient.getWidth() < getOrient.getHeight()) {
						orient = "PORTRAIT";
					} else {
						orient = "LANDSCAPE";
					}
				}

			} catch (Exception e) {
				Utility.logRC("Exception into splash on create:" + e.getLocalizedMessage());
			}

			// All values are written together after collection, so a step that failed still stores
			// its NA default under its key.
			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_ORIENT, orient);
			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_NETWORK, status);
			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_APPVER, version);

			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_OSVER, osversion);
			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_TAB, tablet);

			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_MCC, mcc);
			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_MNC, mnc);

			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_MAKE, deviceMan);
			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_MODEL, deviceName);
			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_UA, ua);

			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_COUNTRY_CODE, country);
			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_LANGCODE, languageCode);
			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_LANGUAGE, locale);
			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_CAREER, carrierName);
			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_ISD, country_code);
			// getApplicationName throws when the app has no label resource; the outer catch then
			// prints it, and since this is the last write nothing else is skipped.
			AppStatic.setAppDataToPrefs(ctx, AppStatic.PARAM_APP, getApplicationName(ctx));


		} catch (Exception ex) {
			ex.printStackTrace();

		}
	}


	public void _getAppId(Context ctx) {

		AppStatic.setAppDataToPrefs(ctx, AppStatic.KEY_APPID, "YOUR_APP_ID");

	}

	/**
	 * The advertising-id lookup blocks and may not run on the main thread, so it runs on a new
	 * thread. On failure AppStatic._ADID becomes the text null and no preference is written.
	 */
	public void getAdid(final Context context) {
		try {
			Thread thread = new Thread(new Runnable() {
	
				@Override
				public void run() {
					try {
						AdvertisingIdClient.Info adInfo = null;
						adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
						AppStatic._ADID = adInfo.getId();
	
						AppStatic.setAppDataToPrefs(context, AppStatic.PARAM_ADID, AppStatic._ADID);
					} catch (Exception e) {
						AppStatic._ADID = "null";
		
					}
	
				}
			});
	
			thread.start();
		} catch (Exception e) {
			AppStatic._ADID = "null";
		
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Percent-encodes only plain spaces, so "a b" becomes "a%20b"; tabs and every other character
	 * pass through unchanged, and a null argument throws.
	 */
	public static String removeWhiteSpace(String str) {

		char stringToCharArr[] = str.toCharArray();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < stringToCharArr.length; i++) {
			if (stringToCharArr[i] == ' ') {
				sb.append("%20");
			} else {
				sb.append(stringToCharArr[i]);
			}
		}

		return new String(sb);
	}


	/**
	 * With interstital_id 1, StartApp is used when startappid is not "0" and its ad is ready. With
	 * 2, Ad_Manager's own interstitial is used when AppStatic.isInterstitalLoad is set. startAppAd
	 * is assigned only in loadInterstital; if it is still null here, the exception is swallowed
	 * and nothing shows.
	 */
	public void showInterstitialAds() {
		try {
			showSickeeNow = true;
			if (Ad_Manager.int_ads_control == 1) {
				mobileCore = false;
			} else if (Ad_Manager.int_ads_control == 2) {
				mobileCore = true;
			}

			if (Ad_Manager.interstital_id == 1
					&& !Ad_Manager.startappid.equals("0")) {
				if (startAppAd.isReady()) {

					startAppAd.showAd();

				}

			} else if (Ad_Manager.interstital_id == 2) {
				if (AppStatic.isInterstitalLoad) {
					Ad_Manager.showSelfIntertital();

				}
			}
		} catch (Exception e) {

		}

	}


	/**
	 * Load results are not acted on here; readiness is checked later through isReady.
	 */
	AdEventListener eventListen = new AdEventListener() {

		@Override
		public void onReceiveAd(Ad arg0) {
		}

		@Override
		public void onFailedToReceiveAd(Ad arg0) {
		}
	};

	public double lati = 0.0, longi = 0.0;
	public String zip = "NA";


	/**
	 * With interstital_refresh_time 3, calls made at counter 3, 6 and 9 load and schedule an ad,
	 * and the others only start a StartApp load. A refresh time of 0 throws ArithmeticException
	 * into the catch, which dismisses any dialog and cancels the timer.
	 */
	public void loadInterstital(Context act) {

		ctx = act;

		final Timer t = new Timer();
		try {
			startAppAd = new StartAppAd(ctx);
			startAppAd.loadAd(eventListen);

			Utility.logRC(activityChangeCounter + "%" + Ad_Manager.interstital_refresh_time + "=" +

					activityChangeCounter % Ad_Manager.interstital_refresh_time);

			if (activityChangeCounter
					% Ad_Manager.interstital_refresh_time == 0) {
				mobileCore = !mobileCore;
				Ad_Manager.getAdInstance((Activity) ctx)
						.loadSelfIntertital(true);

				if (dialog != null)
					dialog = null;


				// An interstital_id of 0 means no interstitial network, so no dialog or timer is
				// started.
				if (Ad_Manager.interstital_id != 0) {
					// The non-cancelable dialog covers the screen for the three seconds the ad
					// gets to load before mHandler shows it.
					dialog = ProgressDialog.show(act, "", "", false);
					dialog.setCancelable(false);
					t.schedule(new TimerTask() {

						public void run() {
							mHandler.sendEmptyMessage(0);
							// Cancelling after the single run ends the Timer's own thread.
							t.cancel();
						}

					}, 1000 * 3);
				} else {
					// A java.util.Timer starts its thread when it is constructed, so each path
					// that schedules nothing cancels it to stop that thread.
					t.cancel();
				}

			} else {
				t.cancel();
			}

		} catch (Exception e) {
			if (dialog != null)
				dialog.dismiss();

			if (t != null)
				t.cancel();

		}
	}


	/**
	 * Each call counts one screen change and then decides whether an interstitial is due.
	 */
	public void Adcounter(Context context) {
		activityChangeCounter++;
		loadInterstital(context);

	}

	/**
	 * Mode 0 is MODE_PRIVATE, and commit writes synchronously before returning.
	 */
	public static void setAppDataToPrefs(Context context, String key,
										 String value) {
		SharedPreferences settings = context.getSharedPreferences(
				shared_PrefName, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public static void deleteAppDataToPrefs(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(
				shared_PrefName, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * A key that was never stored yields an empty string rather than null.
	 */
	public static String getAppDataFromPrefs(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(
				shared_PrefName, 0);
		return settings.getString(key, "");
	}

	/**
	 * Large and extra-large screen layouts count as tablets, while normal and small layouts do
	 * not.
	 */
	public static boolean isTablet(Context context) {
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}


	/**
	 * When nothing is found, the blank Address built below has no postal code, so this returns an
	 * empty string.
	 */
	private String getZipCodeFromLocation(Location location) {
		Address address = getAddressFromLocation(location);
		return address.getPostalCode() == null ? "" : address.getPostalCode();
	}

	private Address getAddressFromLocation(Location location) {
		// Uses mContext, which is set only in onCreate.
		Geocoder geocoder = new Geocoder(mContext);
		Address address = new Address(Locale.getDefault());
		try {
			// Asks for a single match; an IOException, as when the geocoder backend is
			// unreachable, keeps the blank address.
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses.size() > 0) {
				address = addresses.get(0);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return address;
	}

	public static String getApplicationName(Context context) {
		// Throws when the app has no label resource, because labelRes is then 0.
		int labelRes = context.getApplicationInfo().labelRes;
		return context.getString(labelRes);
	}


		/**
		 * Looks up a string-array resource named CountryCodes in this package, splits each entry
		 * on commas, and compares field 1 with the SIM country ISO. For a GB SIM, an entry "44,GB"
		 * returns 44, untrimmed. Returns NA when nothing matches or anything throws, such as a
		 * missing resource or an entry without a comma.
		 */
		public String GetCountryZipCode(Context ctx) {
			String CountryID = "NA";
			String CountryZipCode = "NA";

			try {
				TelephonyManager manager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
				CountryID = manager.getSimCountryIso().toUpperCase(Locale.getDefault());
				String[] rl = ctx.getResources().getStringArray(ctx.getResources().getIdentifier("CountryCodes", "array", ctx.getPackageName()));
				for (int i = 0; i < rl.length; i++) {
					String[] g = rl[i].split(",");
					if (g[1].trim().equals(CountryID.trim())) {
						CountryZipCode = g[0];
						return CountryZipCode;
					}
				}
			} catch (Exception e) {

			}

			return CountryZipCode;
		}



}
