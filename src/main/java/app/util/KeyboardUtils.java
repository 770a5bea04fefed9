/*
 * Hides the soft keyboard for the window a view is in, then clears that view's focus.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public abstract class KeyboardUtils {

    static public void hideKeyboard(View view) {
        // getSystemService can return null, hence the check below.
        InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            // Flag 0 asks for plain hiding. The token comes from the view, so the view should be
            // attached to a window.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        // Focus is cleared even when no input manager was found.
        view.clearFocus();
    }

}
