package hx.widget.adapterview;

/**
 * Implementations receive the item and its position together, so no lookup is needed.
 */
public interface IItemClickListener<T>{
    // region 函数定义方法
    /**
     * item的点击事件
     */
    void onClick(T data, int position);
    // endregion 函数定义方法
}
