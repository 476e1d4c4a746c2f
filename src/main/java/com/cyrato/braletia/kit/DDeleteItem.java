/*
 * Wraps a confirmation AlertDialog with cancel and delete buttons, built once when the helper is
 * created. Callers chain msg to replace the default message, click to set the delete action, and
 * then show. Delete runs the action with a null view and then dismisses; cancel only dismisses.
 */
package com.cyrato.braletia.kit;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.cyrato.braletia.R;

public class DDeleteItem {

    private Activity mAct;
    private AlertDialog mDialog;
    private View.OnClickListener mClickCb;

    public static DDeleteItem create(Activity act) {
        return new DDeleteItem(act);
    }

    private DDeleteItem(Activity act) {
        mAct = act;
        // Because the dialog is not cancelable, only its two buttons close it.
        mDialog = new AlertDialog.Builder(mAct, R.style.AppTheme_Dialog)
                .setCancelable(false)
                .setMessage(mAct.getString(R.string.SW_delete_item_hint))
                .setNegativeButton(mAct.getString(R.string.SW_cancel), (di, sd) -> di.dismiss())
                .setPositiveButton(mAct.getString(R.string.SW_delete), (di, sd) -> {
                    // Expects click to have been called before delete is pressed; the listener
                    // receives null in place of a View.
                    mClickCb.onClick(null);
                    di.dismiss();
                })
                .create();
    }

    public DDeleteItem msg(String msg) {
        mDialog.setMessage(msg);
        return this;
    }

    public DDeleteItem click(View.OnClickListener cb) {
        mClickCb = cb;
        return this;
    }

    public DDeleteItem show() {
        mDialog.show();
        return this;
    }
}
