package com.ZALSATIA.realtruecaller.app;

import android.app.Activity;
import android.os.Bundle;

import com.ZALSATIA.realtruecaller.R;

/**
 * Launcher activity: holds the report screen beside the native ad container and the banner.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().add(R.id.container, new ReportFragment()).commit();
        }
    }
}
