/*
 * Defers a subclass's data loading until the fragment is both visible to the user and attached to
 * a created activity, and runs it at most once per instance. Either condition may be met last, so
 * both callbacks call tryLazyLoad, which checks all of them.
 */
package com.jy.recorder.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class LazyFragment extends Fragment {
    private boolean activityCreated;
    /**
     * Never reset, so a recreated view does not trigger another load.
     */
    private boolean dataLoaded;

    protected View rootView;
    private Unbinder unbinder;
    protected Context hostContext;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        hostContext = getActivity();
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    public abstract int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        tryLazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    private void tryLazyLoad() {
        // Example: a visible hint arriving before onActivityCreated is skipped because
        // activityCreated is false, and the later onActivityCreated call then loads.
        if (getUserVisibleHint() && activityCreated && !dataLoaded) {
            lazyLoad();
            dataLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        unbinder.unbind();
        super.onDestroyView();
    }

    @UiThread
    public abstract void lazyLoad();
}
