/*
 * Drives the main screen through one select method, which every menu listener calls with its view,
 * a new fragment and a title string id. select keeps the four menus' selected flags in step and is
 * the only place fragments change.
 */
package elvotor.swagvideo.effectmaster;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import elvotor.swagvideo.effectmaster.VideoMaker.Fragment.CreationFragment;
import elvotor.swagvideo.effectmaster.VideoMaker.Fragment.FavouriteFragment;
import elvotor.swagvideo.effectmaster.VideoMaker.Fragment.HomeFragment;
import elvotor.swagvideo.effectmaster.VideoMaker.Fragment.SettingFragment;

/**
 * Main screen: the bottom menu switches Home, Favourites, My creations and Settings in
 * frameContainer; the chosen menu item is shown selected and its name is the title.
 */
public class ActivityDashboard extends BaseActivity {
    View menuHome, menuFav, menuCreation, menuSettings;
    TextView toolarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        menuHome = findViewById(R.id.menuHome);
        menuFav = findViewById(R.id.menuFav);
        menuCreation = findViewById(R.id.menuCreation);
        menuSettings = findViewById(R.id.menuSettings);
        toolarTitle = findViewById(R.id.toolarTitle);

        menuHome.setOnClickListener(v -> select(menuHome, new HomeFragment(), R.string.txt_home));
        menuFav.setOnClickListener(v -> select(menuFav, new FavouriteFragment(), R.string.txt_favourites));
        menuCreation.setOnClickListener(v -> select(menuCreation, new CreationFragment(), R.string.txt_my_creation));
        menuSettings.setOnClickListener(v -> select(menuSettings, new SettingFragment(), R.string.txt_settings));
        // A fresh start opens Home through its listener. After recreation the fragment manager
        // restores the shown fragment instead, so no new one is added.
        if (savedInstanceState == null) menuHome.performClick();
    }

    private void select(View menu, Fragment fragment, int title) {
        // Tapping the current menu does nothing, so its fragment is not rebuilt.
        if (menu.isSelected()) return;
        menuHome.setSelected(menu == menuHome);
        menuFav.setSelected(menu == menuFav);
        menuCreation.setSelected(menu == menuCreation);
        menuSettings.setSelected(menu == menuSettings);
        toolarTitle.setText(title);
        // replace drops the previous fragment, so a tab's state is not kept when switching away.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContainer, fragment).commit();
    }
}
