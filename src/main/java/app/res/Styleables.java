package app.res;

/**
 * Static aliases for the attribute set of TopBar in this package's R.styleable and the indexes of
 * its attributes.
 */
public final class Styleables {
  public static final int[] TopBar = R.styleable.TopBar;
  public static final int TopBar_tb_title = R.styleable.TopBar_tb_title;
  public static final int TopBar_tb_navigation = R.styleable.TopBar_tb_navigation;
  public static final int TopBar_tb_text = R.styleable.TopBar_tb_text;
  public static final int TopBar_tb_icon = R.styleable.TopBar_tb_icon;
  public static final int TopBar_tb_color = R.styleable.TopBar_tb_color;
}
