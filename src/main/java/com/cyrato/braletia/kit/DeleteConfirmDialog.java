/*
 * Builds a delete confirmation that cannot be cancelled. The constructor assembles an AlertDialog
 * with cancel and delete buttons, setMessage and setConfirmListener fill it in, and show displays
 * it.
 */
package com.cyrato.braletia.kit;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.yw.itouchs.R;

public class DeleteConfirmDialog {
  private AlertDialog          dialog;

  private Activity activity;

  private DeleteConfirmDialog(final Activity act) {
    activity = act;

    dialog = new AlertDialog.Builder(act)
        .setCancelable(false)
        .setTitle(act.getString(R.string.SW_delete_item_hint))
        .setNegativeButton(activity.getString(R.string.SW_cancel), (dialog, which) -> dialog.dismiss())
        .setPositiveButton(activity.getString(R.string.SW_delete), (dialog, which) -> {
          // The listener is called with a null view, so it must be set before the dialog is shown
          // and must not use its argument. The dialog closes after it returns.
          confirmListener.onClick(null);
          dialog.dismiss();
        })
        .create();
  }

  public static DeleteConfirmDialog create(final Activity act) {
    return new DeleteConfirmDialog(act);
  }

  public DeleteConfirmDialog setMessage(String msg) {
    dialog.setMessage(msg);
    return this;
  }

  private View.OnClickListener confirmListener;

  public DeleteConfirmDialog setConfirmListener(View.OnClickListener v) {
    confirmListener = v;
    return this;
  }

  public DeleteConfirmDialog show() {
    dialog.show();
    return this;
  }
}
