/*
 * Shows the activity_privacy layout as its own screen; the back icon finishes it, returning to the
 * screen below it on the stack.
 */
package elvotor.swagvideo.effectmaster;

import android.os.Bundle;

/**
 * Shows the privacy policy text (R.string.pp) held in the layout.
 */
public class ActivityPrivacy extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }
}
