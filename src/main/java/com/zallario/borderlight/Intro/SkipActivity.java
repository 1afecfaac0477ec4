/*
 * Chooses the screen shown after the splash. When getRecordFoundOrNot returns nonzero, a
 * Skip04DesignActivity view is added into the skip container, and its click listener opens
 * StartActivity. Otherwise StartActivity opens at once. Back press repeats the same check: it
 * either opens SelectDesignActivity with design fields set in CommonArray, or finishes and ends
 * the process.
 */
package com.zallario.borderlight.Intro;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.adsmanager.prelaxadsp.SelectDesignActivity;
import com.adsmanager.prelaxadsp.SkipDesigns.Skip04DesignActivity;
import com.adsmanager.prelaxadsp.SkipDesigns.SkipListener;
import com.adsmanager.prelaxadsp.adapter.OurAppDatabaseAdapter;
import com.adsmanager.prelaxadsp.utils.CommonArray;
import com.zallario.borderlight.Activity.StartActivity;
import com.zallario.borderlight.R;

public class SkipActivity extends AppCompatActivity {
    RelativeLayout mSkip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip);
        mSkip = findViewById(R.id.skip);
        // A new adapter is built on each check rather than kept in a field, so onCreate and
        // onBackPressed each query it afresh.
        OurAppDatabaseAdapter ourAppDatabaseAdapter = new OurAppDatabaseAdapter(this);
        if (ourAppDatabaseAdapter.getRecordFoundOrNot() != 0) {
            Skip04DesignActivity skip = new Skip04DesignActivity();
            mSkip.addView(skip.SkipDesignInit(this));
            skip.setOnSkipClickListener(new SkipListener.OnSkipListener() {
                @Override
                public void onClick() {
                    // This activity is not finished, so pressing back in StartActivity returns
                    // here.
                    startActivity(new Intent(SkipActivity.this, StartActivity.class));
                }
            });
        } else {
            startActivity(new Intent(SkipActivity.this, StartActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        OurAppDatabaseAdapter ourAppDatabaseAdapter = new OurAppDatabaseAdapter(this);
        if (ourAppDatabaseAdapter.getRecordFoundOrNot() != 0) {
            Intent exitIntent = new Intent(this, SelectDesignActivity.class);
            // These are static fields assigned before the activity starts, so they already hold
            // the new values when SelectDesignActivity is created.
            CommonArray.DesignID = "05";
            CommonArray.DesignType = "ExitApp";
            startActivity(exitIntent);
        } else {
            finish();
            // After finish, System.exit(0) ends the whole process, not only this screen.
            System.exit(0);
        }
    }
}
