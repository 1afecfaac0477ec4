/*
 * Binds each control of the border settings screen to one key in the app's private shared
 * preferences. On creation each control is set from its stored value and then given a listener
 * that writes every change back with apply. Seek bars go through
 * EdgeImageSettingsActivity.bindSeekBarToPref, while switches and colour swatches go through the
 * helpers here; the name field and font spinner are bound inline. Export writes
 * SettingsSerializer's text into the settings field. Import parses that same field and, when it
 * succeeds, runs showSettings again; when it fails, only a toast is shown.
 */
package com.zallario.borderlight.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.Toast;

import com.zallario.borderlight.AppConstants;
import com.zallario.borderlight.R;
import com.zallario.borderlight.SettingsSerializer;

/**
 * Screen for the border options. Every control saves its value straight to shared preferences,
 * where EdgeWallpaperService reads it.
 */
public class EdgeMainSettingsActivity extends AppCompatActivity {
    /**
     * Assigned once in onCreate before any binding runs, because every helper and listener reads
     * or writes through it.
     */
    private SharedPreferences prefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_settings);
        // The file name must match wherever these values are read; a different name would open a
        // separate, empty store.
        prefs = getSharedPreferences("com.zallario.borderlight", MODE_PRIVATE);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Called here and again after a successful import, so it must tolerate repeating: each
        // call reads the preferences afresh and attaches new listeners.
        showSettings();

        EditText name = findViewById(R.id.nameText);
        // An absent key gives an empty field. The text is set before the watcher is added, so
        // loading the stored name does not write it back.
        name.setText(prefs.getString(AppConstants.PREF_NAME_STRING, ""));
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Saves on every edit, including an empty string when the field is cleared, so the
                // stored name always equals the field.
                prefs.edit().putString(AppConstants.PREF_NAME_STRING, s.toString()).apply();
            }
        });

        // Fonts are numbered from 1 in the order of R.array.fonts.
        Spinner font = findViewById(R.id.fontSpinner);
        // A stored 5 selects position 4; with no stored value the default 1 selects position 0.
        font.setSelection(prefs.getInt(AppConstants.PREF_NAME_TYPE, 1) - 1);
        font.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This is the inverse of the mapping above, so position 4 is stored as 5. If the
                // spinner reports its initial selection here, it writes back the value just read.
                prefs.edit().putInt(AppConstants.PREF_NAME_TYPE, position + 1).apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Each swatch has its own key; a key with no stored value paints colour 0, which is fully
        // transparent.
        bindColorToPref(R.id.color1, AppConstants.PREF_BORDER_COLOR1);
        bindColorToPref(R.id.color2, AppConstants.PREF_BORDER_COLOR2);
        bindColorToPref(R.id.color3, AppConstants.PREF_BORDER_COLOR3);
        bindColorToPref(R.id.color4, AppConstants.PREF_BORDER_COLOR4);
        bindColorToPref(R.id.color5, AppConstants.PREF_BORDER_COLOR5);
        bindColorToPref(R.id.color6, AppConstants.PREF_BORDER_COLOR6);

        findViewById(R.id.imageSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EdgeMainSettingsActivity.this, EdgeImageSettingsActivity.class));
            }
        });

        // Export and import share this field: import reads whatever it holds, whether exported
        // here or typed in.
        final EditText settingsText = findViewById(R.id.settingsText);
        findViewById(R.id.exportSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingsText.setText(new SettingsSerializer(EdgeMainSettingsActivity.this).serialize());
            }
        });
        findViewById(R.id.importSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a true result refreshes the controls; on false, the seek bars and switches
                // keep showing what they showed before.
                if (new SettingsSerializer(EdgeMainSettingsActivity.this).deserialize(settingsText.getText().toString())) {
                    showSettings();
                    Toast.makeText(EdgeMainSettingsActivity.this, "Settings imported", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(EdgeMainSettingsActivity.this, "These are no settings", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Loads the seek bars and switches, which are the values that an import restores.
     */
    private void showSettings() {
        EdgeImageSettingsActivity.bindSeekBarToPref(this, prefs, R.id.seekBarBorderSize, AppConstants.PREF_BORDER_SIZE);
        EdgeImageSettingsActivity.bindSeekBarToPref(this, prefs, R.id.seekBarBorderSizeLockscreen, AppConstants.PREF_BORDER_SIZE_LOCKSCREEN);
        EdgeImageSettingsActivity.bindSeekBarToPref(this, prefs, R.id.seekBarCycleSpeed, AppConstants.PREF_CYCLE_SPEED);
        EdgeImageSettingsActivity.bindSeekBarToPref(this, prefs, R.id.seekBarRadiusTop, AppConstants.PREF_RADIUS_TOP);
        EdgeImageSettingsActivity.bindSeekBarToPref(this, prefs, R.id.seekBarRadiusBottom, AppConstants.PREF_RADIUS_BOTTOM);
        EdgeImageSettingsActivity.bindSeekBarToPref(this, prefs, R.id.seekBarNotchWidth, AppConstants.PREF_NOTCH_WIDTH);
        EdgeImageSettingsActivity.bindSeekBarToPref(this, prefs, R.id.seekBarNotchHeight, AppConstants.PREF_NOTCH_HEIGHT);
        EdgeImageSettingsActivity.bindSeekBarToPref(this, prefs, R.id.seekBarNotchRadiusTop, AppConstants.PREF_NOTCH_RADIUS_TOP);
        EdgeImageSettingsActivity.bindSeekBarToPref(this, prefs, R.id.seekBarNotchRadiusBottom, AppConstants.PREF_NOTCH_RADIUS_BOTTOM);
        EdgeImageSettingsActivity.bindSeekBarToPref(this, prefs, R.id.seekBarNotchFullnessBottom, AppConstants.PREF_NOTCH_FULLNESS_BOTTOM);
        EdgeImageSettingsActivity.bindSeekBarToPref(this, prefs, R.id.seekBarNameSize, AppConstants.PREF_NAME_SIZE);
        bindSwitchToPref(R.id.switchNotch, AppConstants.PREF_ENABLE_NOTCH);
        bindSwitchToPref(R.id.switchName, AppConstants.PREF_ENABLE_NAME);
        bindSwitchToPref(R.id.switchImage, AppConstants.PREF_ENABLE_IMAGE);
    }

    /**
     * Reads with default false, so an absent key shows the switch off. setChecked runs before the
     * new listener is attached. On a repeat call, if the state changes, the listener from the
     * earlier call fires and stores the value just read.
     */
    private void bindSwitchToPref(int id, final String prefKey) {
        Switch SW = findViewById(id);
        SW.setChecked(prefs.getBoolean(prefKey, false));
        SW.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                prefs.edit().putBoolean(prefKey, isChecked).apply();
            }
        });
    }

    /**
     * The swatch shows the stored colour; a tap offers the colours of R.array.border_colors.
     */
    private void bindColorToPref(int id, final String prefKey) {
        final View swatch = findViewById(id);
        swatch.setBackgroundColor(prefs.getInt(prefKey, 0));
        swatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read on each tap. Every string must be a form Color.parseColor accepts, since it
                // throws on anything else and then nothing is saved.
                final String[] colors = getResources().getStringArray(R.array.border_colors);
                new AlertDialog.Builder(EdgeMainSettingsActivity.this)
                        .setItems(colors, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the tapped row, so row 0 takes the array's first
                                // string. The value is stored before the swatch is repainted.
                                int color = Color.parseColor(colors[which]);
                                prefs.edit().putInt(prefKey, color).apply();
                                swatch.setBackgroundColor(color);
                            }
                        })
                        .show();
            }
        });
    }
}
