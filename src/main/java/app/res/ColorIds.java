/*
 * Republishes the R.color resource ids as public constants under the same names, so code can take
 * a color id from this class instead of from R. Each field holds an int resource id, not a packed
 * color, and must be resolved through Resources or ContextCompat.getColor before drawing. The
 * class has no methods and no mutable state; each field is set once when the class is initialized.
 */
package app.res;

/**
 * Final, so no subclass can add entries, and every member is static, so callers read ids without
 * creating an instance.
 */
public final class ColorIds {
  /**
   * Each entry follows one pattern: a public static final int whose value is read from the R.color
   * field spelled the same way, so both names lead to one resource.
   */
  public static final int abc_background_cache_hint_selector_material_dark =
          R.color.abc_background_cache_hint_selector_material_dark;

  public static final int abc_background_cache_hint_selector_material_light =
          R.color.abc_background_cache_hint_selector_material_light;

  public static final int abc_btn_colored_borderless_text_material =
          R.color.abc_btn_colored_borderless_text_material;

  /**
   * Removing or renaming a color resource removes its R.color field, so the matching line here no
   * longer compiles; the entry must be deleted or renamed in the same change.
   */
  public static final int abc_btn_colored_text_material =
          R.color.abc_btn_colored_text_material;

  public static final int abc_color_highlight_material =
          R.color.abc_color_highlight_material;

  public static final int abc_hint_foreground_material_dark =
          R.color.abc_hint_foreground_material_dark;

  public static final int abc_hint_foreground_material_light =
          R.color.abc_hint_foreground_material_light;

  public static final int abc_input_method_navigation_guard =
          R.color.abc_input_method_navigation_guard;

  public static final int abc_primary_text_disable_only_material_dark =
          R.color.abc_primary_text_disable_only_material_dark;

  public static final int abc_primary_text_disable_only_material_light =
          R.color.abc_primary_text_disable_only_material_light;

  public static final int abc_primary_text_material_dark =
          R.color.abc_primary_text_material_dark;

  public static final int abc_primary_text_material_light =
          R.color.abc_primary_text_material_light;

  /**
   * This class treats the four abc_search_url_text entries as unrelated ints; it neither groups
   * them nor picks one for a caller, so each must be named directly.
   */
  public static final int abc_search_url_text =
          R.color.abc_search_url_text;

  public static final int abc_search_url_text_normal =
          R.color.abc_search_url_text_normal;

  public static final int abc_search_url_text_pressed =
          R.color.abc_search_url_text_pressed;

  public static final int abc_search_url_text_selected =
          R.color.abc_search_url_text_selected;

  public static final int abc_secondary_text_material_dark =
          R.color.abc_secondary_text_material_dark;

  public static final int abc_secondary_text_material_light =
          R.color.abc_secondary_text_material_light;

  public static final int abc_tint_btn_checkable =
          R.color.abc_tint_btn_checkable;

  public static final int abc_tint_default =
          R.color.abc_tint_default;

  public static final int abc_tint_edittext =
          R.color.abc_tint_edittext;

  public static final int abc_tint_seek_thumb =
          R.color.abc_tint_seek_thumb;

  public static final int abc_tint_spinner =
          R.color.abc_tint_spinner;

  public static final int abc_tint_switch_track =
          R.color.abc_tint_switch_track;

  /**
   * Many entries come as _dark and _light pairs; each half is its own id, and nothing here chooses
   * between them, so the caller decides which one to use.
   */
  public static final int accent_material_dark =
          R.color.accent_material_dark;

  public static final int accent_material_light =
          R.color.accent_material_light;

  public static final int background_floating_material_dark =
          R.color.background_floating_material_dark;

  public static final int background_floating_material_light =
          R.color.background_floating_material_light;

  public static final int background_material_dark =
          R.color.background_material_dark;

  public static final int background_material_light =
          R.color.background_material_light;

  public static final int bright_foreground_disabled_material_dark =
          R.color.bright_foreground_disabled_material_dark;

  public static final int bright_foreground_disabled_material_light =
          R.color.bright_foreground_disabled_material_light;

  public static final int bright_foreground_inverse_material_dark =
          R.color.bright_foreground_inverse_material_dark;

  public static final int bright_foreground_inverse_material_light =
          R.color.bright_foreground_inverse_material_light;

  public static final int bright_foreground_material_dark =
          R.color.bright_foreground_material_dark;

  public static final int bright_foreground_material_light =
          R.color.bright_foreground_material_light;

  public static final int button_material_dark =
          R.color.button_material_dark;

  public static final int button_material_light =
          R.color.button_material_light;

  /**
   * Like every constant here, this is an id rather than a color value. Handing it to a method that
   * wants a color, such as View.setBackgroundColor, draws with the id number itself, so resolve it
   * through Resources or ContextCompat.getColor first.
   */
  public static final int cardview_dark_background =
          R.color.cardview_dark_background;

  public static final int cardview_light_background =
          R.color.cardview_light_background;

  public static final int cardview_shadow_end_color =
          R.color.cardview_shadow_end_color;

  public static final int cardview_shadow_start_color =
          R.color.cardview_shadow_start_color;

  public static final int design_bottom_navigation_shadow_color =
          R.color.design_bottom_navigation_shadow_color;

  /**
   * To add an entry, declare another constant whose right-hand side names an existing R.color
   * field; the left-hand name may differ, though every current entry keeps the two names
   * identical.
   */
  public static final int design_default_color_primary =
          R.color.design_default_color_primary;

  public static final int design_default_color_primary_dark =
          R.color.design_default_color_primary_dark;

  public static final int design_error =
          R.color.design_error;

  public static final int design_fab_shadow_end_color =
          R.color.design_fab_shadow_end_color;

  public static final int design_fab_shadow_mid_color =
          R.color.design_fab_shadow_mid_color;

  public static final int design_fab_shadow_start_color =
          R.color.design_fab_shadow_start_color;

  public static final int design_fab_stroke_end_inner_color =
          R.color.design_fab_stroke_end_inner_color;

  public static final int design_fab_stroke_end_outer_color =
          R.color.design_fab_stroke_end_outer_color;

  public static final int design_fab_stroke_top_inner_color =
          R.color.design_fab_stroke_top_inner_color;

  public static final int design_fab_stroke_top_outer_color =
          R.color.design_fab_stroke_top_outer_color;

  public static final int design_snackbar_background_color =
          R.color.design_snackbar_background_color;

  public static final int design_tint_password_toggle =
          R.color.design_tint_password_toggle;

  /**
   * Declaration order has no effect: each constant is found by name, and none reads another, so
   * initialization order among them never matters.
   */
  public static final int dialog_menu_bg =
          R.color.dialog_menu_bg;

  public static final int dim_foreground_disabled_material_dark =
          R.color.dim_foreground_disabled_material_dark;

  public static final int dim_foreground_disabled_material_light =
          R.color.dim_foreground_disabled_material_light;

  public static final int dim_foreground_material_dark =
          R.color.dim_foreground_material_dark;

  public static final int dim_foreground_material_light =
          R.color.dim_foreground_material_light;

  /**
   * Two constants hold the same value only if their R.color fields do; this class neither compares
   * nor merges entries.
   */
  public static final int divider_color =
          R.color.divider_color;

  public static final int error_color_material_dark =
          R.color.error_color_material_dark;

  public static final int error_color_material_light =
          R.color.error_color_material_light;

  public static final int foreground_material_dark =
          R.color.foreground_material_dark;

  public static final int foreground_material_light =
          R.color.foreground_material_light;

  public static final int gray =
          R.color.gray;

  public static final int highlighted_text_material_dark =
          R.color.highlighted_text_material_dark;

  public static final int highlighted_text_material_light =
          R.color.highlighted_text_material_light;

  /**
   * Digits in names such as material_blue_grey_800 are only part of the resource name; nothing
   * here parses them or sorts by them.
   */
  public static final int material_blue_grey_800 =
          R.color.material_blue_grey_800;

  public static final int material_blue_grey_900 =
          R.color.material_blue_grey_900;

  public static final int material_blue_grey_950 =
          R.color.material_blue_grey_950;

  public static final int material_deep_teal_200 =
          R.color.material_deep_teal_200;

  public static final int material_deep_teal_500 =
          R.color.material_deep_teal_500;

  public static final int material_grey_100 =
          R.color.material_grey_100;

  public static final int material_grey_300 =
          R.color.material_grey_300;

  public static final int material_grey_50 =
          R.color.material_grey_50;

  public static final int material_grey_600 =
          R.color.material_grey_600;

  public static final int material_grey_800 =
          R.color.material_grey_800;

  public static final int material_grey_850 =
          R.color.material_grey_850;

  public static final int material_grey_900 =
          R.color.material_grey_900;

  /**
   * The mtrl_ run is copied the same way as every other prefix; a prefix only reflects the
   * resource name and changes nothing about how an entry is read.
   */
  public static final int mtrl_bottom_nav_colored_item_tint =
          R.color.mtrl_bottom_nav_colored_item_tint;

  public static final int mtrl_bottom_nav_item_tint =
          R.color.mtrl_bottom_nav_item_tint;

  public static final int mtrl_btn_bg_color_disabled =
          R.color.mtrl_btn_bg_color_disabled;

  public static final int mtrl_btn_bg_color_selector =
          R.color.mtrl_btn_bg_color_selector;

  public static final int mtrl_btn_ripple_color =
          R.color.mtrl_btn_ripple_color;

  public static final int mtrl_btn_stroke_color_selector =
          R.color.mtrl_btn_stroke_color_selector;

  public static final int mtrl_btn_text_btn_ripple_color =
          R.color.mtrl_btn_text_btn_ripple_color;

  public static final int mtrl_btn_text_color_disabled =
          R.color.mtrl_btn_text_color_disabled;

  public static final int mtrl_btn_text_color_selector =
          R.color.mtrl_btn_text_color_selector;

  public static final int mtrl_btn_transparent_bg_color =
          R.color.mtrl_btn_transparent_bg_color;

  public static final int mtrl_chip_background_color =
          R.color.mtrl_chip_background_color;

  public static final int mtrl_chip_close_icon_tint =
          R.color.mtrl_chip_close_icon_tint;

  public static final int mtrl_chip_ripple_color =
          R.color.mtrl_chip_ripple_color;

  public static final int mtrl_chip_text_color =
          R.color.mtrl_chip_text_color;

  public static final int mtrl_fab_ripple_color =
          R.color.mtrl_fab_ripple_color;

  public static final int mtrl_scrim_color =
          R.color.mtrl_scrim_color;

  public static final int mtrl_tabs_colored_ripple_color =
          R.color.mtrl_tabs_colored_ripple_color;

  public static final int mtrl_tabs_icon_color_selector =
          R.color.mtrl_tabs_icon_color_selector;

  public static final int mtrl_tabs_icon_color_selector_colored =
          R.color.mtrl_tabs_icon_color_selector_colored;

  public static final int mtrl_tabs_legacy_text_color_selector =
          R.color.mtrl_tabs_legacy_text_color_selector;

  public static final int mtrl_tabs_ripple_color =
          R.color.mtrl_tabs_ripple_color;

  public static final int mtrl_text_btn_text_color_selector =
          R.color.mtrl_text_btn_text_color_selector;

  public static final int mtrl_textinput_default_box_stroke_color =
          R.color.mtrl_textinput_default_box_stroke_color;

  public static final int mtrl_textinput_disabled_color =
          R.color.mtrl_textinput_disabled_color;

  public static final int mtrl_textinput_filled_box_default_background_color =
          R.color.mtrl_textinput_filled_box_default_background_color;

  public static final int mtrl_textinput_hovered_box_stroke_color =
          R.color.mtrl_textinput_hovered_box_stroke_color;

  /**
   * These ids can be passed wherever an API takes a color resource id, such as Resources.getColor
   * or ContextCompat.getColor.
   */
  public static final int notification_action_color_filter =
          R.color.notification_action_color_filter;

  public static final int notification_icon_bg_color =
          R.color.notification_icon_bg_color;

  public static final int notification_material_background_media_default_color =
          R.color.notification_material_background_media_default_color;

  public static final int primary_dark_material_dark =
          R.color.primary_dark_material_dark;

  public static final int primary_dark_material_light =
          R.color.primary_dark_material_light;

  public static final int primary_material_dark =
          R.color.primary_material_dark;

  public static final int primary_material_light =
          R.color.primary_material_light;

  public static final int primary_text_default_material_dark =
          R.color.primary_text_default_material_dark;

  public static final int primary_text_default_material_light =
          R.color.primary_text_default_material_light;

  public static final int primary_text_disabled_material_dark =
          R.color.primary_text_disabled_material_dark;

  public static final int primary_text_disabled_material_light =
          R.color.primary_text_disabled_material_light;

  /**
   * Values are fixed once the class is initialized; switching themes or configurations at run time
   * changes what an id resolves to, not the id stored here.
   */
  public static final int ripple_material_dark =
          R.color.ripple_material_dark;

  public static final int ripple_material_light =
          R.color.ripple_material_light;

  public static final int secondary_text_default_material_dark =
          R.color.secondary_text_default_material_dark;

  public static final int secondary_text_default_material_light =
          R.color.secondary_text_default_material_light;

  public static final int secondary_text_disabled_material_dark =
          R.color.secondary_text_disabled_material_dark;

  public static final int secondary_text_disabled_material_light =
          R.color.secondary_text_disabled_material_light;

  public static final int switch_thumb_disabled_material_dark =
          R.color.switch_thumb_disabled_material_dark;

  public static final int switch_thumb_disabled_material_light =
          R.color.switch_thumb_disabled_material_light;

  public static final int switch_thumb_material_dark =
          R.color.switch_thumb_material_dark;

  public static final int switch_thumb_material_light =
          R.color.switch_thumb_material_light;

  public static final int switch_thumb_normal_material_dark =
          R.color.switch_thumb_normal_material_dark;

  public static final int switch_thumb_normal_material_light =
          R.color.switch_thumb_normal_material_light;

  public static final int tooltip_background_dark =
          R.color.tooltip_background_dark;

  public static final int tooltip_background_light =
          R.color.tooltip_background_light;

  public static final int unselected_text_color =
          R.color.unselected_text_color;

  public static final int white =
          R.color.white;

  public static final int white_dim =
          R.color.white_dim;

  /**
   * Names with a leading underscore are valid Java identifiers and mirror R.color fields spelled
   * the same way; the underscore is kept on both sides.
   */
  public static final int _bg =
          R.color._bg;

  public static final int _default =
          R.color._default;

  public static final int _disabled =
          R.color._disabled;

  public static final int _line =
          R.color._line;

  /**
   * Like all the others, the bt_ entries carry only ids; any per-state colors live in the resource
   * itself, and reading the constant never looks at them.
   */
  public static final int bt_solid_txt =
          R.color.bt_solid_txt;

  public static final int bt_stroke_reverse_txt =
          R.color.bt_stroke_reverse_txt;

  public static final int bt_stroke_txt =
          R.color.bt_stroke_txt;

  public static final int bt_txt_stated =
          R.color.bt_txt_stated;

  public static final int tb_txt =
          R.color.tb_txt;

  /**
   * textColor and its siblings are distinct resources from the similarly named txt_ entries, so
   * swapping one for the other changes which resource is drawn.
   */
  public static final int textColor =
          R.color.textColor;

  public static final int textColorEmphasize =
          R.color.textColorEmphasize;

  /**
   * 文本框提示
   */
  public static final int textColorHint =
          R.color.textColorHint;

  public static final int textColorPrimary =
          R.color.textColorPrimary;

  public static final int textColorSecondary =
          R.color.textColorSecondary;

  /**
   * colorAccent, colorPrimary and colorPrimaryDark are ordinary color ids here; the color each
   * resolves to depends on the Resources it is looked up against, because resource folders can
   * vary by configuration.
   */
  public static final int colorAccent =
          R.color.colorAccent;

  public static final int colorPrimary =
          R.color.colorPrimary;

  public static final int colorPrimaryDark =
          R.color.colorPrimaryDark;

  public static final int windowBackground =
          R.color.windowBackground;

  /**
   * If either of these resources is a state list, ContextCompat.getColorStateList returns all of
   * its states, whereas getColor yields a single color.
   */
  public static final int tab_txt_sl =
          R.color.tab_txt_sl;

  public static final int rb_txt_sl =
          R.color.rb_txt_sl;

  /**
   * 重点强调
   */
  public static final int txt_emphasize =
          R.color.txt_emphasize;

  public static final int txt_content =
          R.color.txt_content;

  /**
   * selected_text_color and unselected_text_color are separate entries declared far apart; nothing
   * here ties them together, so code that switches between them must name both.
   */
  public static final int selected_text_color =
          R.color.selected_text_color;

  /**
   * 警告
   */
  public static final int txt_warning =
          R.color.txt_warning;

  /**
   * 标题
   */
  public static final int txt_title =
          R.color.txt_title;
}
