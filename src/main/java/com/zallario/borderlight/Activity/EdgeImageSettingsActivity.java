/*
 * Presents a screen of four sliders and an image picker that tune and set the border background
 * image. Each slider is bound through bindSeekBarToPref to an integer in the shared
 * "com.zallario.borderlight" preferences. Every move is saved at once and restored when the screen
 * reopens. Picking an image opens a system content chooser, and onActivityResult passes the
 * returned Uri to ImageProvider.importFile. The enableimage flag is turned on only if that import
 * succeeds. An interstitial ad is shown during onCreate, and the instance is published in a static
 * field.
 */
package com.zallario.borderlight.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.zallario.borderlight.Commonutils.InterstitialAds;
import com.zallario.borderlight.ImageProvider;
import com.zallario.borderlight.R;

import java.io.IOException;

public class EdgeImageSettingsActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult checks to recognise the result of the image chooser.
     */
    public static final int PICK_IMAGE = 1;
    private SharedPreferences prefs;
    /**
     * Assigned in onCreate, so it holds the most recently created instance of this screen.
     */
    public static Activity setting_activity;
    LinearLayout linearAdsBanner;

    /**
     * Any exception counts as offline, including the case where there is no active network to
     * query.
     */
    private boolean isOnline() {
        try {
            ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            return conn.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds ad-request extras with the "npa" key set to "1".
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");

        return extras;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_settings);
        setting_activity=this;
        InterstitialAds.InterstitialAdShow(EdgeImageSettingsActivity.this);

        ImageView img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	                onBackPressed();

            }
        });
        // prefs must be assigned before the sliders are bound and before onActivityResult writes
        // to it.
        prefs = getSharedPreferences("com.zallario.borderlight", MODE_PRIVATE);
        // Unsaved keys start at 0, and each slider writes back to the same key it reads from.
        bindSeekBarToPref(this, prefs, R.id.seekBarVisibilityLocked, "com.zallario.borderlight.imagevisibilitylocked");
        bindSeekBarToPref(this, prefs, R.id.seekBarVisibilityUnlocked, "com.zallario.borderlight.imagevisibilityunlocked");
        bindSeekBarToPref(this, prefs, R.id.seekBarDesaturationLocked, "com.zallario.borderlight.imagedesaturationlocked");
        bindSeekBarToPref(this, prefs, R.id.seekBarDesaturationUnlocked, "com.zallario.borderlight.imagedesaturationunlocked");
        findViewById(R.id.setBgImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
	                Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE);

            }
        });
        findViewById(R.id.closeImageSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Matches importFile, which uses Display.getRealSize and needs API 17.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, results for other request codes and null data are all ignored.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null) {

            try {
                // Passes this Activity because importFile casts its context to Activity to read
                // the display size.
                new ImageProvider().importFile(data.getData(), this);
                // Runs only after bg.png is written; on IOException the flag keeps its old value
                // and a toast is shown instead.
                prefs.edit().putBoolean("com.zallario.borderlight.enableimage", true).apply();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "This image could not be imported", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Precondition: id must name a SeekBar in the activity's current layout, so call it only after
     * setContentView.
     */
    static void bindSeekBarToPref(Activity activity, final SharedPreferences prefs, int id, final String prefKey) {
        SeekBar SB = activity.findViewById(id);
        // The saved progress is restored before the listener is attached, so restoring it does not
        // trigger a write back.
        SB.setProgress(prefs.getInt(prefKey, 0));
        SB.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Writes on every progress change, so a single drag produces many asynchronous
                // apply() calls.
                prefs.edit().putInt(prefKey, progress).apply();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Only delegates to the default behaviour; the header's back arrow is routed through here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
