package app.res;

/**
 * Static aliases for ids in this package's R.string.
 */
public final class StringIds {
  public static final int HX_confirm = R.string.HX_confirm;
  public static final int HX_click_again_to_home = R.string.HX_click_again_to_home;
}
