/*
 * Shows a custom dialog, built on the openadsdk abstract dislike dialog, that lists an ad's
 * dislike reasons. The constructor flattens nested filter words into one list, and an inner
 * adapter renders that list as text rows. onCreate binds the adapter to the list view whose id
 * getTTDislikeListViewIds reports. A tap dismisses the dialog and then hands the tapped word to
 * the callback from setCallback, so the callback must be set before the user taps.
 */
package com.cmcm.cmgame.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.cmcm.cmgame.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲不喜欢列表
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    public final List<FilterWord> filterWords;

    private DislikeCallback callback;

    public interface DislikeCallback {
        void onWordSelected(FilterWord word);
    }

    public DislikeDialog(@NonNull Context context, List<FilterWord> words) {
        super(context, R.style.cmgamesdk_dialog_notitle);
        // flattenFilterWords always returns a new list, and a null input gives an empty one, so
        // filterWords is not null after construction.
        filterWords = flattenFilterWords(words);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cmgame_sdk_dialog_dislike_custom;
    }

    @Override
    public int[] getTTDislikeListViewIds() {
        // This id must match the list view in the layout, because onCreate looks up the same id to
        // attach the adapter.
        return new int[] {
            R.id.cmgame_sdk_lv_dislike_custom
        };
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TTDislikeListView mlistView = findViewById(R.id.cmgame_sdk_lv_dislike_custom);
        mlistView.setAdapter(new DislikeAdapter());
        mlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes before the callback runs, so the callback sees a dismissed
                // dialog whether or not a callback is set.
                dismiss();
                if (getCallback(DislikeDialog.this) != null) {
                    FilterWord filterWord = null;
                    // If the item cannot be read or cast, the exception is swallowed and the
                    // callback still runs with a null word.
                    try {
                        filterWord = (FilterWord) parent.getAdapter().getItem(position);
                    } catch (Throwable throwable) {
                    }
                    getCallback(DislikeDialog.this).onWordSelected(filterWord);
                }
            }
        });
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setCallback(DislikeCallback callback) {
        this.callback = callback;
    }

    public static DislikeCallback getCallback(DislikeDialog dialog) {
        return dialog.callback;
    }

    // 将带有二级选项的词展开为一个列表
    private List<FilterWord> flattenFilterWords(List<FilterWord> originalWords) {
        List<FilterWord> words = new ArrayList<FilterWord>();
        if (originalWords != null) {
            // The method recurses into second-level options and keeps only leaf words, dropping
            // their parents; for example [A(options B, C), D] becomes [B, C, D].
            for (FilterWord fw : originalWords) {
                if (fw.hasSecondOptions())
                    words.addAll(flattenFilterWords(fw.getOptions()));
                else
                    words.add(fw);
            }
        }
        return words;
    }

    public class DislikeAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int position) {
            return filterWords == null ? null : filterWords.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is a new TextView with 40px padding and centred black text, and a null item
            // shows the fixed fallback label instead of a word name.
            TextView textView = new TextView(getContext());
            textView.setPadding(40, 40, 40, 40);
            textView.setTextColor(Color.BLACK);
            textView.setGravity(Gravity.CENTER);
            Object item = getItem(position);
            textView.setText(item == null ? "不喜欢" : ((FilterWord)item).getName());
            return textView;
        }
    }
}
