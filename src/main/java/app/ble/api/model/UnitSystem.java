/*
 * Maps the unit codes "0" (Metric) and "1" (Imperial) to constants holding a string resource id.
 * It also builds parallel arrays of codes and localized labels in values() order, so position i in
 * getCodes corresponds to position i in getDescriptions.
 */
package app.ble.api.model;

import android.content.Context;
import android.support.annotation.StringRes;

import com.yw.itouchs.R;

public enum UnitSystem {
	Metric("0", R.string.SW_unitMetric), Imperial("1", R.string.SW_unitImperial);
	public String code;
	public @StringRes
	int desc;

	UnitSystem(String code, @StringRes int desc) {
		this.code = code;
		this.desc = desc;
	}

	/**
	 * Case-insensitive match; returns null when nothing matches, and a null code throws because
	 * equalsIgnoreCase is called on it.
	 */
	public static UnitSystem fromCode(String code) {
		if (code.equalsIgnoreCase(Metric.code))
			return Metric;
		if (code.equalsIgnoreCase(Imperial.code))
			return Imperial;
		return null;
	}

	/**
	 * Falls back to an empty string for unknown codes, so the result is never null.
	 */
	public static String getDescription(Context context, String code) {
		UnitSystem item = fromCode(code);
		return item == null ? "" : context.getString(item.desc);
	}

	public static String[] getCodes() {
		UnitSystem[] items = UnitSystem.values();
		String[] codes = new String[items.length];
		for (int i = 0; i < items.length; ++i) {
			codes[i] = items[i].code;
		}
		return codes;
	}

	/**
	 * Labels come from the given Context; index 0 is Metric and index 1 is Imperial, matching
	 * getCodes.
	 */
	public static String[] getDescriptions(Context context) {
		UnitSystem[] items = UnitSystem.values();
		String[] descs = new String[items.length];
		for (int i = 0; i < descs.length; ++i) {
			descs[i] = context.getString(items[i].desc);
		}
		return descs;
	}
}
