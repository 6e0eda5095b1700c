/*
 * Stand-in for the premium-helper library's settings screen (the library is not served): shows
 * what the SettingsConfig extras carry, the two support e-mails, in a plain list of texts.
 */
package com.zipoapps.premiumhelper.ui.settings;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import settings.SettingsConfig;

public class PHSettingsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        addText(list, "Support: " + getIntent().getStringExtra(SettingsConfig.KEY_SUPPORT_EMAIL));
        addText(list, "VIP support: " + getIntent().getStringExtra(SettingsConfig.KEY_SUPPORT_EMAIL_VIP));
        setContentView(list);
    }

    private void addText(LinearLayout list, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        list.addView(view);
    }
}
