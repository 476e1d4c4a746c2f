/*
 * Bottom dialog for picking an int from an inclusive range, shown on a Wheel3DView when mode is 2
 * and on a NumberPicker otherwise; the layout holds both views and onViewCreated hides the unused
 * one. The wheel is filled with the decimal string of each number and moved to value. On confirm,
 * the number is read back, written to valueView as text and as a tag, passed to listener, and the
 * dialog is dismissed.
 */
package hx.widget.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.res.LayoutIds;
import app.res.ViewIds;

import com.cncoderx.wheelview.Wheel3DView;

/**
 * 数字选择对话框
 */
public class DNumberPicker extends DialogFragment {

    public interface OnNumberPickedListener{
        void onNumberPicked(int value);
    }

    /**
     * The number to preselect; 0 is treated as no preselection on both displays.
     */
    private int value;
    /**
     * Inclusive bounds {min, max}; these must be set before the view is created.
     */
    private int[] range;
    // 2：使用 WheelView 显示，其他：使用 NumberPicker 显示
    private int mode = 2;
    private OnNumberPickedListener listener;
    private TextView valueView;
    /**
     * Formats only the text written to valueView.
     */
    private NumberPicker.Formatter formatter;
    private Wheel3DView wheelView;
    private NumberPicker numberPicker;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.d_numberpicker, container,true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Dialog dialog = getDialog();
        dialog.setCancelable(true);

        DialogWindowUtils.setDialogGravity(dialog, Gravity.BOTTOM );

        Window window = dialog.getWindow();
        if (window != null)
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));

        wheelView = view.findViewById(ViewIds._whv_items);
        numberPicker = view.findViewById(ViewIds._np_);
        if (mode == 2){
            numberPicker.setVisibility(View.GONE);
            wheelView.setVisibility(View.VISIBLE);
            int min = range[0];
            int max = range[1];
            CharSequence[] entries = new CharSequence[max - min + 1];
            int checkedIndex = 0;
            // The loop advances min itself. For example, range {1, 5} with value 3 gives entries
            // "1" to "5" and checkedIndex 2.
            for (int i = 0; min <= max; i++, min++) {
                entries[i] = String.valueOf(min);
                if (min == value) {
                    checkedIndex = i;
                }
            }
            wheelView.setEntries(entries);
            // Index 0 is where the wheel already starts, so only other rows need to be scrolled
            // to.
            if (checkedIndex != 0)
                wheelView.setCurrentIndex(checkedIndex);
        }else {
            wheelView.setVisibility(View.GONE);
            numberPicker.setVisibility(View.VISIBLE);
            numberPicker.setMinValue(range[0]);
            numberPicker.setMaxValue(range[1]);
            // A value of 0 counts as unset, leaving the picker on whatever value it holds after
            // the bounds are applied.
            if (value != 0)
                numberPicker.setValue(value);
        }
        view.findViewById(ViewIds._bt_confirm).setOnClickListener(v->onConfirmClicked(v));
    }

    private void onConfirmClicked(View clickedView) {
        int value;
        if(mode == 2){
            // Parsing succeeds because the wheel entries are plain String.valueOf numbers with no
            // formatting.
            value = Integer.parseInt(wheelView.getCurrentItem().toString());
        }else{
            value = numberPicker.getValue();
        }

        if (valueView != null){
            // The formatter changes only the shown text; the tag and the listener receive the raw
            // int.
            valueView.setText(formatter == null ? String.valueOf(value) : formatter.format(value));
            valueView.setTag(value);
        }
        if (listener != null){
            listener.onNumberPicked(value);
        }
        dismiss();
    }
    
}
