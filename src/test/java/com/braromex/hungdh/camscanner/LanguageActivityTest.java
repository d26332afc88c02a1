/*
 * Exercises the language picker: a seven-row list whose first row starts checked. Tapping a row
 * applies that language at once, back restores the opening language, and continue keeps the pick
 * and opens the documents screen. Each test builds a fresh activity through start(), which enables
 * clicks and drains pending work so the rows exist before they are tapped.
 */
package com.braromex.hungdh.camscanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.braromex.hungdh.listdoc.DocsActivity;
import com.localization.helper.util.LocaleHelper;
import com.project.scanezy.Idle;
import com.project.scanezy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    private LanguageActivity start() throws Exception {
        Idle.enableClicks();
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        Idle.until(() -> true);
        return activity;
    }

    /**
     * Waits after the tap so the applied language has reached the title, button and radio buttons
     * before anything is asserted.
     */
    private static void pickRow(LanguageActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.rcView);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Idle.until(() -> true);
    }

    @Test
    public void pickingALanguageAppliesAndSavesIt() throws Exception {
        LanguageActivity activity = start();
        RecyclerView list = activity.findViewById(R.id.rcView);
        assertEquals(7, list.getAdapter().getItemCount());
        // Row 0 is checked on opening, and the back test expects "en" to come back, so the screen
        // opens in English.
        assertTrue(((RadioButton) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.radioButton)).isChecked());

        pickRow(activity, 1);
        // Row 1 maps to "hi". The title and the continue button are then checked in that language,
        // showing that the screen redraws its texts after a pick.
        assertEquals("hi", LocaleHelper.getLanguage(activity));
        assertEquals("भाषा चुनें", activity.getTitle().toString());
        assertEquals("जारी रखें", ((Button) activity.findViewById(R.id.goToHome)).getText().toString());
        assertTrue(((RadioButton) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.radioButton)).isChecked());
    }

    @Test
    public void backRestoresTheLanguageTheScreenOpenedWith() throws Exception {
        LanguageActivity activity = start();
        // Row 2 maps to "ta".
        pickRow(activity, 2);
        assertEquals("ta", LocaleHelper.getLanguage(activity));
        activity.onBackPressed();
        // Back undoes the pick, returns to the language the screen opened with, and finishes.
        assertEquals("en", LocaleHelper.getLanguage(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void continueKeepsThePickAndOpensTheMainScreen() throws Exception {
        LanguageActivity activity = start();
        // Row 3 maps to "te", which must still be set after continue.
        pickRow(activity, 3);
        activity.findViewById(R.id.goToHome).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DocsActivity.class.getName(), intent.getComponent().getClassName());
        // The main screen is started with FLAG_ACTIVITY_NEW_TASK set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("te", LocaleHelper.getLanguage(activity));
        assertTrue(activity.isFinishing());
    }
}
