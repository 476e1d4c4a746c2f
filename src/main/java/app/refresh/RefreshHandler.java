package app.refresh;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.b_2;

/**
 * Forwards b_2 callbacks to the owning builder. It holds no state of its own.
 */
class RefreshHandler extends b_2 {
	final RefreshBuilder owner;

	/**
	 * @param owner 拥有者
	 */
	RefreshHandler(RefreshBuilder owner) {
		this.owner = owner;
	}

	/**
	 * owner.container is passed instead of the content view and is read at call time, so a null
	 * container reaches b_2.c as null.
	 */
	@Override
	public boolean a(PtrFrameLayout frame, View content, View header) {
		return b_2.c(frame, owner.container, header);
	}

	@Override
	public void b(PtrFrameLayout frame) {
		owner.onRefresh();
	}

}
