// Stand-in for the cross-promotion library's design screen: it shows which design it was asked for
// (CommonArray), and the ExitApp design has an Exit button that closes the app.
package com.adsmanager.prelaxadsp;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adsmanager.prelaxadsp.utils.CommonArray;

public class SelectDesignActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView design = new TextView(this);
        design.setText(CommonArray.DesignID + " " + CommonArray.DesignType);
        layout.addView(design);
        if ("ExitApp".equals(CommonArray.DesignType)) {
            Button exit = new Button(this);
            exit.setText("Exit");
            exit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishAffinity();
                }
            });
            layout.addView(exit);
        }
        setContentView(layout);
    }
}
