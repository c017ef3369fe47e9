/*
 * Shows the start layout; tapping its start image opens the dashboard.
 */
package elvotor.swagvideo.effectmaster.SplashExit;

import android.content.Intent;
import android.os.Bundle;

import elvotor.swagvideo.effectmaster.ActivityDashboard;
import elvotor.swagvideo.effectmaster.BaseActivity;
import elvotor.swagvideo.effectmaster.R;

/**
 * Start screen shown after the first-open flow; its start button opens the dashboard.
 */
public class ActivityStart extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        findViewById(R.id.ivStart).setOnClickListener(v -> {
            startActivity(new Intent(this, ActivityDashboard.class));
            // Finishing here drops this screen from the back stack, so Back from the dashboard
            // doesn't return to it.
            finish();
        });
    }
}
