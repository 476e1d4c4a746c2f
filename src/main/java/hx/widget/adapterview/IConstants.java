package hx.widget.adapterview;

/**
 * The two constants share the value 256 but are separate settings; changing one leaves the other
 * unchanged.
 */
public interface IConstants {
    // region 常量属性
    int REFRESH_THRESHOLD = 256;
    int TOAST_GLANCE = 256;
    // endregion 常量属性
}
