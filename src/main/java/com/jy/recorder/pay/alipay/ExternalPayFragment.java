/*
 * Fragment with no logic of its own that inflates the pay_external layout without attaching it,
 * leaving the fragment manager to add the view to its container.
 */
package com.jy.recorder.pay.alipay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jy.recorder.R;

public class ExternalPayFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pay_external, container, false);
        return view;
    }
}
