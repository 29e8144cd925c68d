// Stand-in for SmartRefreshLayout (members under the obfuscated names the callers use): hosts one
// content view; a pull down on the content's top edge refreshes, a pull up on its bottom edge loads
// more, each calling the listener and showing the header or footer until the caller finishes it.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.a.a_2;
import com.scwang.smartrefresh.layout.a.b;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.f.d;
import com.scwang.smartrefresh.layout.f.e;

public class SmartRefreshLayout extends FrameLayout implements j {
    private static b headerCreator;
    private static a_2 footerCreator;

    private View content;
    private View header;
    private View footer;
    private d listener;
    private int[] colorIds;
    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setDefaultRefreshHeaderCreator(b creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(a_2 creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        header = (View) (headerCreator != null ? headerCreator.a(getContext(), this) : new com.scwang.smartrefresh.layout.c.b(getContext()));
        footer = (View) (footerCreator != null ? footerCreator.a(getContext(), this) : new com.scwang.smartrefresh.layout.b.b(getContext()));
        addView(header, new LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        addView(footer, new LayoutParams(-1, -2, Gravity.BOTTOM));
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
        if (colorIds != null && colorIds.length > 0) {
            header.setBackgroundColor(getResources().getColor(colorIds[0]));
            footer.setBackgroundColor(getResources().getColor(colorIds[0]));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && content != null) {
            float pulled = event.getY() - downY;
            int min = com.scwang.smartrefresh.layout.g.b.a(60);
            if (pulled > min && !content.canScrollVertically(-1)) {
                refresh();
            } else if (-pulled > min && !content.canScrollVertically(1)) {
                loadMore();
            }
        }
        return super.dispatchTouchEvent(event);
    }

    private void refresh() {
        if (refreshing || !refreshEnabled || listener == null) return;
        refreshing = true;
        header.setVisibility(VISIBLE);
        listener.a(this);
    }

    private void loadMore() {
        if (loading || refreshing || !loadMoreEnabled || !(listener instanceof e)) return;
        ((f) footer).a(noMoreData);
        footer.setVisibility(VISIBLE);
        if (noMoreData) {
            postDelayed(() -> footer.setVisibility(GONE), 1000);
            return;
        }
        loading = true;
        ((e) listener).b(this);
    }

    /** Sets the refresh listener; an f.e also loads more. */
    public SmartRefreshLayout a(d listener) {
        this.listener = listener;
        return this;
    }

    /** Refreshes after the delay (ms), as if pulled. */
    public boolean e(int delay) {
        return postDelayed(this::refresh, delay);
    }

    /** Refreshes as if pulled. */
    public boolean k() {
        return e(0);
    }

    /** Enables or disables loading more. */
    public SmartRefreshLayout b(boolean enabled) {
        loadMoreEnabled = enabled;
        return this;
    }

    /** Enables or disables refreshing. */
    public SmartRefreshLayout c(boolean enabled) {
        refreshEnabled = enabled;
        return this;
    }

    /** Scrolling options of the real layout; pulling here does not depend on them. */
    public SmartRefreshLayout f(boolean enabled) {
        return this;
    }

    public SmartRefreshLayout l(boolean enabled) {
        return this;
    }

    @Override
    public j c(int... colorIds) {
        this.colorIds = colorIds;
        return this;
    }

    @Override
    public j M(boolean enabled) {
        return b(enabled);
    }

    @Override
    public j N(boolean noMoreData) {
        this.noMoreData = noMoreData;
        return this;
    }

    /** Ends the refresh. */
    public SmartRefreshLayout g() {
        refreshing = false;
        header.setVisibility(GONE);
        return this;
    }

    public SmartRefreshLayout u(boolean success) {
        return g();
    }

    @Override
    public j q() {
        return g();
    }

    /** Ends loading more. */
    public SmartRefreshLayout h() {
        loading = false;
        footer.setVisibility(GONE);
        return this;
    }

    public SmartRefreshLayout v(boolean success) {
        return h();
    }

    /** Ends loading more; there is no more data. */
    public SmartRefreshLayout i() {
        N(true);
        return h();
    }
}
