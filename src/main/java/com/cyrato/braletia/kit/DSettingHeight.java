/*
 * Bottom-anchored dialog fragment that lets the user pick a height in feet and inches from two
 * wheels and reports the choice. Callers build it with newInstance, chain setActivity and
 * setListener, then call show. onCreateView inflates the layout. onViewCreated fills both wheels
 * and wires the confirm button, which turns the wheel indexes back into values, calls the listener
 * and dismisses.
 */
package com.cyrato.braletia.kit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.cncoderx.wheelview.Wheel3DView;
import com.yw.itouchs.R;

import hx.widget.dialog.DialogWindowUtils;

public class DSettingHeight extends DialogFragment {
    private Activity              activity;
    
    public static DSettingHeight newInstance() {
        return new DSettingHeight();
    }
    
    /**
     * Uses the activity given to setActivity as the fragment host. It must be an AppCompatActivity
     * and must be set before this call, or the cast fails.
     */
    public DSettingHeight show() {
        this.show(((AppCompatActivity)activity).getSupportFragmentManager(), "DItemBUConfirm");
        return this;
    }
    
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.d_setting_height, container, true);
    }
    
    private Wheel3DView         footWheel;
    /**
     * Inclusive bounds of the foot wheel: 4 to 8 gives five entries, 4' through 8'.
     */
    private int[]               feetRange = {4, 8};
    private Wheel3DView         inchWheel;
    /**
     * Inclusive bounds of the inch wheel: 0 to 11 gives twelve entries.
     */
    private int[]               inchRange = {0, 11};
    private TextView            titleView;
    
    @SuppressLint("DefaultLocale")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        Dialog dialog = getDialog();
        // Anchors the dialog to the bottom of the screen, and the transparent background below
        // removes the default window background behind the layout.
        DialogWindowUtils.setDialogGravity(dialog, Gravity.BOTTOM);
        
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        }
        
        inchWheel = view.findViewById(R.id._whv_inch);
        footWheel = view.findViewById(R.id._whv_foot);
        
        // The array size is upper minus lower plus one, so both bounds get an entry.
        String[] foots = new String[feetRange[1] - feetRange[0] + 1];
        for (int i = 0; i < foots.length; i++) {
            String currentItem = String.format("%1$d'", feetRange[0] + i);
            foots[i] = currentItem;
        }
        String[] inches = new String[inchRange[1] - inchRange[0] + 1];
        for (int i = 0; i < inches.length; i++) {
            String currentItem = String.format("%1$d''", inchRange[0] + i);
            inches[i] = currentItem;
        }
        
        footWheel.setEntries(foots);
        inchWheel.setEntries(inches);
        
        view.findViewById(R.id._tv_confirm).setOnClickListener(v -> {
            // A wheel index is an offset from the lower bound, so index 2 on the foot wheel and 5
            // on the inch wheel report 6 feet 5 inches.
            int foot = footWheel.getCurrentIndex() + feetRange[0];
            int inch = inchWheel.getCurrentIndex() + inchRange[0];
            // Without a listener the choice is dropped, but the dialog still closes.
            if (listener != null) {
                listener.onHeightSelected(foot, inch);
            }
            dismiss();
        });
    }
    
    private HeightListener      listener;
    
    public interface HeightListener {
        void onHeightSelected(int foot, int inch);
    }
    
    // activity necessary
    public DSettingHeight setActivity(Activity value) {
        activity = value;
        return this;
    }
    
    public DSettingHeight setListener(HeightListener value) {
        listener = value;
        return this;
    }
    
    // titleView optional
    public DSettingHeight setTitleView(TextView value) {
        titleView = value;
        return this;
    }
}
