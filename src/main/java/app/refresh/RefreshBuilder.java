/*
 * Configures a pull-to-refresh PtrFrameLayout through chained setters and turns its refresh
 * gesture into a call to the subclass's onRefresh. apply() styles a classic frame's header, sets
 * its last-update-time key, and installs a RefreshHandler that holds this builder. The handler
 * reads container and calls onRefresh on the builder each time the frame asks, so later setter
 * calls still take effect.
 */
package app.refresh;

import android.app.Activity;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Subclasses supply onRefresh(). The setters only store values. Call setFrameLayout before apply()
 * or autoRefreshDelayed(), because both dereference frameLayout.
 */
public abstract class RefreshBuilder {
	private Activity activity;
	/** 保存android.support.v4.app.Fragment对象 */
	private Fragment fragment;
	private PtrFrameLayout frameLayout;
	/**
	 * 用于PtrDefaultHandler.checkContentCanBePulledDown(...)方法
	 */
	ViewGroup container;
	@ColorRes
	private int colorRes = -1;

	/**
	 * Precondition is a non-null frameLayout. With a null frame the instanceof tests are false and
	 * setPtrHandler throws NullPointerException.
	 */
	private void applyToLayout() {
		// -1 means no color was chosen, and the header then keeps its own background; otherwise
		// colorRes is a resource id that is resolved to a color only when apply runs.
		if (frameLayout instanceof PtrClassicFrameLayout && colorRes != -1) {
			PtrClassicFrameLayout pcf = (PtrClassicFrameLayout) frameLayout;
			int color = frameLayout.getResources().getColor(colorRes);
			pcf.getHeader().setBackgroundColor(color);
		}
		if (frameLayout instanceof PtrClassicFrameLayout) {
			PtrClassicFrameLayout pcf = (PtrClassicFrameLayout) frameLayout;
			// The activity wins over the fragment when both are set; with neither set, a fresh
			// Object keeps the key non-null.
			Object x = activity == null ? fragment : activity;
			if (x == null) {
				x = new Object();
			}
			pcf.setLastUpdateTimeRelateObject(x);
		}
		frameLayout.setPtrHandler(new RefreshHandler(this));
	}

	/** 立即自动刷新 */
	private void autoRefresh() {
		frameLayout.autoRefresh();
	}

	/** 延迟一定时间(200ms)之后自动刷新 */
	public void autoRefreshDelayed() {
		frameLayout.postDelayed(() -> autoRefresh(), 200);
	}

	public <P extends PtrFrameLayout> RefreshBuilder setFrameLayout(P frameLayout) {
		this.frameLayout = frameLayout;
		return this;
	}

	protected abstract void onRefresh();

	public RefreshBuilder apply() {
		applyToLayout();
		return this;
	}

	public RefreshBuilder setActivity(Activity activity) {
		this.activity = activity;
		return this;
	}

	public RefreshBuilder setContainer(ViewGroup container) {
		this.container = container;
		return this;
	}

	public RefreshBuilder setFragment(Fragment fragment) {
		this.fragment = fragment;
		return this;
	}
}
