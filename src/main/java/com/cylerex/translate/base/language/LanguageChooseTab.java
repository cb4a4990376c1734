/*
 * Builds two equal-width halves in code, Source first and Target second, and keeps exactly one of
 * them selected; the selected state drives each half's background and text colour. A tap on the
 * unselected half moves the selection and tells the listener which side is now shown, while the
 * owner sets the halves' texts.
 */
package com.cylerex.translate.base.language;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.photo.translation.R;

/**
 * The Source / Target switch of the language sheet: two halves side by side with the names of the
 * current source and target languages. Source is selected at first; tapping the other half selects it.
 */
public class LanguageChooseTab extends LinearLayout {
    private final TextView mSourceText;
    private final TextView mTargetText;
    private OnSideChangeListener mListener;

    public LanguageChooseTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The order of adding fixes child 0 as Source and child 1 as Target, which is how callers
        // reach the halves.
        mSourceText = addHalf(Side.Source);
        mTargetText = addHalf(Side.Target);
        // The first selection is set without calling the listener, which cannot be registered yet
        // during construction.
        mSourceText.setSelected(true);
    }

    private TextView addHalf(final Side side) {
        TextView half = new TextView(getContext());
        half.setGravity(Gravity.CENTER);
        half.setBackgroundResource(R.drawable.bg_choose_tab);
        half.setTextColor(getContext().getColorStateList(R.color.text_choose_tab));
        half.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the half already selected does nothing, so the listener only hears real
                // changes.
                if (v.isSelected()) {
                    return;
                }
                mSourceText.setSelected(side == Side.Source);
                mTargetText.setSelected(side == Side.Target);
                if (mListener != null) {
                    mListener.onSideChanged(side);
                }
            }
        });
        // Width 0 with weight 1 on each half splits the width evenly between them.
        addView(half, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return half;
    }

    public void setSourceText(String text) {
        mSourceText.setText(text);
    }

    public void setTargetText(String text) {
        mTargetText.setText(text);
    }

    public void setOnSideChangeListener(OnSideChangeListener listener) {
        mListener = listener;
    }

    public enum Side {
        Source, Target
    }

    public interface OnSideChangeListener {
        void onSideChanged(@NonNull Side side);
    }
}
