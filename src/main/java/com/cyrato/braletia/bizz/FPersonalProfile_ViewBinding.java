/*
 * Connects FPersonalProfile to its inflated layout. The constructor looks up the scroll view and
 * seven text views under the given root and stores them in the fragment's fields. It then attaches
 * a click listener to each text view, built with this binding and the fragment. unbind undoes this
 * by clearing the fragment's view fields and detaching and dropping every listener, and it may run
 * only once per binding.
 */
package com.cyrato.braletia.bizz;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yw.itouchs.R;

public class FPersonalProfile_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private FPersonalProfile target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the fragment's own
   * field has been cleared.
   */
  private View genderView;
  private View heightView;
  private View weightView;
  private View dailyStepsView;
  private View maxHeartrateView;
  private View dailyCalorieBurnedView;
  private View dailyCalorieConsumedView;

  /**
   * The description string passed with each lookup names the field and method in the error
   * Butterknife raises when the id is missing under source or the view has the wrong type, so
   * every id here has to exist in the layout.
   */
  @UiThread
  public FPersonalProfile_ViewBinding(final FPersonalProfile target, View source) {
    this.target = target;

    // One local is reused for each clickable view: look it up, cast it into the fragment's field,
    // remember it, then attach its listener.
    View view;
    target._sv_personal = Utils.findRequiredViewAsType(source, R.id._sv_personal, "field '_sv_personal'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id._tv_gender, "field '_tv_gender' and method '_tv_gender'");
    target._tv_gender = Utils.castView(view, R.id._tv_gender, "field '_tv_gender'", TextView.class);
    genderView = view;
    view.setOnClickListener(new ProfileGenderClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._tv_height, "field '_tv_height' and method '_tv_height'");
    target._tv_height = Utils.castView(view, R.id._tv_height, "field '_tv_height'", TextView.class);
    heightView = view;
    view.setOnClickListener(new ProfileHeightClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._tv_weight, "field '_tv_weight' and method '_tv_weight'");
    target._tv_weight = Utils.castView(view, R.id._tv_weight, "field '_tv_weight'", TextView.class);
    weightView = view;
    view.setOnClickListener(new ProfileWeightClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._tv_dailySteps, "field '_tv_dailySteps' and method '_tv_dailySteps'");
    target._tv_dailySteps = Utils.castView(view, R.id._tv_dailySteps, "field '_tv_dailySteps'", TextView.class);
    dailyStepsView = view;
    view.setOnClickListener(new ProfileDailyStepsClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._tv_maxHeartrate, "field '_tv_maxHeartrate' and method '_tv_maxHeartrate'");
    target._tv_maxHeartrate = Utils.castView(view, R.id._tv_maxHeartrate, "field '_tv_maxHeartrate'", TextView.class);
    maxHeartrateView = view;
    view.setOnClickListener(new ProfileMaxHeartrateClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._tv_dailyCalorieBurned, "field '_tv_dailyCalorieBurned' and method '_tv_dailyCalorieBurned'");
    target._tv_dailyCalorieBurned = Utils.castView(view, R.id._tv_dailyCalorieBurned, "field '_tv_dailyCalorieBurned'", TextView.class);
    dailyCalorieBurnedView = view;
    view.setOnClickListener(new ProfileCalorieBurnedClickListener(this, target));
    view = Utils.findRequiredView(source, R.id._tv_dailyCalorieConsumed, "field '_tv_dailyCalorieConsumed' and method '_tv_dailyCalorieConsumed'");
    target._tv_dailyCalorieConsumed = Utils.castView(view, R.id._tv_dailyCalorieConsumed, "field '_tv_dailyCalorieConsumed'", TextView.class);
    dailyCalorieConsumedView = view;
    view.setOnClickListener(new ProfileCalorieConsumedClickListener(this, target));
  }

  /**
   * target is read and cleared before anything else, so a second call throws IllegalStateException
   * instead of touching the views again.
   */
  @Override
  @CallSuper
  public void unbind() {
    FPersonalProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target._sv_personal = null;
    target._tv_gender = null;
    target._tv_height = null;
    target._tv_weight = null;
    target._tv_dailySteps = null;
    target._tv_maxHeartrate = null;
    target._tv_dailyCalorieBurned = null;
    target._tv_dailyCalorieConsumed = null;

    // Listeners are removed through the remembered views, since the fragment's fields were already
    // nulled above.
    genderView.setOnClickListener(null);
    genderView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    dailyStepsView.setOnClickListener(null);
    dailyStepsView = null;
    maxHeartrateView.setOnClickListener(null);
    maxHeartrateView = null;
    dailyCalorieBurnedView.setOnClickListener(null);
    dailyCalorieBurnedView = null;
    dailyCalorieConsumedView.setOnClickListener(null);
    dailyCalorieConsumedView = null;
  }
}
