/*
 * Shows a list of seven languages and switches the app locale as soon as one is picked, updating
 * this screen's title and button text and logging the choice to Firebase Analytics. The language
 * active at setup is remembered, so leaving with back or the up arrow restores it. The continue
 * button instead keeps the new choice and opens DocsActivity in a fresh task.
 */
package com.braromex.hungdh.camscanner;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.braromex.hungdh.listdoc.DocsActivity;
import com.localization.helper.util.LocaleHelper;
import com.project.scanezy.R;
import com.obmeren.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LanguageActivity extends BaseActivity {


    @BindView(R.id.rcView)
    RecyclerView rcView;

    @BindView(R.id.goToHome)
    Button goToHome;

    private RecyclerView.Adapter adapter;

    /**
     * Filled in initData with the code, localized name and English name of each option; the
     * adapter shows this same list object.
     */
    List<LanguageOption> languages = new ArrayList<>();

    /**
     * Language code stored at setup; onBackPressed compares against it to undo a change that was
     * never confirmed.
     */
    private String initialLanguage;

    private FirebaseAnalytics analytics;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context through LocaleHelper so this screen's resources follow the stored
        // language.
        super.attachBaseContext(LocaleHelper.onAttach(newBase));
    }

    @Override
    protected void initData() {
        // Native names come from string resources, so they resolve in the locale active when
        // initData runs.
        languages.add(new LanguageOption("en", getResources().getString(R.string.english), "English"));
        languages.add(new LanguageOption("hi", getResources().getString(R.string.hindi), "Hindi"));
        languages.add(new LanguageOption("ta", getResources().getString(R.string.tamil), "Tamil"));
        languages.add(new LanguageOption("te", getResources().getString(R.string.telugu), "Telugu"));
        languages.add(new LanguageOption("kn", getResources().getString(R.string.kannada), "Kannada"));
        languages.add(new LanguageOption("ml", getResources().getString(R.string.malayalam), "Malayalam"));
        languages.add(new LanguageOption("mr", getResources().getString(R.string.marathi), "Marathi"));

        initialLanguage = LocaleHelper.getLanguage(this);


        analytics = FirebaseAnalytics.getInstance(this);
        // Records the device language as a user property, separate from the in-app choice.
        analytics.setUserProperty("system_language", Locale.getDefault().getLanguage());

    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back_24dp);

        setTitle(getString(R.string.choose_language));

        rcView.setLayoutManager(new LinearLayoutManager(this));



        // Each pick from the adapter is passed on, by language code, to applyLanguage.
        adapter = new LanguageAdapter(this, languages);

        ((LanguageAdapter) adapter).setOnLanguageSelectedListener(new LanguageAdapter.LanguageSelectionListener() {
            @Override
            public void onLanguageSelected(LanguageOption option) {
                applyLanguage(option.getCode());
            }
        });


        rcView.setAdapter(adapter);
    }

    /**
     * Strings are read from the context LocaleHelper returns, so the title and button switch to
     * the new language without recreating the screen.
     */
    private void applyLanguage(String code){
        Context context = LocaleHelper.setLocale(this, code);
        Resources resources = context.getResources();

        setTitle(resources.getString(R.string.choose_language));
        goToHome.setText(resources.getString(R.string.continue_btn));

        // Logs app_language_chosen with the chosen code under the key language_chosen.
        Bundle bundle = new Bundle();
        bundle.putString("language_chosen", code);

        analytics.logEvent("app_language_chosen", bundle);
    }

    /**
     * The generated binding attaches this to the goToHome button.
     */
    @OnClick
    public void setGoToHome(){
        Intent intent = new Intent(this, DocsActivity.class);
        // CLEAR_TASK with NEW_TASK starts DocsActivity as the only activity of a fresh task;
        // finish also ends this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Restore the language that was active when the screen was opened.
        if(!initialLanguage.equals(LocaleHelper.getLanguage(this))){
            // For example, opened in 'en', picked 'hi', then back: the codes differ, so 'en' is
            // set again; with no change the call is skipped.
            LocaleHelper.setLocale(this, initialLanguage);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow goes through onBackPressed, so it also restores the language.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    /**
     * Non-static inner class, so each option holds a reference to its activity.
     */
    public class LanguageOption{
        public String code;
        public String name;
        public String englishName;

        public LanguageOption(String code, String name, String englishName){
            this.code = code;
            this.name = name;
            this.englishName = englishName;
        }

        public String getCode(){
            return code;
        }

        public String getName(){
            return name;
        }

        public String getEnglishName(){
            return englishName;
        }
    }
}
