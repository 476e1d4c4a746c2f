package app.refresh;

import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * Forwards PtrDefaultHandler callbacks to the owning builder. It holds no state of its own.
 */
class RefreshHandler extends PtrDefaultHandler {
	final RefreshBuilder owner;

	/**
	 * @param owner 拥有者
	 */
	RefreshHandler(RefreshBuilder owner) {
		this.owner = owner;
	}

	/**
	 * owner.container is passed instead of the content view and is read at call time, so a null
	 * container reaches checkContentCanBePulledDown as null.
	 */
	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, owner.container, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		owner.onRefresh();
	}

}
