/*
 * Sets up the app's main screen. On each creation it requests any storage read or write permission
 * not yet granted, shows an interstitial and a native banner ad, and writes a full set of default
 * wallpaper preferences into the app's private preferences file unless they are already there. It
 * then wires two buttons: one opens EdgeMainSettingsActivity, the other opens the system
 * live-wallpaper preview for EdgeWallpaperService. If the permission dialog comes back denied, a
 * toast is shown and the screen finishes.
 */
package com.zallario.borderlight.Activity;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zallario.borderlight.Commonutils.InterstitialAds;
import com.zallario.borderlight.Commonutils.NativeAds;
import com.zallario.borderlight.EdgeWallpaperService;
import com.zallario.borderlight.R;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity
{
    ImageView settingBtn;
    /**
     * Request code passed to requestPermissions in checkPermissions and matched in
     * onRequestPermissionsResult; the two must stay equal or a denial is never handled.
     */
    int MULTIPLE_PERMISSIONS=100;
    /**
     * Only the entries in this array that are not yet granted are requested, in a single system
     * dialog.
     */
    String[] permissions= new String[]
            {
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,

            };
    ImageView active;

    /**
     * Static reference to the most recently created instance, assigned in onCreate; each new
     * MainActivity overwrites it.
     */
    public static Activity setting_activity;

    /**
     * Only delegates to super; no result from a started activity is handled here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The permission request is asynchronous, so the rest of onCreate runs before the user
        // answers the dialog.
        checkPermissions();
        setting_activity = this;

        InterstitialAds.InterstitialAdShow(this);
        RelativeLayout bannerContainer = findViewById(R.id.ad_layout);
        new NativeAds(MainActivity.this,bannerContainer);

        // getWallpaperInfo returns null when the current wallpaper is not a live wallpaper, so the
        // null check comes first to avoid calling getPackageName on null.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);


        // Write default settings unless this app's live wallpaper is already active or settings
        // were stored before, so a user's customisation is kept
        if((wallpaperManager.getWallpaperInfo()==null ||  !wallpaperManager.getWallpaperInfo().getPackageName().equals(getPackageName()))
                && !getSharedPreferences("com.zallario.borderlight", MODE_PRIVATE).contains("com.zallario.borderlight.cyclespeed"))
        {
            // The cyclespeed key is the only key tested in the condition above, so it must stay
            // among the keys written here; for example, if another app's live wallpaper is active
            // and cyclespeed is absent, every key below is written, but if cyclespeed exists the
            // block is skipped even when other keys are missing.
            SharedPreferences.Editor edit = getSharedPreferences("com.zallario.borderlight", MODE_PRIVATE).edit();
            edit.putInt("com.zallario.borderlight.cyclespeed", 10);
            edit.putInt("com.zallario.borderlight.bordersize", 20);
            edit.putInt("com.zallario.borderlight.bordersizelockscreen", 20);
            edit.putInt("com.zallario.borderlight.radiusbottom", 76);
            edit.putInt("com.zallario.borderlight.radiustop", 96);
            edit.putBoolean("com.zallario.borderlight.enablenotch", true);
            edit.putBoolean("com.zallario.borderlight.enableimage", false);
            edit.putBoolean("com.zallario.borderlight.enablename", true);
            edit.putInt("com.zallario.borderlight.notchwidth", 158);
            edit.putInt("com.zallario.borderlight.notchheight", 80);
            edit.putInt("com.zallario.borderlight.notchradiustop", 28);
            edit.putInt("com.zallario.borderlight.notchradiusbottom", 50);
            edit.putInt("com.zallario.borderlight.notchfullnessbottom", 82);
            edit.putInt("com.zallario.borderlight.imagevisibilitylocked", 100);
            edit.putInt("com.zallario.borderlight.imagevisibilityunlocked", 40);
            edit.putInt("com.zallario.borderlight.imagedesaturationlocked", 0);
            edit.putInt("com.zallario.borderlight.imagedesaturationunlocked", 50);
            edit.putString("com.zallario.borderlight.name", "Border Light");
            edit.putInt("com.zallario.borderlight.namesize", 80);
            edit.putInt("com.zallario.borderlight.fonttype", 1);
            edit.putInt("com.zallario.borderlight.bordercolor1", Color.BLUE);
            edit.putInt("com.zallario.borderlight.bordercolor2", Color.RED);
            edit.putInt("com.zallario.borderlight.bordercolor3", Color.GREEN);
            // Color.parseColor turns a "#RRGGBB" string into an opaque ARGB int and throws
            // IllegalArgumentException on a malformed string, which would abort onCreate.
            edit.putInt("com.zallario.borderlight.bordercolor4", Color.parseColor("#FF00FF"));
            edit.putInt("com.zallario.borderlight.bordercolor5", Color.parseColor("#000080"));
            edit.putInt("com.zallario.borderlight.bordercolor6", Color.parseColor("#FFFF00"));
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so readers in this process see the defaults immediately.
            edit.apply();
        }


        settingBtn=findViewById(R.id.setting_button);
        active=findViewById(R.id.intro_button);

        settingBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // This activity is not finished, so pressing back in the settings screen returns
                // here.
                startActivity(new Intent(MainActivity.this, EdgeMainSettingsActivity.class));

            }
        });

        active.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // ACTION_CHANGE_LIVE_WALLPAPER with EXTRA_LIVE_WALLPAPER_COMPONENT opens the
                // system preview for this one service instead of the full picker; the user still
                // has to confirm there before it becomes the wallpaper.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(MainActivity.this, EdgeWallpaperService.class));
                startActivity(intent);

            }
        });


    }


    /**
     * Collects every permission in the array that checkSelfPermission reports as not granted. If
     * any are missing, it requests just those and returns false; otherwise it returns true. For
     * example, with read granted and write denied, only the write permission is requested.
     */
    private boolean checkPermissions() {
        int result;
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String p:permissions) {
            result = ContextCompat.checkSelfPermission(getApplicationContext(),p);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(p);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),MULTIPLE_PERMISSIONS );
            return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Results for other request codes fall through and are ignored.
        if (requestCode == MULTIPLE_PERMISSIONS)
        {
            // An empty grantResults array, which occurs when the request is interrupted, takes the
            // else branch and is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {} else
            {
                /*permission is denied*/
                Toast.makeText(MainActivity.this, "Please Allow Permission First", Toast.LENGTH_LONG).show();
                // Finishing closes this screen, so the user has to reopen it and face the
                // permission dialog again.
                finish();
            }
            return;
        }
    }

}
