/*
 * Enumerates sleep states with int codes 0 to 2 and text descriptions.
 */
package app.ble.api.model;

public enum SleepQuality {
	Sober(0, "清醒"), Shallow(1, "浅睡眠"), Deep(2, "深睡眠");
	public int code;
	public String desc;

	SleepQuality(int code, String desc) {
		this.code = code;
		this.desc = desc;
	}
}
