package app.widget;

/*
持有Toolbar的标记接口
 */
public interface ToolbarHost {
}
