/*
 * Builds and runs a bottom-sheet picker for one source and one target language. The constructor
 * splits each side's input into a recents block and a supported block, each headed by a type-1
 * header row. It drops supported items whose tag is already among the recents and picks each
 * side's current item by tag. showSheetDialog then inflates the sheet and wires, in order, the
 * views, the side tab and confirm button, the main list with its letter bar, and the search bar;
 * confirm hands the held pair to the LangSelectListener. This class and both list adapters share
 * the checked side and the current picks, which tab changes and item clicks keep in step.
 */
package com.cylerex.translate.base.language;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.photo.translation.R;
import com.transsion.widgetslib.view.letter.LetterSelectorLayout;
import com.transsion.widgetslib.widget.SearchBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click callback for both list adapters, so a row picked in the main list or in the
 * search results reaches onClickItemListener along with the side it was picked for.
 */
@Keep
public class TargetLangDialog implements LangListAdapter.OnItemClickListener {
    /**
     * Receives the held source and target when confirm is tapped; when it is null, confirm only
     * dismisses the sheet.
     */
    public LangSelectListener mSelectListener;

    /**
     * Supported rows for the source side: a header is always first, then every given source
     * language whose tag is not among the recents, each set to type 2.
     */
    private ArrayList<LangItem> mSourceLanguages = new ArrayList<>();
    /**
     * Recent source rows: a header only when recents were given, then the recents themselves.
     */
    private ArrayList<LangItem> mSourceRecents = new ArrayList<>();
    /**
     * Filled by doSearch and handed to the search adapter, so it is cleared and refilled in place,
     * never replaced.
     */
    private ArrayList<LangItem> mSearchResultList = new ArrayList<>();
    /**
     * Target-side counterparts of the two source lists, built the same way.
     */
    private ArrayList<LangItem> mTargetLanguages = new ArrayList<>();
    private ArrayList<LangItem> mTargetRecents = new ArrayList<>();

    /**
     * mLetterMoveHandler carries letter-bar jumps and release messages; mMainHandler is created on
     * the main looper in showSheetDialog.
     */
    private Handler mLetterMoveHandler, mMainHandler;
    /**
     * Delay in milliseconds before a release message turns scroll-driven letter highlighting back
     * on.
     */
    private final int mDelayTime = 500;

    private RecyclerView mLangRecyclerView;
    private LetterSelectorLayout mLangSelectorLayout;
    private LetterSelectorLayout.LetterSelectorConfig mLangConfig;
    private View.OnScrollChangeListener mOnScrollChangeListener;
    /**
     * Cleared while a letter is being dragged, so list scrolling can't overwrite the touched
     * letter; set again by the delayed empty message.
     */
    private boolean mNeedUpdateIndicator = true;

    private LetterSelectorLayout.LetterSelectorConfig.LetterSelectorListener mLangSelectorListener;
    /**
     * Picks per side, first found by tag in the constructor; initData reads their names, so each
     * side's given tag must match one of the given items.
     */
    private LangItem mCurrentSource;
    private LangItem mCurrentTarget;

    private Context mContext;
    private LangListAdapter mLangAdapter;

    private SearchBar mSearchBar;
    /**
     * Current search text; an empty value hides both the result list and the empty-state view.
     */
    private String mSearchKeyWord = "";
    private View mSearchRoot;
    private View mSearchListRoot;
    private RecyclerView mSearchRecycleView;
    private View mSearchEmptyRoot;
    private LangListAdapter mSearchAdapter;
    private ViewGroup mSetLanguageTitleRoot;
    private BottomSheetDialog mBottomSheetDialog;
    private ProgressBar mProgressBar;
    private LanguageChooseTab mChooseTab;
    /**
     * Side whose rows the main list and the search use; it starts on Source, matching the list
     * that initRecyclerView loads first.
     */
    private LanguageChooseTab.Side mCheckSide = LanguageChooseTab.Side.Source;
    private View mConfirm;
    private View mProgressLayout;

    /**
     * Header rows are type 1 and language rows type 2, set in place on the passed items. A tag
     * present in both the recents and the supported input keeps only the recent row. For example,
     * recents [en] and supported [de, en, fr] with tabSource en give source rows header, en,
     * header, de, fr, and mCurrentSource is the recent en.
     */
    @Keep
    public TargetLangDialog(Context context,
                            List<LangItem> sourceLanguages,
                            List<LangItem> sourceRecents,
                            List<LangItem> targetLanguages,
                            List<LangItem> targetRecents,
                            String tabSource,
                            String tabTarget
    ) {
        Log.d("cjslog", "source:" + tabSource + " " + "target:" + tabTarget);
        this.mContext = context;
        mSourceRecents.clear();
        mSourceLanguages.clear();
        // With no recents, no header is added either, so the recents block is empty and row 0
        // becomes the supported header.
        if (!sourceRecents.isEmpty()) {
            LangItem sourceRecentHeader = new LangItem();
            sourceRecentHeader.setName(mContext.getString(R.string.recent_used));
            sourceRecentHeader.setType(1);
            mSourceRecents.add(sourceRecentHeader);
        }
        for (LangItem language : sourceRecents) {
            language.setType(2);
            Log.d("cjslog", "language recent tags:" + language.getTag());
            if (language.getTag().equals(tabSource)) {
                mCurrentSource = language;
            }
        }
        // Added after the header so the header stays first.
        mSourceRecents.addAll(sourceRecents);

        // The supported header is added even when no supported languages are given.
        LangItem sourceSupportedHeader = new LangItem();
        sourceSupportedHeader.setName(mContext.getString(R.string.supported_list));
        sourceSupportedHeader.setType(1);
        mSourceLanguages.add(sourceSupportedHeader);

        for (LangItem sourceItem : sourceLanguages) {
            boolean notRecent = true;
            // Duplicate check by tag against the whole recents block, header row included; the
            // first match ends the scan.
            for (LangItem recentItem : mSourceRecents) {
                if (recentItem.getTag().equals(sourceItem.getTag())) {
                    notRecent = false;
                    break;
                }
            }

            if (notRecent) {
                sourceItem.setType(2);
                Log.d("cjslog", "language tags:" + sourceItem.getTag() + " " + tabSource);
                if (sourceItem.getTag().equals(tabSource)) {
                    mCurrentSource = sourceItem;
                    Log.d("cjslog", "mcurrent source:" + mCurrentSource.getTag() + " " + mCurrentSource.getType());
                }
                mSourceLanguages.add(sourceItem);
            }
        }

        // Target side, built exactly like the source side.
        mTargetRecents.clear();
        mTargetLanguages.clear();
        if (!targetRecents.isEmpty()) {
            LangItem targetRecentHeader = new LangItem();
            targetRecentHeader.setName(mContext.getString(R.string.recent_used));
            targetRecentHeader.setType(1);
            mTargetRecents.add(targetRecentHeader);
        }
        for (LangItem language : targetRecents) {
            language.setType(2);
            if (language.getTag().equals(tabTarget)) {
                mCurrentTarget = language;
            }
        }
        mTargetRecents.addAll(targetRecents);

        LangItem targetSupportedHeader = new LangItem();
        targetSupportedHeader.setName(mContext.getString(R.string.supported_list));
        targetSupportedHeader.setType(1);
        mTargetLanguages.add(targetSupportedHeader);

        for (LangItem targetItem : targetLanguages) {
            boolean notRecent = true;
            for (LangItem recentItem : mTargetRecents) {
                if (recentItem.getTag().equals(targetItem.getTag())) {
                    notRecent = false;
                    break;
                }
            }

            if (notRecent) {
                targetItem.setType(2);
                if (targetItem.getTag().equals(tabTarget)) {
                    mCurrentTarget = targetItem;
                }
                mTargetLanguages.add(targetItem);
            }
        }
    }

    /**
     * Needs initAllView to have run, since it uses mChooseTab and mConfirm. Its tab listener also
     * uses both adapters, which initRecyclerView and initSearchBar create later, so they must
     * exist before the first side change.
     */
    private void initData() {
        Log.d("cjslog", "init data:" + mCurrentSource);
        Log.d("cjslog", "inita data:" + mChooseTab);
        mChooseTab.setSourceText(mCurrentSource.name);
        mChooseTab.setTargetText(mCurrentTarget.name);
        mChooseTab.setOnSideChangeListener(new LanguageChooseTab.OnSideChangeListener() {
            @Override
            public void onSideChanged(@NonNull LanguageChooseTab.Side side) {
                // A side change updates this class and both adapters, then reloads the main list
                // with that side's recents followed by its supported list. The letter-bar
                // positions assume this same order.
                mCheckSide = side;
                mLangAdapter.checkSide = side;
                mSearchAdapter.checkSide = side;

                switch (side) {
                    case Source: {
                        ArrayList<LangItem> language = new ArrayList<>();
                        language.addAll(mSourceRecents);
                        language.addAll(mSourceLanguages);
                        mLangAdapter.setNewData(language);
                        break;
                    }
                    case Target:
                        ArrayList<LangItem> language = new ArrayList<>();
                        language.addAll(mTargetRecents);
                        language.addAll(mTargetLanguages);
                        mLangAdapter.setNewData(language);
                        break;
                    default:
                        break;
                }
            }
        });
        // Reports the pair as last set by onItemSelected, then closes the sheet whether or not a
        // listener is set.
        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSelectListener != null) {
                    mSelectListener.onLangSelected(mCurrentSource, mCurrentTarget);
                }
                mBottomSheetDialog.dismiss();

            }
        });
    }

    /**
     * Runs right after show in showSheetDialog; every later init step reads these fields.
     */
    private void initAllView(BottomSheetDialog dialog) {
        mSearchBar = dialog.findViewById(R.id.lang_search_bar);
        mSearchRoot = dialog.findViewById(R.id.fl_search_root);
        mSearchListRoot = dialog.findViewById(R.id.ll_search_list_root);
        mSearchRecycleView = dialog.findViewById(R.id.rv_search_result);
        mSearchEmptyRoot = dialog.findViewById(R.id.rl_search_empty_root);
        mSetLanguageTitleRoot = dialog.findViewById(R.id.ll_set_language_title_root);
        mLangRecyclerView = dialog.findViewById(R.id.rv_lang_lists);
        mLangSelectorLayout = dialog.findViewById(R.id.mLetterSelectorLayout);
        mProgressBar = dialog.findViewById(R.id.pb_loading);
        mProgressLayout = dialog.findViewById(R.id.pb_layout);
        mChooseTab = dialog.findViewById(R.id.choose_tab);
        mConfirm = dialog.findViewById(R.id.confirm);
    }

    /**
     * Replaces the letter bar's full letter set and centers it vertically.
     */
    private void updateLangLetters(String[] letters) {
        mLangConfig.setSelectorLettersAll(letters);
        mLangConfig.setVerticalCentre(true);
    }

    /**
     * Starts the main list on the source side, matching the initial mCheckSide. Each later tab
     * change passes a fresh combined list through setNewData.
     */
    private void initRecyclerView(BottomSheetDialog dialog, Context context) {
        LinearLayoutManager mLangLayoutManager = new LinearLayoutManager(context);
        mLangLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mLangRecyclerView.setLayoutManager(mLangLayoutManager);
        ArrayList<LangItem> language = new ArrayList<>();
        language.addAll(mSourceRecents);
        language.addAll(mSourceLanguages);
        mLangAdapter = new LangListAdapter(language, this, mCurrentSource, mCurrentTarget, mCheckSide);
        mLangRecyclerView.setAdapter(mLangAdapter);

        // Keeps the letter bar's highlight in step with the list's top row while scrolling, unless
        // a letter drag has turned updates off.
        mOnScrollChangeListener = new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                try {
                    if (!mNeedUpdateIndicator) return;
                    RecyclerView.LayoutManager layoutManager = mLangRecyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        int firstVisiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                        // The rows of the side shown: its recents block, then its supported list.
                        boolean source = mCheckSide == LanguageChooseTab.Side.Source;
                        ArrayList<LangItem> recents = source ? mSourceRecents : mTargetRecents;
                        ArrayList<LangItem> languages = source ? mSourceLanguages : mTargetLanguages;
                        if (languages == null) {
                            return;
                        }
                        if (languages.size() == 0) return;
                        // The first character of the tag, as the letter bar lists it ("" for a
                        // header).
                        LangItem top = firstVisiblePosition < recents.size() ? recents.get(firstVisiblePosition)
                                : languages.get(firstVisiblePosition - recents.size());
                        // For example, with recents [header, en] and supported [header, de, fr], a
                        // top row at position 3 maps to supported index 1, which is de, and
                        // highlights d.
                        String letter = top.tag.isEmpty() ? "" : top.tag.substring(0, 1);
                        mLangConfig.setSelectorSelectedLetter(letter);
                    }

                } catch (Exception e) {
                    // Any exception is printed and ignored, so a bad position never interrupts
                    // scrolling.
                    e.printStackTrace();
                }
            }
        };
        mLangRecyclerView.setOnScrollChangeListener(mOnScrollChangeListener);
        // The letter bar is set up after the adapter and scroll listener exist.
        initLangSelectorLayout(dialog, context);
    }

    /**
     * scrollToPositionWithOffset with offset 0 puts the row at the very top; a plain
     * scrollToPosition only brings it into view.
     */
    private void scrollToPosition(int position) {
        mLangRecyclerView.scrollToPosition(position);
        LinearLayoutManager layoutManager = (LinearLayoutManager) mLangRecyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Wires the letter bar. Touches send the letter to mLetterMoveHandler, which jumps the list,
     * and other calls schedule an empty message that turns scroll-driven highlighting back on.
     */
    private void initLangSelectorLayout(BottomSheetDialog dialog, Context context) {
        mLangConfig = mLangSelectorLayout.getLetterSelectorConfig(true, false);
        mLangConfig.initConfig(context);
        mLangSelectorListener = new LetterSelectorLayout.LetterSelectorConfig.LetterSelectorListener() {
            @Override
            public void onTouchLetter(String letter, int availableLetterPosition, int mode, boolean isTyping) {
                // Typing calls in modes 1 and 3 are drags. Any other call drops pending messages
                // of that mode, including queued letter jumps, and queues an empty one. For
                // example, a call with isTyping false in mode 1 removes message 1 and posts an
                // empty message 1 for 500 ms later.
                if (isTyping && (mode == 1 || mode == 3)) {
                    mNeedUpdateIndicator = false;
                    mLangConfig.setSelectorSelectedLetter(letter);
                    // The message's what is the mode and its object is the letter.
                    mLetterMoveHandler.obtainMessage(mode, letter).sendToTarget();
                } else {
                    mLetterMoveHandler.removeMessages(mode);
                    mLetterMoveHandler.sendEmptyMessageDelayed(mode, mDelayTime);
                }
            }

            @Override
            public boolean enabledDrawLetters() {
                return true;
            }
        };
        mLangConfig.registerLetterSelectorListener(mLangSelectorListener);
        mLangConfig.requestSelectorLayout();

        // Messages carrying a letter jump the list; messages without one re-enable highlight
        // updates.
        mLetterMoveHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.obj != null) {
                    String letter = (String) msg.obj;
                    // The heart symbol jumps to row 0, the first row of the side shown.
                    if (letter.equalsIgnoreCase("♡")) {
                        scrollToPosition(0);
                    } else {
                        switch (mCheckSide) {
                            case Source:
                                if (mSourceLanguages == null) return;
                                if (mSourceLanguages.size() == 0) return;
                                // The scan covers the supported list; its row in the list comes
                                // after the recents block. The first tag starting with the letter
                                // (case-sensitive) wins; no match means no scroll.
                                int source = 0;
                                while (source < mSourceLanguages.size()) {
                                    LangItem item = mSourceLanguages.get(source);
                                    if (item.tag.startsWith(letter)) {
                                        scrollToPosition(mSourceRecents.size() + source);
                                        break;
                                    }
                                    source++;
                                }
                                break;
                            // Same scan over the target side's supported list, offset by the
                            // target recents block.
                            case Target:
                                if (mTargetLanguages == null) return;
                                if (mTargetLanguages.size() == 0) return;
                                int target = 0;
                                while (target < mTargetLanguages.size()) {
                                    LangItem item = mTargetLanguages.get(target);
                                    if (item.tag.startsWith(letter)) {
                                        scrollToPosition(mTargetRecents.size() + target);
                                        break;
                                    }
                                    target++;
                                }
                                break;
                        }
                    }
                } else {
                    mNeedUpdateIndicator = true;
                }
            }
        };
    }


    /**
     * Redraws the main list once the letter bar has been filled.
     */
    private void updateUI() {
        if (mLangAdapter != null) {
            mLangAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first row equal to the given item in the source supported list, or
     * 0 when none matches, so 0 is also the header's index.
     */
    private int getPosInSourceLanguageList(LangItem language) {
        if (mSourceLanguages != null) {
            int position = 0;
            for (LangItem item : mSourceLanguages) {
                if (item.equals(language)) {
                    return position;
                }
                position += 1;
            }
        }
        return 0;
    }


    /**
     * Showing the bar copies the current picks and side into the search adapter, typing reruns the
     * search, and Back in search mode closes the search instead of the dialog.
     */
    private void initSearchBar(BottomSheetDialog dialog, Context context) {

        // Gives the bar's first child the sheet's background color when the bar has children.
        if (mSearchBar.getChildCount() > 0) {
            mSearchBar.getChildAt(0).setBackgroundResource(R.color.color_bottom_dialog);
        }
        mSearchBar.setHint(context.getResources().getString(R.string.lang_search_bar_hint));
        mSearchBar.setOnStateChangeListener(new SearchBar.OnStateChangeListener() {
            @Override
            public void onSearchStart() {
                // Runs each time a search opens, so the search rows mark the same picks and side
                // as the main list.
                mSearchAdapter.currentSource = mCurrentSource;
                mSearchAdapter.currentTarget = mCurrentTarget;
                mSearchAdapter.checkSide = mCheckSide;
                afterPopSearchBar(true);
            }

            @Override
            public void onSearchEnd() {
                afterPopSearchBar(false);
            }
        });

        mSearchBar.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null text counts as an empty keyword.
                if (s != null) {
                    mSearchKeyWord = s.toString();
                } else {
                    mSearchKeyWord = "";
                }
                onSearchTextChanged();
            }
        });
        // Back is consumed only in search mode; returning false lets the dialog handle it as
        // usual.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (isSearchMode() && keyCode == KeyEvent.KEYCODE_BACK) {
                    afterPopSearchBar(false);
                    mSearchBar.endSearch();
                    return true;
                }
                return false;
            }
        });

        LinearLayoutManager mSearchLayoutManager = new LinearLayoutManager(context);
        mSearchLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mSearchRecycleView.setLayoutManager(mSearchLayoutManager);
        // Built over mSearchResultList, which doSearch refills in place before the adapter is
        // notified.
        mSearchAdapter = new LangListAdapter(mSearchResultList, this, mCurrentSource, mCurrentTarget, mCheckSide);
        mSearchRecycleView.setAdapter(mSearchAdapter);

        // Search starts hidden; isSearchMode reads this visibility.
        mSearchRoot.setVisibility(View.GONE);
    }

    /**
     * Swaps between the search and title views and resets the keyword, which hides both result
     * views. The old results stay in mSearchResultList until the next search.
     */
    private void afterPopSearchBar(boolean show) {
        if (show) {
            mSearchRoot.setVisibility(View.VISIBLE);
            mSetLanguageTitleRoot.setVisibility(View.GONE);
        } else {
            mSearchRoot.setVisibility(View.GONE);
            mSetLanguageTitleRoot.setVisibility(View.VISIBLE);
        }
        mSearchKeyWord = "";
        updateSearchUi();
    }

    /**
     * Search mode means the search root is visible, regardless of the bar's own state.
     */
    private boolean isSearchMode() {
        return mSearchRoot.getVisibility() == View.VISIBLE;
    }

    /**
     * Order matters: results are rebuilt, the adapter is redrawn, then the visibility is chosen
     * from the new result count.
     */
    private void onSearchTextChanged() {
        doSearch();
        notifyRefreshSearchList();
        updateSearchUi();
    }

    /**
     * Results are cleared first, so an empty keyword leaves none.
     */
    private void doSearch() {
        mSearchResultList.clear();
        if (!TextUtils.isEmpty(mSearchKeyWord)) {
            switch (mCheckSide) {
                case Source:
                    // Works on a new list, so the search never changes the side's own lists.
                    ArrayList<LangItem> sourceItems = new ArrayList<>(mSourceRecents);
                    sourceItems.addAll(mSourceLanguages);
                    for (LangItem item : sourceItems) {
                        // Items with an empty tag are never matched. Matching is a
                        // case-insensitive substring test on the name, over the recents and the
                        // supported list of the current side.
                        if (item.tag.isEmpty()) {
                            continue;
                        }
                        // For example, the keyword EN matches both English and French, because
                        // both names contain en once lowercased.
                        if (item.name.toLowerCase()
                                .contains(mSearchKeyWord.toLowerCase())
                        ) {
                            mSearchResultList.add(item);
                        }
                    }
                    break;
                // Same matching over the target side's rows.
                case Target:
                    ArrayList<LangItem> targetItems = new ArrayList<>(mTargetRecents);
                    targetItems.addAll(mTargetLanguages);
                    for (LangItem item : targetItems) {
                        if (item.tag.isEmpty()) {
                            continue;
                        }
                        if (item.name.toLowerCase()
                                .contains(mSearchKeyWord.toLowerCase())
                        ) {
                            mSearchResultList.add(item);
                        }
                    }
                    break;
            }
        }
    }

    private void notifyRefreshSearchList() {
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * Three states: an empty keyword hides both views, any results show the list, and no results
     * show the empty view.
     */
    private void updateSearchUi() {
        if (TextUtils.isEmpty(mSearchKeyWord)) {
            mSearchListRoot.setVisibility(View.GONE);
            mSearchEmptyRoot.setVisibility(View.GONE);
        } else {
            if (mSearchResultList.size() > 0) {
                mSearchListRoot.setVisibility(View.VISIBLE);
                mSearchEmptyRoot.setVisibility(View.GONE);
            } else {
                mSearchListRoot.setVisibility(View.GONE);
                mSearchEmptyRoot.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sizes the progress layout to 98% of the display height, e.g. 1960 px on a 2000 px display,
     * before showing or hiding the bar. Nothing happens if the bar view was not found.
     */
    private void showProgressBar(boolean show) {
        if (mProgressBar != null) {
            final ViewGroup.LayoutParams layoutParams = mProgressLayout.getLayoutParams();
            final double height = mContext.getDisplay().getHeight() * 0.98;
            layoutParams.height = (int) height;
            mProgressLayout.setLayoutParams(layoutParams);

            mProgressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the letter bar from the first character of each source supported tag, in list order
     * with duplicates dropped, then redraws the list and hides the progress bar. For example, tags
     * de, en, es, fr give d, e, f. The letters always come from the source side.
     */
    private void languageLoadProcessing() {
        ArrayList<String> letters = new ArrayList<>();
        for (LangItem langItem : mSourceLanguages) {
            if (langItem.tag.isEmpty()) {
                continue;
            }
            String letter = String.valueOf(langItem.tag.charAt(0));
            if (!letters.contains(letter)) {
                letters.add(letter);
            }
        }
        String[] letter = letters.toArray(new String[letters.size()]);
        updateLangLetters(letter);
        updateUI();
        showProgressBar(false);
    }

    /**
     * Stores the listener and builds the sheet, then shows it before the init steps run. Their
     * order is views, tab and confirm, main list and letter bar, search, and finally letters.
     */
    @Keep
    public void showSheetDialog(LangSelectListener listener) {
        mSelectListener = listener;
        mMainHandler = new Handler(Looper.getMainLooper());
        int height = mContext.getDisplay().getHeight();
        mBottomSheetDialog = new BottomSheetDialog(mContext);
        View bottomSheet = LayoutInflater.from(mContext).inflate(R.layout.activity_show_lang_list, null);
        mBottomSheetDialog.setContentView(bottomSheet);
        // Takes the behavior from the content's parent, the sheet container that wraps the
        // inflated layout.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) bottomSheet.getParent());
        // With a peek of 98% of the display and collapsing skipped, dragging the sheet down hides
        // it rather than collapsing it.
        behavior.setPeekHeight((int) (height * 0.98));
        behavior.setSkipCollapsed(true);
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Once dragged to hidden, the dialog is dismissed too.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    mBottomSheetDialog.dismiss();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.setDismissWithAnimation(true);
        // Clears the container's default background so the layout's own background shows through.
        View view = mBottomSheetDialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        mBottomSheetDialog.show();
        initAllView(mBottomSheetDialog);
        initData();
        initRecyclerView(mBottomSheetDialog, mContext);
        initSearchBar(mBottomSheetDialog, mContext);
        languageLoadProcessing();
    }

    /**
     * Records the pick for the given side only; redraws and tab text are left to the caller.
     */
    public void onItemSelected(LangItem language, LanguageChooseTab.Side side) {
        switch (side) {
            case Source:
                mCurrentSource = language;
                break;
            case Target:
                mCurrentTarget = language;
                break;
        }
    }

    /**
     * Check changes need no handling here.
     */
    @Override
    public void onCheckedChanged(View buttonView, boolean isChecked, int position) {

    }

    @Override
    public void onClickItemListener(View view, LangItem language, LanguageChooseTab.Side side) {
        onItemSelected(language, side);
        if (isSearchMode()) {
            switch (side) {
                case Source:
                    mLangAdapter.currentSource = language;
                    mChooseTab.setSourceText(language.name);
                    break;
                case Target:
                    mLangAdapter.currentTarget = language;
                    mChooseTab.setTargetText(language.name);
                    break;
            }
            mLangAdapter.notifyDataSetChanged();
            afterPopSearchBar(false);
            mSearchBar.endSearch();
        } else {
            switch (side) {
                case Source:
                    mChooseTab.setSourceText(language.name);
                    break;
                case Target:
                    mChooseTab.setTargetText(language.name);
                    break;
            }
        }
    }

    /**
     * Receives the pair held when confirm is tapped.
     */
    public interface LangSelectListener {
        void onLangSelected(LangItem source, LangItem target);
    }
}
