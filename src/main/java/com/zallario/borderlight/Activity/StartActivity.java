/*
 * Runs the start screen: it shows an interstitial and a native banner, and handles four actions.
 * Start opens MainActivity. Rate opens a smile-rating dialog that sends high ratings to the app's
 * store page. More opens SelectDesignActivity from the ads library, and only when that library's
 * database reports records. Back opens the same activity in exit mode, or ends the process when
 * there are no records. Before each start of SelectDesignActivity the static CommonArray fields
 * are set.
 */
package com.zallario.borderlight.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adsmanager.prelaxadsp.SelectDesignActivity;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.adsmanager.prelaxadsp.utils.CommonArray;
import com.hsalf.smilerating.SmileRating;
import com.zallario.borderlight.Commonutils.InterstitialAds;
import com.zallario.borderlight.Commonutils.NativeAds;
import com.zallario.borderlight.R;

public class StartActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // Ads are requested again on every onCreate, including a recreation after a configuration
        // change.
        InterstitialAds.InterstitialAdShow(this);
        RelativeLayout bannerContainer = findViewById(R.id.native_container);
        new NativeAds(StartActivity.this,bannerContainer);


        findViewById(R.id.start).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // This screen stays on the back stack, so back in MainActivity returns here.
                startActivity(new Intent(StartActivity.this, MainActivity.class));
            }
        });

        findViewById(R.id.rate).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // A new dialog is built on each click; the listeners below capture this dialog and
                // smileRating as finals.
                final Dialog dialog = new Dialog(StartActivity.this);
                dialog.setContentView(R.layout.dailog_rating);
                final SmileRating smileRating = dialog.findViewById(R.id.smile_rating);
                // A smile is preselected, so pressing ok without touching the control still yields
                // a rating.
                smileRating.setSelectedSmile(4);
                TextView ok = dialog.findViewById(R.id.ok);
                TextView later = dialog.findViewById(R.id.later);

                ok.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        // A rating of 3 or more opens the store page for this package through
                        // ACTION_VIEW; lower ratings only show a toast. For example, getRating
                        // returning 2 gives the toast. The dialog is dismissed in both cases.
                        if (smileRating.getRating() >= 3)
                        {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                        } else
                        {
                            Toast.makeText(StartActivity.this, "Thank You..", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                    }
                });

                later.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        findViewById(R.id.more).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                OurAppDatabaseAdapter ourAppDatabaseAdapter = new OurAppDatabaseAdapter(StartActivity.this);
                // When getRecordFoundOrNot returns 0, the click does nothing at all.
                if (ourAppDatabaseAdapter.getRecordFoundOrNot() != 0)
                {

                    Intent intent=new Intent(StartActivity.this, SelectDesignActivity.class);
                    // The static fields are assigned before startActivity; the value "MoreApp"
                    // here versus "ExitApp" in onBackPressed is the only difference between the
                    // two launches.
                    CommonArray.DesignID="04";
                    CommonArray.DesignType="MoreApp";
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * super.onBackPressed is never called, so the default back behaviour never runs. With records
     * present, this screen stays open under SelectDesignActivity.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void onBackPressed() {
        OurAppDatabaseAdapter ourAppDatabaseAdapter = new OurAppDatabaseAdapter(StartActivity.this);
        if (ourAppDatabaseAdapter.getRecordFoundOrNot() != 0){
            Intent intent=new Intent(StartActivity.this, SelectDesignActivity.class);
            CommonArray.DesignID="04";
            CommonArray.DesignType="ExitApp";
            startActivity(intent);
        }else{
            finish();
            // Running after finish, this ends the whole process, including any other activities
            // still in the task.
            System.exit(0);
        }
    }
}
