/*
 * Shows the bundled privacy policy page in a WebView and drives the shared Ad_Manager instance
 * through the activity's lifecycle. A true "ad" extra sets inapp. In that case onResume and
 * onPause skip the background and hide calls, and only showAdsNow runs on resume.
 */
package com.mellaren.machine.royale.battle.epic.war.boom.frontline;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.mellaren.machine.royale.battle.epic.war.boom.frontline.ad.Ad_Manager;

public class PrivacyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacypolicy);
        try{
            // Missing extras throw here; the exception is swallowed and inapp stays false.
            inapp = getIntent().getExtras().getBoolean("ad");
        } catch (Exception e) {

        }
        WebView web = ((WebView)findViewById(R.id.privacyweb));
        web.loadUrl("file:///android_asset/privacypolicy.html");
        Ad_Manager.getAdInstance(this).start_Ads();

    }

    /**
     * The field initializer runs when the activity is constructed, before onCreate, so it does not
     * overwrite the value read from the intent.
     */
    boolean inapp = false;

    @Override
    protected void onResume() {
        if(!inapp) {
            Ad_Manager.getAdInstance(this).isBackground(false);
            Ad_Manager.getAdInstance(this).hideAds(false);
        }
        Ad_Manager.getAdInstance(this).showAdsNow();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if(!inapp) {
            Ad_Manager.getAdInstance(this).isBackground(true);
            Ad_Manager.getAdInstance(this).hideAds(false);
        }
        super.onPause();
    }


    @Override
    public void onBackPressed() {
        // finish is called before the default back handling.
        finish();
        super.onBackPressed();
    }
}
