/*
 * Binds an Ap2Base adapter to the container's list and connects pull-to-refresh and load-more to a
 * paged IReq2 request. A refresh asks for the first page index, replaces the adapter data and
 * records that index as the current page. A load-more asks for the current page plus one, appends
 * the result and advances the page. Each request stream is cut off by dataIsReady through
 * takeWhile, and completion or error clears the container's refreshing or loading-more indicator.
 * Call create after get; each call adds one more scroll listener and sets both container listeners
 * again.
 */
package hx.widget.adapterview.swiperefresh;

import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;

import hx.view.swiperefresh.OnLoadMoreListener;
import hx.view.swiperefresh.OnRefreshListener;
import hx.view.swiperefresh.SwipeRefreshContainer;
import hx.widget.adapterview.IReq2;
import hx.widget.adapterview.recyclerview.Ap2Base;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 刷新/加载操作的逻辑实现
 */
public class SwipeRefreshLoader2 extends BaseSwipeRefreshLoader{
    protected SwipeRefreshLoader2(SwipeRefreshContainer src, boolean loadMoreEnable) {
        super(src,loadMoreEnable);
    }
    /**
     * The one-argument factory enables load-more.
     */
    public static SwipeRefreshLoader2 get(SwipeRefreshContainer src,boolean loadMoreEnable){return new SwipeRefreshLoader2(src,loadMoreEnable);}
    public static SwipeRefreshLoader2 get(SwipeRefreshContainer src){return new SwipeRefreshLoader2(src,true);}

    /**
     * Uses 1 as the first page index.
     */
    public <Ap extends Ap2Base> SwipeRefreshLoader2 create(final Ap base,final IReq2<Object> req){
        return create(base,1,req);
    }
    public <Ap extends Ap2Base> SwipeRefreshLoader2 create(final Ap base,final int mFistPageIdx,final IReq2<Object> req){
        // Kept in a field because the refresh callback reads it when it fires, not when create
        // runs.
        this.mFistPageIdx = mFistPageIdx;
        if(mLoadMoreEnable){
            _sr_target.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    // True only once scrolling has stopped and the list cannot scroll further down
                    // (direction 1), that is, at the bottom; the container is then put into its
                    // loading-more state.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !ViewCompat.canScrollVertically(recyclerView, 1)) {
                        _src.setLoadingMore(true);
                    }
                }
            });
        }

        _sr_target.setAdapter(base);
        // With a null request only the adapter is attached and no refresh or load-more listener is
        // installed.
        if (req!=null){
            _src.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh() {
                    req.get(SwipeRefreshLoader2.this.mFistPageIdx)
                    .takeWhile(new Func1<List, Boolean>() {
                        @Override
                        public Boolean call(List list) {
                            return dataIsReady(list);
                        }
                    })
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            _src.setRefreshing(false);
                        }
                    })
                    .subscribe(new Action1<List>() {
                                   @Override
                                   public void call(List list) {
                                       // Resets paging so the next load-more asks for the page
                                       // after the first: with a first index of 1, mCurPage
                                       // becomes 1 and load-more then requests 2.
                                       mCurPage = SwipeRefreshLoader2.this.mFistPageIdx;
                                       base.setData(list);
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable e) {
                                       // An error skips doOnCompleted, so the refresh indicator is
                                       // cleared here instead.
                                       _src.setRefreshing(false);
                                   }
                               });
                }
            });
            if(mLoadMoreEnable){
                _src.setOnLoadMoreListener(new OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        req.get(mCurPage+1)
                        .takeWhile(new Func1<List, Boolean>() {
                            @Override
                            public Boolean call(List list) {
                                return dataIsReady(list);
                            }
                        })
                        .doOnTerminate(new Action0() {
                            @Override
                            public void call() {
                                _src.setRefreshing(false);
                            }
                        })
                        .doOnCompleted(new Action0() {
                            @Override
                            public void call() {
                                _src.setLoadingMore(false);
                            }
                        })
                        .subscribe(new Action1<List>() {
                                       @Override
                                       public void call(List list) {
                                           // Advances once per delivered list, so loading page 2
                                           // from mCurPage 1 leaves it at 2; a failed or rejected
                                           // page leaves it unchanged and the same page is
                                           // requested next time.
                                           mCurPage++;
                                           base.addData(list);
                                       }
                                   }, new Action1<Throwable>() {
                                       @Override
                                       public void call(Throwable e) {
                                           // An error skips doOnCompleted, so the loading-more
                                           // indicator is cleared here.
                                           _src.setLoadingMore(false);
                                       }
                                   });
                    }
                });
            }
        }
        return this;
    }
}
