package com.cyrato.braletia.adapterview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

/**
 * Binds VhSettingSelect's value view by id. A missing or wrongly typed view throws here, in the
 * constructor.
 */
public class VhSettingSelect_ViewBinding implements Unbinder {
  private VhSettingSelect target;

  @UiThread
  public VhSettingSelect_ViewBinding(VhSettingSelect target, View source) {
    this.target = target;

    target._tv_settingValue = Utils.findRequiredViewAsType(source, R.id._tv_settingValue, "field '_tv_settingValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VhSettingSelect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._tv_settingValue = null;
  }
}
