/*
 * Turns two presses into an exit: the first press shows a toast, and a second press within three
 * seconds runs the supplied callback. The count and timestamp are static, so all activities share
 * them.
 */
package app.holder;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.res.StringIds;

/**
 * 双击退出
 */
public class DoubleBackExit {

	private static int pressCount = 0;
	private static long lastPressTime = 0;

	/**
	 * 按两次退出应用程序
	 */
	public static void confirmPressAgain(Activity context, String message, View.OnClickListener onExitClick) {
		long t2 = System.currentTimeMillis();

		// A press after 3000 ms leaves the count at 1 but refreshes the timestamp, so the next
		// quick press still exits.
		if (lastPressTime == 0 || (t2 - lastPressTime) < 3000) {
			pressCount++;
		}
		if (pressCount == 2) {
			onExitClick.onClick(null);
			pressCount = 0;
			lastPressTime = 0;
		} else {
			lastPressTime = t2;
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
	}

	/** 将当前正在运行的Activity移到后台 */
	private static void moveActivityToBack(Activity activity, View v) {
		activity.moveTaskToBack(true);
	}

	/**
	 * 双击返回键将程序移到后台。
	 *
	 * @see {@link #confirmPressAgain(Activity, String, View.OnClickListener)}
	 */
	public static void pressBackToHome(Activity activity) {
		confirmPressAgain(activity, activity.getString(StringIds.HX_click_again_to_home), (ee) -> moveActivityToBack(activity, ee));
	}

}
