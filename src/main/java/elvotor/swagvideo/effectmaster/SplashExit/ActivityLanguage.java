/*
 * Lets the user change the app language. onCreate builds a fixed list of seven languages and marks
 * the one whose code matches SharedPref's stored code. It hands the list to LanguageAdapter, whose
 * callback keeps selectedPos current. Next writes that language's code to SharedPref and restarts
 * the task at the dashboard. Screens built afterwards that extend BaseActivity then load with the
 * new locale.
 */
package elvotor.swagvideo.effectmaster.SplashExit;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import elvotor.swagvideo.effectmaster.ActivityDashboard;
import elvotor.swagvideo.effectmaster.BaseActivity;
import elvotor.swagvideo.effectmaster.R;
import elvotor.swagvideo.effectmaster.SharedPref;
import elvotor.swagvideo.effectmaster.VideoMaker.Adapter.LanguageAdapter;
import elvotor.swagvideo.effectmaster.VideoMaker.Model.LanguageModel;

/**
 * Language picker from the settings. The stored language is marked; Next stores the pick and
 * reopens the dashboard so every screen takes the new locale.
 */
public class ActivityLanguage extends BaseActivity {
    ArrayList<LanguageModel> languages = new ArrayList<>();
    /**
     * -1 means nothing is chosen: no stored code matched and no row has been tapped yet.
     */
    int selectedPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        languages.add(new LanguageModel("Français", R.drawable.french_flag_icon, "fr"));
        languages.add(new LanguageModel("English", R.drawable.english_flag_icon, "en"));
        languages.add(new LanguageModel("हिन्दी", R.drawable.india_flag_icon, "hi"));
        languages.add(new LanguageModel("Española", R.drawable.spanish_flag_icon, "es"));
        languages.add(new LanguageModel("Chinese", R.drawable.china_flag_icon, "zh"));
        languages.add(new LanguageModel("Português", R.drawable.portugues_flag_icon, "pt"));
        languages.add(new LanguageModel("Русский", R.drawable.russia_flag_icon, "ru"));
        String stored = SharedPref.Companion.getPrefsInstance().getSelectedLanguageCode();
        for (int i = 0; i < languages.size(); i++) {
            // Codes are distinct, so at most one row matches; e.g. stored "es" gives selectedPos
            // 3, and an empty code leaves -1.
            if (languages.get(i).getCode().equals(stored)) selectedPos = i;
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerViewLanguageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new LanguageAdapter(this, languages, selectedPos, position -> selectedPos = position));

        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        findViewById(R.id.buttonLanguageNext).setOnClickListener(v -> {
            // Without a selection the stored code is kept as it is, yet the dashboard is still
            // restarted.
            if (selectedPos >= 0) {
                SharedPref.Companion.getPrefsInstance().setSelectedLanguageCode(languages.get(selectedPos).getCode());
            }
            // NEW_TASK with CLEAR_TASK discards every open screen, so none keeps resources loaded
            // under the old locale.
            startActivity(new Intent(this, ActivityDashboard.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            finish();
        });
    }
}
