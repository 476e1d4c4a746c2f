/*
 * Base fragment that inflates the layout a subclass names, binds its views with ButterKnife, and
 * calls onBecomeVisible when the fragment and its parent are both visible. Both onResume and
 * setUserVisibleHint run the same visibility check. Repeat calls are throttled by intervalMillis,
 * which starts out disabled, so the hook never fires until a subclass sets a real interval.
 */
package app.components;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class FBase extends Fragment {

    private View rootView;

    int defaultIntervalMillis = 3 * 60 * 1000;// 3min
    int disabledInterval = -1;

    public FBase() {
        // Starts disabled (-1), so trackVisibility ignores every call until a subclass assigns an
        // interval such as defaultIntervalMillis.
        intervalMillis = disabledInterval;
    }

    int intervalMillis;
    int visitCount = 1;
    long lastTimeMillis = 0;

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Returns an empty string when the fragment is not attached, because getString would fail
     * without a context.
     */
    public String formatString(@StringRes int id, Object... args) {
        if (!isAdded() || getContext() == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return getString(id);
        }
        return String.format(getString(id), args);
    }

    protected void trackVisibility() {
        boolean value = getUserVisibleHint();
        boolean isParent;
        // A hidden parent counts as not visible, and having no parent counts as visible.
        if (getParentFragment() != null && !getParentFragment().getUserVisibleHint()) {
            isParent = false;
        } else {
            isParent = true;
        }
        boolean isCurrentFragmentVisible = false;
        // 当前Fragment可见 && 当前Fragment的Parent可见 && !disabled
        if (value && (isParent) && intervalMillis != disabledInterval) {
            // The first visible call fires at once. Later ones fire only after more than
            // intervalMillis has passed. For example, with 180000 ms, a revisit after 200000 ms
            // fires and resets the count.
            if (visitCount == 1) {
                isCurrentFragmentVisible = true;
                lastTimeMillis = System.currentTimeMillis();
            } else {
                long currentTimeMillis = System.currentTimeMillis();
                long timeSpan = currentTimeMillis - lastTimeMillis;
                if (timeSpan > intervalMillis) {
                    isCurrentFragmentVisible = true;
                    visitCount = 1;
                    lastTimeMillis = currentTimeMillis;
                }
            }
            // Raised on every visible call, so all calls after the first go through the
            // elapsed-time check.
            visitCount++;
        }
        if (isCurrentFragmentVisible) {
            onBecomeVisible();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        trackVisibility();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        trackVisibility();
    }

    /**
     * Empty hook that subclasses override.
     */
    public void onBecomeVisible() {

    }

}
