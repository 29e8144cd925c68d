/*
 * Asks for confirmation before using mobile data, through one static BaseDlg instance shown as a
 * fragment tagged "WifiNetDlg". When the user confirms, the listener receives the state of a
 * do-not-remind checkbox.
 */
package com.jy.recorder.dialog;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.jy.recorder.R;

public class WifiTrafficDlg extends BaseDlg {
    /**
     * Created on the first show call and reused after that; each call replaces its listener.
     */
    private static WifiTrafficDlg instance;
    private AppCompatCheckBox checkBox;
    private WifiTrafficListener listener;

    public interface WifiTrafficListener {
        void onResult(boolean checked);
    }

    public static void show(FragmentActivity context, WifiTrafficListener listener) {
        if (instance == null) {
            instance = new WifiTrafficDlg();
        }
        FragmentTransaction ft = context.getSupportFragmentManager().beginTransaction();
        Fragment prev = context.getSupportFragmentManager().findFragmentByTag("WifiNetDlg");
        if (prev != null) {
            // Any fragment tagged "WifiNetDlg" is removed in the same transaction that adds this
            // dialog.
            ft.remove(prev);
        }
        // The transaction goes on the back stack and is committed by show(ft, tag), under the same
        // tag it searched for.
        ft.addToBackStack(null);
        instance.setListener(listener);
        instance.show(ft, "WifiNetDlg");
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onContentViewCreated(View view) {
        setTitle("提示");
        setContent("当前未连接WIFI，确定使用流量？");
        setLeftText("取消");
        setRightText("确定");
        // The checkbox comes from the dlg_delete layout that getLayoutRes returns and is made
        // visible here.
        this.checkBox = (AppCompatCheckBox) view.findViewById(R.id.dlg_checkbox);
        this.checkBox.setVisibility(0);
        this.checkBox.setText("不再提示");
    }

    @Override
    protected void onRightClick() {
        // The listener receives whether the checkbox is ticked. onContentViewCreated must already
        // have run, or checkBox is null.
        dismiss();
        if (this.listener != null) {
            this.listener.onResult(this.checkBox.isChecked());
        }
    }

    public void setListener(WifiTrafficListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dlg_delete;
    }
}
