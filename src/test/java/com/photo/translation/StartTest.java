/*
 * Checks the launch flow end to end: the launcher shows the default pair and opens the sheet, a
 * confirmed target choice closes it and updates the pair, and reopening shows the new recents. It
 * also checks the two ways of dismissing the sheet.
 */
package com.photo.translation;

import static com.photo.translation.AppDriver.checked;
import static com.photo.translation.AppDriver.idle;
import static com.photo.translation.AppDriver.names;
import static com.photo.translation.AppDriver.start;
import static com.photo.translation.AppDriver.tap;
import static com.photo.translation.AppDriver.tapRow;
import static com.photo.translation.AppDriver.texts;
import static com.photo.translation.AppDriver.view;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The start: Android (Robolectric) launches the app, which opens the language sheet. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The order expected in the supported block after the recents; English does not appear again
     * here.
     */
    private static final String SUPPORTED_AFTER_ENGLISH = "Arabic German Spanish French Hindi Italian "
            + "Japanese Korean Portuguese Russian Chinese";

    @Test
    public void launcherOpensTheSheetAndAConfirmedPairComesBackAsRecent() {
        MainActivity activity = start();
        TextView pair = activity.findViewById(R.id.tv_lang_pair);
        assertEquals("English → Spanish", pair.getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ViewGroup tab = view(R.id.choose_tab);
        assertEquals(asList("English", "Spanish"), texts(tab));
        RecyclerView list = view(R.id.rv_lang_lists);
        assertEquals("Supported list", names(list).get(0));
        // The header plus twelve languages, with no recents block yet.
        assertEquals(13, names(list).size());
        assertEquals(asList("English"), checked(list));

        // Child 1 is the Target half.
        tap(tab.getChildAt(1));
        tapRow(list, "French");
        tap(view(R.id.confirm));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The pair text changes only through onLangSelected, which is called on confirm.
        assertEquals("English → French", pair.getText().toString());

        tap(pair);
        // Looked up again because tapping the pair opens a new dialog.
        list = view(R.id.rv_lang_lists);
        assertEquals(asList("English", "French"), texts(view(R.id.choose_tab)));
        // The source side is shown, so its recents block holds only English.
        assertEquals(asList("Recent used", "English", "Supported list"), names(list).subList(0, 3));
        assertEquals(SUPPORTED_AFTER_ENGLISH, String.join(" ", names(list).subList(3, 14)));
    }

    @Test
    public void draggingTheSheetDownOrTouchingOutsideClosesIt() {
        MainActivity activity = start();
        // Hiding the Material bottom sheet through its behavior stands for dragging it down.
        BottomSheetBehavior.from(view(com.google.android.material.R.id.design_bottom_sheet))
                .setState(BottomSheetBehavior.STATE_HIDDEN);
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        tap(activity.findViewById(R.id.tv_lang_pair));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // touch_outside is the Material view that covers the screen outside the sheet.
        tap(view(com.google.android.material.R.id.touch_outside));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
