/*
 * Runs a settings screen that shows the app version and the stored region, plus a wifi-only
 * playback switch drawn as two image buttons. The visible button reflects the stored setting. Each
 * row's click handling is delegated to a separate listener object that holds this activity. A
 * DataLoader is started and a city request and an update request are built on it in onCreate;
 * onDestroy stops the loader and cancels both requests.
 */
package com.nornezo.ptyw.magic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.common.AppUtils;
import com.nornezo.ptyw.common.MagicSettings;
import com.nornezo.ptyw.magic.base.BaseActivity;
import com.nornezo.ptyw.request.BaseRequest;
import com.nornezo.ptyw.request.CityRequest;
import com.nornezo.ptyw.request.UpdateRequest;

public class ActivitySet extends BaseActivity {

    private DataLoader dataLoader = null;

    private final int wifiOffMode = 1;
    private final int wifiOnMode = 2;

    private ImageButton gobackButton = null;
    ImageButton wifiOffButton = null;
    ImageButton wifiOnButton = null;
    private LinearLayout cityRow = null;
    private LinearLayout downloadRow = null;
    private TextView checkVersionView = null;

    private TextView versionText = null;//  版本号
    private TextView cityText = null;  // 城市

    BaseRequest cityRequest = null;
    BaseRequest updateRequest = null;

    /**
     * Listeners are built at field initialisation, each holding this activity; wifiOffButton gets
     * SetSwitchOnListener and wifiOnButton gets SetSwitchOffListener.
     */
    final View.OnClickListener backListener = new SetCloseListener(this);
    final View.OnClickListener cityListener = new SetCityClickListener(this);
    final View.OnClickListener downloadListener = new SetQrCodeClickListener(this);
    final View.OnClickListener checkVersionListener = new SetVersionClickListener(this);
    final View.OnClickListener wifiOffListener = new SetSwitchOnListener(this);
    final View.OnClickListener wifiOnListener = new SetSwitchOffListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_mine_set);
        gobackButton = (ImageButton) findViewById(R.id.mineGoback);
        gobackButton.setOnClickListener(backListener);

        wifiOffButton = (ImageButton) findViewById(R.id.setWifiOff);
        wifiOffButton.setOnClickListener(wifiOffListener);
        wifiOnButton = (ImageButton) findViewById(R.id.setWifiOn);
        wifiOnButton.setOnClickListener(wifiOnListener);

        // Only one of the two switch buttons stays visible: with wifi-only on, the off button is
        // hidden and the on button shows.
        if (MagicSettings.isOnlyWifiPlayVideo()) {
            wifiOffButton.setVisibility(View.GONE);
        } else {
            wifiOnButton.setVisibility(View.GONE);
        }

        cityRow = (LinearLayout) this.findViewById(R.id.setCity);
        cityRow.setOnClickListener(cityListener);
        downloadRow = (LinearLayout) this.findViewById(R.id.setDownLoad);
        downloadRow.setOnClickListener(downloadListener);
        checkVersionView = (TextView) this.findViewById(R.id.setCheckVersion);
        checkVersionView.setOnClickListener(checkVersionListener);
        versionText = (TextView) this.findViewById(R.id.setVersion);
        // Shows the label string followed directly by the version name from
        // AppUtils.getVersionName.
        versionText.setText(getResources().getString(R.string.set_text_version) + AppUtils.getVersionName(this));
        cityText = (TextView) this.findViewById(R.id.setCityText);
        cityText.setText(MagicSettings.getRegion().value);

        dataLoader = new DataLoader();
        dataLoader.start();

        // Both requests are only constructed here; they are kept in fields so onDestroy can cancel
        // them.
        cityRequest = new CityRequest(this, dataLoader, 2);
        updateRequest = new UpdateRequest(this, dataLoader, 1, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the region again on every resume, so a city chosen on another screen shows up when
        // the user comes back.
        cityText.setText(MagicSettings.getRegion().value);
    }

    @Override
    protected void onDestroy() {
        // The loader is stopped first and the requests are cancelled after it; each field is
        // nulled so a second pass does nothing.
        if (dataLoader != null) {
            dataLoader.stop();
            dataLoader = null;
        }
        if (updateRequest != null) {
            updateRequest.cancel();
            updateRequest = null;
        }
        if (cityRequest != null) {
            cityRequest.cancel();
            cityRequest = null;
        }
        super.onDestroy();
    }
}
