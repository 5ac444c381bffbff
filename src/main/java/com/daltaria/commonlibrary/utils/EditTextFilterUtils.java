package com.daltaria.commonlibrary.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Input filters for edit boxes.
 */
public class EditTextFilterUtils {

    /**
     * Drops emoji from what is typed or pasted and limits the text to maxLength characters.
     */
    public static void setEtFilterNoEmoji(EditText editText, int maxLength) {
        InputFilter noEmoji = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                boolean changed = false;
                int i = start;
                while (i < end) {
                    int codePoint = Character.codePointAt(source, i);
                    int count = Character.charCount(codePoint);
                    if (isEmoji(codePoint)) {
                        changed = true;
                    } else {
                        kept.appendCodePoint(codePoint);
                    }
                    i += count;
                }
                return changed ? kept.toString() : null;
            }
        };
        editText.setFilters(new InputFilter[]{noEmoji, new InputFilter.LengthFilter(maxLength)});
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) // emoji and pictographs
                || (codePoint >= 0x2600 && codePoint <= 0x27BF) // symbols and dingbats
                || (codePoint >= 0x2300 && codePoint <= 0x23FF) // technical symbols
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF) // arrows and stars
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F) // variation selectors
                || (codePoint >= 0xE0020 && codePoint <= 0xE007F) // tags
                || codePoint == 0x200D // zero width joiner
                || codePoint == 0x20E3; // keycap
    }
}
