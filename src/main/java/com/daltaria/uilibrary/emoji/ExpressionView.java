/*
 * Emoji keyboard panel built from one GridView whose adapter lists a fixed run of emoji code
 * points followed by a delete cell. initEmojiView must be called before use. It binds the target
 * EditText and length limit and installs the adapter and click handler. That handler either sends
 * a backspace to the EditText or splices the emoji over its selection.
 */
package com.daltaria.uilibrary.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

/**
 * Emoji panel: a grid of emoji that are typed into the bound EditText at its cursor, and a delete
 * key that deletes backwards. An emoji that would take the text past the length limit is not
 * added.
 */
public class ExpressionView extends FrameLayout {

    private static final int COLUMNS = 7;
    private static final int FIRST_EMOJI = 0x1F600;
    /**
     * 0x1F64F - 0x1F600 + 1 gives 80 emoji, so with the delete cell the grid has 81 cells: 11 full
     * rows of 7 and a last row of 4, with delete at position 80.
     */
    private static final int EMOJI_COUNT = 0x1F64F - FIRST_EMOJI + 1;
    private static final String DELETE_KEY = "\u232B";

    private final GridView mGridView;
    private EditText mEditText;
    private int mMaxLength;

    public ExpressionView(Context context) {
        this(context, null);
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGridView = new GridView(context);
        mGridView.setNumColumns(COLUMNS);
        mGridView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        mGridView.setSelector(android.R.color.transparent);
        // The grid fills the panel; it has no adapter until initEmojiView runs.
        addView(mGridView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Binds the panel to the EditText it types into; maxLength is the text length limit.
     */
    public void initEmojiView(Activity activity, EditText editText, int maxLength) {
        this.mEditText = editText;
        this.mMaxLength = maxLength;
        mGridView.setAdapter(new EmojiAdapter(activity));
        mGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Position EMOJI_COUNT is the delete cell appended after the last emoji.
            if (position == EMOJI_COUNT) {
                // A down and up pair of DEL key events lets the EditText handle it as a backspace
                // press.
                mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                mEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            } else {
                insert(emojiAt(position));
            }
        });
    }

    private static String emojiAt(int position) {
        // Code points above 0xFFFF take a surrogate pair, so every string built here is two chars
        // long.
        return new String(Character.toChars(FIRST_EMOJI + position));
    }

    private void insert(String emoji) {
        Editable text = mEditText.getText();
        // Length counts UTF-16 chars, so each emoji costs 2: with 19 chars and a limit of 20, 19 +
        // 2 = 21 is over and nothing is added, even if a selection would be replaced.
        if (text.length() + emoji.length() > mMaxLength) {
            return;
        }
        // With no selection the getters return -1, which is clamped to 0, so the emoji goes at the
        // start.
        int start = Math.max(mEditText.getSelectionStart(), 0);
        int end = Math.max(mEditText.getSelectionEnd(), 0);
        // min and max put a backwards selection in order; any selected text is replaced by the
        // emoji.
        text.replace(Math.min(start, end), Math.max(start, end), emoji);
    }

    private static class EmojiAdapter extends BaseAdapter {
        private final Context context;

        EmojiAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            // One more than the emoji count, for the delete cell.
            return EMOJI_COUNT + 1;
        }

        @Override
        public Object getItem(int position) {
            return position == EMOJI_COUNT ? DELETE_KEY : emojiAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells keep their setup; only the text is reset for the new position.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                // 44dp cell height, e.g. 132px at a density of 3.
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44,
                        context.getResources().getDisplayMetrics());
                textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
            }
            textView.setText((String) getItem(position));
            return textView;
        }
    }
}
