/*
 * Binds LangItem rows to two layouts chosen by each item's type, and keeps which item is checked
 * for the side named in checkSide. A tap on a language row records it as that side's current item,
 * redraws every row so only one stays checked, then reports the tap to the listener. The owner can
 * swap the list with setNewData, and can change checkSide or the current items directly, since
 * those fields are public.
 */
package com.cylerex.translate.base.language;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.photo.translation.R;

import java.util.List;

/**
 * The rows of a language list: headers (type 1) show a name, languages (type 2) a name and a check
 * mark on the current language of the side shown. Tapping a language makes it that side's current one.
 */
public class LangListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LanguageChooseTab.Side checkSide;
    /**
     * Compared by reference when binding, so a current item shows checked only if it is the very
     * object held in the list, not an equal copy.
     */
    public LangItem currentSource;
    public LangItem currentTarget;

    private List<LangItem> mData;
    private final OnItemClickListener mListener;

    public LangListAdapter(List<LangItem> data, OnItemClickListener listener, LangItem currentSource,
                           LangItem currentTarget, LanguageChooseTab.Side checkSide) {
        mData = data;
        mListener = listener;
        this.currentSource = currentSource;
        this.currentTarget = currentTarget;
        this.checkSide = checkSide;
    }

    public void setNewData(List<LangItem> data) {
        mData = data;
        // Redraws all rows without touching checkSide or the current items.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.item_lang_title : R.layout.item_lang;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final LangItem item = mData.get(position);
        TextView name = holder.itemView.findViewById(R.id.tv_lang_name);
        name.setText(item.name);
        // Header rows stop here, with no radio button and no click listener; headers have their
        // own view type, so a header holder never keeps a language row's listener.
        if (item.getType() == 1) {
            return;
        }
        RadioButton check = holder.itemView.findViewById(R.id.rb_lang_check);
        check.setChecked(item == (checkSide == LanguageChooseTab.Side.Source ? currentSource : currentTarget));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkSide == LanguageChooseTab.Side.Source) {
                    currentSource = item;
                } else {
                    currentTarget = item;
                }
                // Needed so the row checked before is rebound unchecked; the listener runs after
                // this, so it already sees the new current item.
                notifyDataSetChanged();
                mListener.onClickItemListener(v, item, checkSide);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public interface OnItemClickListener {
        void onCheckedChanged(View buttonView, boolean isChecked, int position);

        void onClickItemListener(View view, LangItem language, LanguageChooseTab.Side side);
    }
}
