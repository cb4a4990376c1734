/*
 * Keeps the chosen source and target tags and two recent lists, shows the pair as display names,
 * and opens TargetLangDialog at launch and on each tap of the pair. Each open builds new item
 * lists from the tag array and the recents; a confirmed choice comes back through onLangSelected,
 * which stores the tags, moves them to the front of the recents and redraws the pair.
 */
package com.photo.translation;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylerex.translate.base.language.LangItem;
import com.cylerex.translate.base.language.TargetLangDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The launcher: shows the current pair of languages and opens the language sheet, at the start and
 * on each tap of the pair. Languages confirmed while the app runs come back as the sheet's recents.
 */
public class MainActivity extends Activity implements TargetLangDialog.LangSelectListener {
    /**
     * These start empty and last only as long as the activity, so the first sheet has no recents.
     */
    private final List<String> mSourceRecents = new ArrayList<>();
    private final List<String> mTargetRecents = new ArrayList<>();
    private String mSource = "en";
    private String mTarget = "es";
    private TextView mPair;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mPair = findViewById(R.id.tv_lang_pair);
        mPair.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSheet();
            }
        });
        showPair();
        openSheet();
    }

    private void openSheet() {
        List<String> all = Arrays.asList(getResources().getStringArray(R.array.language_tags));
        // The full list and the recents are built separately for each side, so no LangItem object
        // is shared between the four lists.
        new TargetLangDialog(this, languages(all), languages(mSourceRecents), languages(all),
                languages(mTargetRecents), mSource, mTarget).showSheetDialog(this);
    }

    /** Fresh items for each open, since the sheet changes their type. */
    private static List<LangItem> languages(List<String> tags) {
        List<LangItem> items = new ArrayList<>();
        for (String tag : tags) {
            LangItem item = new LangItem();
            item.tag = tag;
            item.setName(name(tag));
            items.add(item);
        }
        return items;
    }

    private static String name(String tag) {
        // The name is given in the device's default locale, e.g. tag es gives Spanish under an
        // English locale.
        return Locale.forLanguageTag(tag).getDisplayName();
    }

    private void showPair() {
        mPair.setText(name(mSource) + " → " + name(mTarget));
    }

    @Override
    public void onLangSelected(LangItem source, LangItem target) {
        mSource = source.getTag();
        mTarget = target.getTag();
        remember(mSourceRecents, mSource);
        remember(mTargetRecents, mTarget);
        showPair();
    }

    /** Most recent first, each language once. */
    private static void remember(List<String> recents, String tag) {
        // Example: recents [fr, de] with tag de become [fr], then [de, fr].
        recents.remove(tag);
        recents.add(0, tag);
    }
}
