/*
 * Limits typed text by weighted length: chars below 128 count 1 and all others count 2. When an
 * edit would exceed maxLength, only the longest leading part of the new text that fits is kept.
 */
package com.fenririo.istrips.base.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Caps the text at maxLength, counting an ASCII char as 1 and any other char as 2.
 */
public class EnglishCharFilter implements InputFilter {
    private int maxLength;

    public EnglishCharFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the weight of the text outside the replaced range dstart..dend, which stays as
        // it is.
        int kept = length(dest, 0, dstart) + length(dest, dend, dest.length());
        int i = start;
        while (i < end && kept + length(source, i, i + 1) <= maxLength) {
            kept += length(source, i, i + 1);
            i++;
        }
        // Returning null accepts the whole input. With max 10, 8 kept and source "中a", "中" fits at
        // 10, then "a" would make 11, so "中" is returned.
        return i == end ? null : source.subSequence(start, i);
    }

    private static int length(CharSequence s, int from, int to) {
        int n = 0;
        for (int i = from; i < to; i++) {
            n += s.charAt(i) < 128 ? 1 : 2;
        }
        return n;
    }
}
