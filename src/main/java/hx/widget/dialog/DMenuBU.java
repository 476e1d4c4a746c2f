/*
 * Bottom menu dialog that lists string items in a RecyclerView above a cancel button.
 * onViewCreated pins the window to the bottom with a transparent background and builds a
 * MenuAdapter bound to the RecyclerView with items. Each MenuItemHolder row shows one string and,
 * when tapped, passes its position and text to listener and then dismisses the dialog. Optional
 * colour resources in itemColors and cancelTextColor tint the rows and the cancel button.
 */
package hx.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import app.res.AnimIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import hx.widget.adapterview.recyclerview.BaseRecyclerAdapter;
import hx.widget.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单对话框
 */
public class DMenuBU extends DialogFragment {

    private OnMenuSelectListener listener;
    private Activity activity;
    private RecyclerView recyclerView;
    private List<String> items;
    /**
     * A value of -1 keeps the layout's text colour; any other value is a colour resource id
     * applied in onViewCreated.
     */
    @ColorRes
    private int cancelTextColor = -1;
    /**
     * Colour resource ids indexed by row position; rows beyond the end of the list reuse the last
     * id.
     */
    @ColorRes
    private List<Integer> itemColors = new ArrayList<>();
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.d_menu_bu, container, true);
    }
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        //获取dialog 默认 window
        Dialog dialog = getDialog();
        // Applies bottom gravity at full width with zero insets.
        DialogWindowUtils.setDialogGravity(dialog, Gravity.BOTTOM);
        
        Window window = dialog.getWindow();
        if (window != null) {
            //1.改变Dialog 的 window 的进入，退出动画
            window.setWindowAnimations(AnimIds.dialog_menu_anim);
            //改变Dialog 的 window 的背景透明，更好的显示出圆角
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        }
        
        //显示条目的容器
        recyclerView = view.findViewById(ViewIds._rv_menus);
        
        // The adapter is built from activity and the RecyclerView found above, so activity must be
        // set before the view is created.
        MenuAdapter menuAdapter = new MenuAdapter(activity, recyclerView);
        menuAdapter.setItems(items);
    
        //取消按钮，可设置文字颜色
        Button bt_cancel = view.findViewById(ViewIds._bt_cancel);
        if (cancelTextColor != -1){
            bt_cancel.setTextColor(getResources().getColor(cancelTextColor));
        }
        bt_cancel.setOnClickListener(v->onCancelClicked(v));
    }

    private void onCancelClicked(View clickedView) {
        dismiss();
    }
    
    /**
     * Creates one MenuItemHolder per row, each inflated from the ir_item_menu layout and bound to
     * a String.
     */
    private class MenuAdapter extends BaseRecyclerAdapter<MenuItemHolder, String>{
        
        MenuAdapter(Activity activity, RecyclerView recyclerView) {
            super(activity, recyclerView);
        }
        
        @Override
        public MenuItemHolder createViewHolder(Activity activity) {
            return new MenuItemHolder(this, LayoutIds.ir_item_menu);
        }
    }
    
    private class MenuItemHolder extends BaseViewHolder<String>{
        View divider;
        TextView titleView;
        
        <Ap extends BaseRecyclerAdapter> MenuItemHolder(Ap adapter, @LayoutRes int layoutId) {
            super(adapter, layoutId);
            divider = itemView.findViewById(ViewIds._v_menuItemDivider);
            titleView = itemView.findViewById(ViewIds._tv_menuItem);
            titleView.setOnClickListener(v->onItemClicked(v));
        }
        
        /**
         * position and data are the bound row's fields inherited from BaseViewHolder; the dialog
         * closes after notifying, and also when there is no listener.
         */
        private void onItemClicked(View clickedView) {
            if (listener != null) {
                listener.onMenuSelect(position, data);
            }
            dismiss();
        }
    
        @Override
        public void bind(String s, int position2) {
            super.bind(s, position2);
            // Hiding the divider on row 0 leaves lines only between items, not above the first
            // one.
            divider.setVisibility(position2 == 0 ? View.GONE : View.VISIBLE);
            titleView.setText(s);
            if (!itemColors.isEmpty()) {
                // Positions past the end of the list use its last entry: with two colours, rows 0
                // and 1 take their own colour and rows 2 onward reuse the second.
                int colorId = itemColors.get(position2<itemColors.size() ? position2 : itemColors.size()-1);
                titleView.setTextColor(getResources().getColor(colorId));
            }
        }
    }
    
    /**
     * 菜单条目的点击回调
     */
    public interface OnMenuSelectListener{
        /**
         * index is the row position and text is the string shown on that row.
         */
        void onMenuSelect(int index, String text);
    }
    
}
