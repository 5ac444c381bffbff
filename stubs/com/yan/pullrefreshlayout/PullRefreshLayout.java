// Stand-in for PullRefreshLayout (com.yan.pullrefreshlayout): a small working replacement written from the app's calls.
package com.yan.pullrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Stand-in for PullRefreshLayout. It wraps one scrolling child (the target). Dragging down while
 * the target is at its top starts a refresh (onRefresh); dragging up while it is at its bottom
 * starts loading more (onLoading) and shows the footer view at the bottom. Each stays running until
 * refreshComplete / loadMoreComplete.
 */
public class PullRefreshLayout extends FrameLayout {

    private boolean refreshEnable = true;
    private boolean loadMoreEnable = false;
    private boolean refreshing;
    private boolean loading;
    private View footerView;
    private OnRefreshListener onRefreshListener;
    private final int touchSlop;
    private float downY;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshEnable(boolean refreshEnable) {
        this.refreshEnable = refreshEnable;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    /**
     * Puts the footer at the bottom of the layout (hidden until loading starts).
     */
    public void setFooterView(View footer) {
        if (footerView != null && footerView != footer && footerView.getParent() == this) {
            removeView(footerView);
        }
        footerView = footer;
        if (footer.getParent() != this) {
            addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        footer.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void refreshComplete() {
        refreshing = false;
    }

    public void loadMoreComplete() {
        loading = false;
        if (footerView != null) {
            footerView.setVisibility(GONE);
        }
    }

    private View getTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != footerView) {
                return child;
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                checkPull(ev.getY() - downY);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void checkPull(float dy) {
        View target = getTarget();
        if (target == null || onRefreshListener == null || refreshing || loading) {
            return;
        }
        if (dy > touchSlop && refreshEnable && !target.canScrollVertically(-1)) {
            refreshing = true;
            onRefreshListener.onRefresh();
        } else if (dy < -touchSlop && loadMoreEnable && !target.canScrollVertically(1)) {
            loading = true;
            if (footerView != null && footerView.getParent() == this) {
                footerView.setVisibility(VISIBLE);
                footerView.bringToFront();
            }
            onRefreshListener.onLoading();
        }
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoading();
    }
}
