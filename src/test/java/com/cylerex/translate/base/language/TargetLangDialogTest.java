/*
 * Drives the language sheet that MainActivity opens, through AppDriver, and checks its list, tab,
 * search and letter index as a user sees them. Every test starts the app afresh and finds views in
 * the latest dialog, so the tab and list are looked up again at each use.
 */
package com.cylerex.translate.base.language;

import static com.photo.translation.AppDriver.checked;
import static com.photo.translation.AppDriver.field;
import static com.photo.translation.AppDriver.firstVisible;
import static com.photo.translation.AppDriver.idle;
import static com.photo.translation.AppDriver.names;
import static com.photo.translation.AppDriver.row;
import static com.photo.translation.AppDriver.start;
import static com.photo.translation.AppDriver.tap;
import static com.photo.translation.AppDriver.tapRow;
import static com.photo.translation.AppDriver.texts;
import static com.photo.translation.AppDriver.view;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.photo.translation.MainActivity;
import com.photo.translation.R;
import com.transsion.widgetslib.view.letter.LetterSelectorLayout;
import com.transsion.widgetslib.widget.SearchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TargetLangDialogTest {
    private LanguageChooseTab tab() {
        return view(R.id.choose_tab);
    }

    private RecyclerView list() {
        return view(R.id.rv_lang_lists);
    }

    @Test
    public void switchingSideShowsThatSidesListWithItsLanguageChecked() {
        start();
        tap(tab().getChildAt(1));
        // The target side shows the header plus twelve languages, with the default target Spanish
        // checked.
        assertEquals(13, names(list()).size());
        assertEquals(asList("Spanish"), checked(list()));
        tap(tab().getChildAt(0));
        assertEquals(asList("English"), checked(list()));
    }

    @Test
    public void pickingARowChecksItAloneAndNamesTheTabOfTheSideShown() {
        start();
        // The source side is shown at start, so this pick replaces English as the checked source.
        tapRow(list(), "German");
        assertEquals(asList("German"), checked(list()));
        tap(tab().getChildAt(1));
        tapRow(list(), "Italian");
        assertEquals(asList("Italian"), checked(list()));
        // Each half of the tab carries the name picked for its own side.
        assertEquals(asList("German", "Italian"), texts(tab()));
    }

    private static EditText startSearch() {
        SearchBar bar = view(R.id.lang_search_bar);
        EditText field = (EditText) bar.getChildAt(0);
        // SearchBar starts a search on the lifting touch, so a down and up pair is sent before the
        // search views show.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        return field;
    }

    private static boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void searchFiltersTheSideShownAndClosesOnAPickOrTheBackKey() {
        start();
        EditText field = startSearch();
        assertTrue(shown(R.id.fl_search_root) && !shown(R.id.ll_set_language_title_root));
        RecyclerView results = view(R.id.rv_search_result);
        // setText fires the bar's text watcher at once; the test expects the names containing the
        // text, ignoring case, here French and Korean for RE.
        field.setText("RE");
        assertEquals(asList("French", "Korean"), names(results));
        field.setText("xyz");
        assertTrue(shown(R.id.rl_search_empty_root) && !shown(R.id.ll_search_list_root));
        field.setText("");
        assertTrue(!shown(R.id.rl_search_empty_root) && !shown(R.id.ll_search_list_root));
        field.setText("ger");
        // A tapped result is expected to set the source, rebind the main list and end the search.
        tap(row(results, 0));
        assertEquals("German", texts(tab()).get(0));
        assertEquals(asList("German"), checked(list()));
        assertTrue(!shown(R.id.fl_search_root) && shown(R.id.ll_set_language_title_root));

        startSearch();
        // The back key while searching should only end the search; the sheet stays open.
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
        assertTrue(!shown(R.id.fl_search_root) && ShadowDialog.getLatestDialog().isShowing());
    }

    private static LetterSelectorLayout.LetterSelectorConfig letters() {
        LetterSelectorLayout bar = view(R.id.mLetterSelectorLayout);
        return bar.getLetterSelectorConfig(true, false);
    }

    /** A finger put down on the entry and lifted, as the letter bar reports it. */
    private static void touchLetter(String letter) throws ReflectiveOperationException {
        LetterSelectorLayout.LetterSelectorConfig.LetterSelectorListener listener = field(letters(), "mListener");
        // Position 0 goes with every letter, so the expected jumps hold only if the row is found
        // by the letter text.
        listener.onTouchLetter(letter, 0, 1, true);
        idle();
        listener.onTouchLetter(letter, 0, 1, false);
        idle();
    }

    private void scrollTo(int position) {
        ((LinearLayoutManager) list().getLayoutManager()).scrollToPositionWithOffset(position, 0);
        idle();
    }

    @Test
    public void letterIndexJumpsToTheLetterAndScrollingMovesTheHighlight() throws ReflectiveOperationException {
        start();
        // The heart entry comes first, then one entry per first letter of the tags rather than the
        // names: German gives d and Chinese gives z.
        assertArrayEquals("♡adefhijkprz".split(""), field(letters(), "mEntries"));
        touchLetter("f");
        // f is expected to land on row 5, the first language with an f tag, and the heart on row
        // 0, the top.
        assertEquals(5, firstVisible(list()));
        touchLetter("♡");
        assertEquals(0, firstVisible(list()));
        scrollTo(4);
        // The highlight follows the top row, and row 4 holds a language whose tag starts with e.
        assertEquals("e", field(letters(), "mSelected"));
    }

    /** Recents shown: the index, the highlight and the search count the recents block. */
    @Test
    public void withRecentsLetterJumpHighlightAndSearchFindTheRightRows() throws ReflectiveOperationException {
        MainActivity activity = start();
        tap(tab().getChildAt(1));
        tapRow(list(), "German");
        tap(view(R.id.confirm));
        // Confirming German as the target gives both sides one recent; reopening builds the lists
        // with them.
        tap(activity.findViewById(R.id.tv_lang_pair));
        // Source: Recent used, English, Supported list, Arabic, German, Spanish...
        touchLetter("e");
        // e skips the recent English at row 1 and lands on Spanish at row 5, in the supported
        // block.
        assertEquals(5, firstVisible(list()));
        tap(tab().getChildAt(1));
        // Target: Recent used, German, Supported list, Arabic, English, Spanish...
        touchLetter("e");
        // On the target side English sits at row 4 of the supported block, so e lands there.
        assertEquals(4, firstVisible(list()));
        scrollTo(6);
        // Row 6 is French, so the highlight moves to f even though the recents block shifts every
        // row by two.
        assertEquals("f", field(letters(), "mSelected"));
        startSearch().setText("germ");
        // German is expected only once in the results, although it is also a recent.
        assertEquals(asList("German"), names(view(R.id.rv_search_result)));
    }
}
