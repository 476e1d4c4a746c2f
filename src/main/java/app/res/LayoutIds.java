package app.res;

/**
 * Static aliases for the layouts of this package's R.layout that the toolbar and the hx dialogs
 * inflate.
 */
public final class LayoutIds {
  public static final int l_topbar_tb = R.layout.l_topbar_tb;
  public static final int d_input = R.layout.d_input;
  public static final int d_item_bu_confirm = R.layout.d_item_bu_confirm;
  public static final int d_numberpicker = R.layout.d_numberpicker;
  public static final int d_full_datetime = R.layout.d_full_datetime;
  public static final int d_menu_bu = R.layout.d_menu_bu;
  public static final int ir_item_menu = R.layout.ir_item_menu;
}
