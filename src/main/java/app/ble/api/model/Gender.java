/*
 * Maps the gender codes "0" and "1" to constants that hold a string resource id. It also builds
 * code and localized label arrays in values() order, so index i of getCodes matches index i of
 * getDescriptions.
 */
package app.ble.api.model;

import android.content.Context;
import android.support.annotation.StringRes;

import com.yw.itouchs.R;

public enum Gender {
	Male("0", R.string.SW_genderMale), Female("1", R.string.SW_genderFemale);
	public String code;
	public @StringRes
	int desc;

	Gender(String code, @StringRes int desc) {
		this.code = code;
		this.desc = desc;
	}

	/**
	 * Case-insensitive match; returns null when no constant matches and throws on a null code.
	 */
	public static Gender fromCode(String code) {
		if (code.equalsIgnoreCase(Male.code))
			return Male;
		if (code.equalsIgnoreCase(Female.code))
			return Female;
		return null;
	}

	/**
	 * An unknown code yields an empty string rather than null, so callers can show the result
	 * directly.
	 */
	public static String getDescription(Context context, String code) {
		Gender item = fromCode(code);
		return item == null ? "" : context.getString(item.desc);
	}

	public static String[] getCodes() {
		Gender[] items = Gender.values();
		String[] codes = new String[items.length];
		for (int i = 0; i < items.length; ++i) {
			codes[i] = items[i].code;
		}
		return codes;
	}

	/**
	 * Resolves each resource id through the given Context; index 0 is Male and index 1 is Female.
	 */
	public static String[] getDescriptions(Context context) {
		Gender[] items = Gender.values();
		String[] descs = new String[items.length];
		for (int i = 0; i < descs.length; ++i) {
			descs[i] = context.getString(items[i].desc);
		}
		return descs;
	}
}
