package com.cyrato.braletia.bizz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.yw.itouchs.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.res.ViewIds;
import watch.LinkTestBase;

/**
 * Runs the app from AMain, with the watch stand-in in range; taps views, types into the input
 * dialog and reaches the rows of a list or of the drop-down shown last.
 */
public abstract class PageTestBase extends LinkTestBase {

    /** Opens the drawer page of menuId; its fragment is tagged with its class name. */
    protected static View openPage(AMain main, int menuId, Class<?> page) {
        click(main.findViewById(menuId));
        return main.getSupportFragmentManager().findFragmentByTag(page.getSimpleName()).getView();
    }

    protected static AMain startMain() {
        return Robolectric.buildActivity(AMain.class).setup().get();
    }

    protected static void click(View view) {
        view.performClick();
        settle();
    }

    protected static void type(String text) {
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(ViewIds._et_edit)).setText(text);
        click(input.findViewById(ViewIds._bt_editConfirm));
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static View row(ViewGroup rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        return rows.getChildAt(position);
    }

    protected View popupRow(int position) {
        return row(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id._rv_items), position);
    }
}
