/*
 * Stand-in for the LetterSelectorLayout of a phone maker's widget library, which no registry here
 * serves: a narrow column of entries with the selected one highlighted, reporting touches to its
 * listener, with only the members the app calls. Not the library's code.
 */
package com.transsion.widgetslib.view.letter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LetterSelectorLayout extends View {
    private static final String HEART = "♡";
    private final LetterSelectorConfig mConfig = new LetterSelectorConfig(this);
    private int mTouchedIndex = -1;
    private int mTouchMode;

    public LetterSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The first argument puts a heart entry before the letters; the second is not used here. */
    public LetterSelectorConfig getLetterSelectorConfig(boolean heartEntry, boolean unused) {
        mConfig.mHeartEntry = heartEntry;
        return mConfig;
    }

    private float rowHeight() {
        return mConfig.mPaint.getTextSize() * 1.6f;
    }

    private float top() {
        float height = rowHeight() * mConfig.mEntries.length;
        return mConfig.mVerticalCentre ? (getHeight() - height) / 2 : getPaddingTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LetterSelectorConfig.LetterSelectorListener listener = mConfig.mListener;
        if (listener == null || !listener.enabledDrawLetters()) {
            return;
        }
        Paint paint = mConfig.mPaint;
        float row = rowHeight();
        float top = top();
        float x = getWidth() / 2f;
        for (int i = 0; i < mConfig.mEntries.length; i++) {
            float centre = top + row * i + row / 2;
            boolean selected = mConfig.mEntries[i].equals(mConfig.mSelected);
            if (selected) {
                paint.setColor(0xFF1E5FBF);
                canvas.drawCircle(x, centre, row / 2, paint);
            }
            paint.setColor(selected ? Color.WHITE : 0xFF5B6570);
            canvas.drawText(mConfig.mEntries[i], x, centre - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LetterSelectorConfig.LetterSelectorListener listener = mConfig.mListener;
        int count = mConfig.mEntries.length;
        if (listener == null || count == 0) {
            return false;
        }
        int index = Math.max(0, Math.min(count - 1, (int) ((event.getY() - top()) / rowHeight())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchMode = 1;
                mTouchedIndex = index;
                listener.onTouchLetter(mConfig.mEntries[index], index, mTouchMode, true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (index != mTouchedIndex) {
                    mTouchMode = 3;
                    mTouchedIndex = index;
                    listener.onTouchLetter(mConfig.mEntries[index], index, mTouchMode, true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchedIndex >= 0) {
                    listener.onTouchLetter(mConfig.mEntries[mTouchedIndex], mTouchedIndex, mTouchMode, false);
                }
                mTouchedIndex = -1;
                break;
        }
        return true;
    }

    public static class LetterSelectorConfig {
        private final LetterSelectorLayout mView;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private String[] mEntries = {};
        private boolean mHeartEntry;
        private boolean mVerticalCentre;
        private String mSelected;
        private LetterSelectorListener mListener;

        LetterSelectorConfig(LetterSelectorLayout view) {
            mView = view;
        }

        public void initConfig(Context context) {
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        public void setSelectorLettersAll(String[] letters) {
            mEntries = letters;
            if (mHeartEntry) {
                mEntries = new String[letters.length + 1];
                mEntries[0] = HEART;
                System.arraycopy(letters, 0, mEntries, 1, letters.length);
            }
            mView.invalidate();
        }

        public void setVerticalCentre(boolean verticalCentre) {
            mVerticalCentre = verticalCentre;
            mView.invalidate();
        }

        public void setSelectorSelectedLetter(String letter) {
            mSelected = letter;
            mView.invalidate();
        }

        public void registerLetterSelectorListener(LetterSelectorListener listener) {
            mListener = listener;
        }

        public void requestSelectorLayout() {
            mView.requestLayout();
            mView.invalidate();
        }

        public interface LetterSelectorListener {
            void onTouchLetter(String letter, int availableLetterPosition, int mode, boolean isTyping);

            boolean enabledDrawLetters();
        }
    }
}
