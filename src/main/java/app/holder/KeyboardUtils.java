/*
 * Hides the soft keyboard for each given view and clears that view's focus, using the first view's
 * context; an empty argument array throws at views[0].
 */
package app.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

	public static void hideSoftInput(@NonNull View... views) {
		View view = views[0];
		InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null) {
			return;
		}
		for (View v : views) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			v.clearFocus();
		}
	}

}
