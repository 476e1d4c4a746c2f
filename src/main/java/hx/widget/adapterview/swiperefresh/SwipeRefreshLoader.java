/*
 * Connects a SwipeRefreshContainer to a RecyclerView and an ApBase adapter, using a paged request
 * for both pull-to-refresh and load-more. create sets the adapter and, when load-more is enabled,
 * adds a scroll listener that starts loading more once scrolling stops at the bottom. A refresh
 * fetches the first page and replaces the adapter data. A load-more fetches the page after
 * mCurPage and appends it.
 */
package hx.widget.adapterview.swiperefresh;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import hx.view.swiperefresh.SwipeRefreshContainer;
import hx.widget.adapterview.IReq2;
import hx.widget.adapterview.VhBase;
import hx.widget.adapterview.recyclerview.ApBase;

import java.util.List;

public class SwipeRefreshLoader extends BaseSwipeRefreshLoader {

    // region 构造方法
    private SwipeRefreshLoader(SwipeRefreshContainer src, boolean loadMoreEnable) {
        super(src, loadMoreEnable);
    }
    // endregion 构造方法

    // region 静态方法
    public static SwipeRefreshLoader get(SwipeRefreshContainer src, boolean loadMoreEnable) {
        return new SwipeRefreshLoader(src, loadMoreEnable);
    }

    public static SwipeRefreshLoader get(SwipeRefreshContainer src) {
        // Load-more is enabled by default.
        return new SwipeRefreshLoader(src, true);
    }

    // endregion 静态方法

    // region 扩展方法

    public <Ap extends ApBase<Vh, T>, Vh extends VhBase<T>, T> SwipeRefreshLoader create(Ap base, IReq2<T> req) {
        // Page numbering starts at 1 unless another first page is given.
        return create(base, 1, req);
    }

    public <Ap extends ApBase<Vh, T>, Vh extends VhBase<T>, T> SwipeRefreshLoader create(Ap base, int mFistPageIdx, IReq2<T> req) {
        this.mFistPageIdx = mFistPageIdx;
        if (mLoadMoreEnable)
            _sr_target.addOnScrollListener(new RecyclerView.OnScrollListener() {
                //直接对滚动状态做出响应，即便是fling 则停下时也会获取到这个状态
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Direction 1 checks downward, so this fires only when the list cannot
                        // scroll any further down.
                        if (!ViewCompat.canScrollVertically(recyclerView, 1)) {
                            _src.setLoadingMore(true);
                        }
                    }
                }
            });
        //设置适配器
        _sr_target.setAdapter(base);
        // Without a request, the adapter is still set but no refresh or load-more listener is
        // added.
        if (req == null)
            return this;
        //设置刷新侦听 ，这里使用lambda表达式进行简化
        _src
                .setOnRefreshListener(() ->
                        req.get(this.mFistPageIdx)
                                .takeWhile((v) -> dataIsReady((List) v))
                                .doOnCompleted(() -> {
                                    _src.setRefreshing(false);
                                })
                                .subscribe(t -> {
                                    // Example: with a first page of 1, a refresh resets mCurPage
                                    // to 1, so the next load-more asks for page 2.
                                    mCurPage = this.mFistPageIdx;
                                    base.setData((List) t);
                                }, e -> _src.setRefreshing(false))
                );
        //设置加载更多侦听，这里使用lambda表达式进行简化
        if (mLoadMoreEnable)
            _src.setOnLoadMoreListener(() ->
                    req.get(mCurPage + 1)
                            .takeWhile((v) -> dataIsReady((List) v))
                            .doOnCompleted(() -> _src.setLoadingMore(false))
                            .subscribe(t -> {
                                // Advances only after a page arrives, so a failed load asks for
                                // the same page next time.
                                mCurPage++;
                                base.addData((List) t);
                            }, e -> _src.setLoadingMore(false))
            );
        return this;
    }
    // endregion 扩展方法
}
