/*
 * Binds FFindDevice's views: the constructor fills the label and icon fields and attaches
 * FindDeviceStartClickListener to the start row. unbind() clears both fields and the listener, and
 * may run only once.
 */
package com.cyrato.braletia.bizz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class FFindDevice_ViewBinding implements Unbinder {
  private FFindDevice target;

  /**
   * Kept so that unbind() can detach the start row's listener.
   */
  private View startFindDeviceView;

  @UiThread
  public FFindDevice_ViewBinding(FFindDevice target, View source) {
    this.target = target;

    View view;
    target._tv_startFindDevice = Utils.findRequiredViewAsType(source, R.id._tv_startFindDevice, "field '_tv_startFindDevice'", TextView.class);
    // The icon is bound as a required field even though only the label is changed in the
    // fragment's shown code.
    target._iv_startFindDevice = Utils.findRequiredViewAsType(source, R.id._iv_startFindDevice, "field '_iv_startFindDevice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id._fr_startFindDevice, "method '_fr_startFindDevice'");
    startFindDeviceView = view;
    view.setOnClickListener(new FindDeviceStartClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    FFindDevice target = this.target;
    // target is nulled first, so a second unbind() throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_startFindDevice = null;
    target._iv_startFindDevice = null;

    startFindDeviceView.setOnClickListener(null);
    startFindDeviceView = null;
  }
}
