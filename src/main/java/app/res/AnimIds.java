package app.res;

/**
 * Window animations of the bottom dialogs. Window.setWindowAnimations takes a style, so these are
 * ids in R.style whose windowEnterAnimation and windowExitAnimation name the animations.
 */
public final class AnimIds {
  public static final int dialog_bottom_up = R.style.dialog_bottom_up;
  public static final int dialog_menu_anim = R.style.dialog_menu_anim;
}
