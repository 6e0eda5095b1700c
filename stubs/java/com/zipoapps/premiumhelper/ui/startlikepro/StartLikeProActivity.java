/*
 * Stand-in for the premium-helper library's purchase offer screen (the library is not served):
 * billing answers unpaid here, so it only closes.
 */
package com.zipoapps.premiumhelper.ui.startlikepro;

import androidx.appcompat.app.AppCompatActivity;

public class StartLikeProActivity extends AppCompatActivity {
}
