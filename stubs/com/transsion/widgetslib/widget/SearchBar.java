/*
 * Stand-in for the SearchBar of a phone maker's widget library, which no registry here serves:
 * a text field and a cancel word, with only the members the app calls. Not the library's code.
 */
package com.transsion.widgetslib.widget;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SearchBar extends LinearLayout {
    private final EditText mField;
    private OnStateChangeListener mListener;
    private boolean mSearching;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // The first child is the box of the field.
        mField = new EditText(context);
        mField.setSingleLine(true);
        mField.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP && !mSearching) {
                    mSearching = true;
                    if (mListener != null) {
                        mListener.onSearchStart();
                    }
                }
                return false;
            }
        });
        addView(mField, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setPadding(24, 0, 0, 0);
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                endSearch();
            }
        });
        addView(cancel);
    }

    public void setHint(CharSequence hint) {
        mField.setHint(hint);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mListener = listener;
    }

    public void setTextWatcher(TextWatcher watcher) {
        mField.addTextChangedListener(watcher);
    }

    public void endSearch() {
        mField.setText("");
        mField.clearFocus();
        getContext().getSystemService(InputMethodManager.class).hideSoftInputFromWindow(getWindowToken(), 0);
        if (mSearching) {
            mSearching = false;
            if (mListener != null) {
                mListener.onSearchEnd();
            }
        }
    }

    public interface OnStateChangeListener {
        void onSearchStart();

        void onSearchEnd();
    }
}
