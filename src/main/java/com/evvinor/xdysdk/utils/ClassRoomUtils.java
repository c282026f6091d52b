package com.evvinor.xdysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard switching for the chat input, and the character checks that keep system emoji out
 * of chat (smileys go in as [img:name] tokens instead).
 */
public class ClassRoomUtils {

    public ClassRoomUtils() {
    }

    /** Hides the soft keyboard from whatever view of the activity has it. */
    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Focuses the edit text and opens the soft keyboard on it. */
    public void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * True for a char outside the plain text ranges: a surrogate half (emoji live above U+FFFF) or
     * a control char other than tab, line feed and carriage return.
     */
    public static boolean isEmojiChar(char c) {
        return !(c == 0x0 || c == 0x9 || c == 0xA || c == 0xD
                || (c >= 0x20 && c <= 0xD7FF)
                || (c >= 0xE000 && c <= 0xFFFD));
    }

    /** The chars chat doesn't accept: the same as isEmojiChar. */
    public static boolean isForbiddenChar(char c) {
        return isEmojiChar(c);
    }
}
