package app.res;

/**
 * Static aliases for the view ids of this package's R.id that the toolbar and the hx dialogs look
 * up in their layouts.
 */
public final class ViewIds {
  public static final int _tb_ = R.id._tb_;
  public static final int _tv_tbTitle = R.id._tv_tbTitle;
  public static final int _iv_tbRight = R.id._iv_tbRight;
  public static final int _tv_tbRight = R.id._tv_tbRight;

  public static final int _whv_items = R.id._whv_items;
  public static final int _np_ = R.id._np_;
  public static final int _bt_confirm = R.id._bt_confirm;
  public static final int _bt_cancel = R.id._bt_cancel;

  public static final int _l_title = R.id._l_title;
  public static final int _tv_title = R.id._tv_title;
  public static final int _til_edit = R.id._til_edit;
  public static final int _et_edit = R.id._et_edit;
  public static final int _bt_editConfirm = R.id._bt_editConfirm;

  public static final int _li_year = R.id._li_year;
  public static final int _li_month = R.id._li_month;
  public static final int _li_day = R.id._li_day;
  public static final int _li_hour = R.id._li_hour;
  public static final int _li_minute = R.id._li_minute;
  public static final int _li_second = R.id._li_second;
  public static final int _whv_year = R.id._whv_year;
  public static final int _whv_month = R.id._whv_month;
  public static final int _whv_day = R.id._whv_day;
  public static final int _whv_hour = R.id._whv_hour;
  public static final int _whv_minute = R.id._whv_minute;
  public static final int _whv_second = R.id._whv_second;

  public static final int _rv_menus = R.id._rv_menus;
  public static final int _v_menuItemDivider = R.id._v_menuItemDivider;
  public static final int _tv_menuItem = R.id._tv_menuItem;
}
