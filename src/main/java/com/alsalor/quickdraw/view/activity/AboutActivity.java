package com.alsalor.quickdraw.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.alsalor.quickdraw.R;
import com.alsalor.quickdraw.util.Constant;

/**
 * Shows the app's name with links to the studio's site and its privacy policy.
 */
public class AboutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.tv_website)).setText(Constant.ALSALOR);
        ((TextView) findViewById(R.id.tv_privacy_policy)).setText(Constant.PRIVACY_POLICY);
    }
}
