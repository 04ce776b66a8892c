// Part of the replacement for the RongCloud IM SDK (io.rong.*): the kit's emoji set. Emoji are drawn by the
// platform's own emoji font, so ensure leaves the text as it is.
package io.rong.imkit.emoticon;

import android.text.Spannable;
import android.text.SpannableString;

public class AndroidEmoji {
    /**
     * The emoji the emoji page offers, in page order.
     */
    static final int[] CODES = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60D, 0x1F618, 0x1F61C, 0x1F61D, 0x1F60E, 0x1F60F, 0x1F612, 0x1F614, 0x1F622, 0x1F62D,
            0x1F621, 0x1F631, 0x1F633, 0x1F634, 0x1F637, 0x1F44D, 0x1F44F, 0x1F64F, 0x1F339, 0x2764
    };

    public static CharSequence ensure(String input) {
        return new SpannableString(input);
    }

    public static void ensure(Spannable spannable) {
    }

    /**
     * Whether the text holds an emoji of the set.
     */
    public static boolean isEmoji(String input) {
        for (int i = 0; i < input.length(); ) {
            int code = input.codePointAt(i);
            for (int emoji : CODES) {
                if (code == emoji) {
                    return true;
                }
            }
            i += Character.charCount(code);
        }
        return false;
    }
}
