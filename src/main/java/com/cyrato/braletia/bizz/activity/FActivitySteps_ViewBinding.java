/*
 * Extends the shared binding to route _item_info0 clicks to FActivitySteps._item_info0 through a
 * debouncing listener. unbind detaches that listener before the base binding clears the shared
 * fields.
 */
package com.cyrato.braletia.bizz.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class FActivitySteps_ViewBinding extends FActivitySubBase_ViewBinding {
    private FActivitySteps target;
    private View viewItemInfo0;

    @android.support.annotation.UiThread
    public FActivitySteps_ViewBinding(final FActivitySteps target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id._item_info0, "method '_item_info0'");
        this.viewItemInfo0 = view;
        view.setOnClickListener(new StepsItemInfo0ClickListener(this, target));
    }

    @Override
    public void unbind() {
        // A second unbind throws, because target is null after the first.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        this.viewItemInfo0.setOnClickListener(null);
        this.viewItemInfo0 = null;

        super.unbind();
    }
}
