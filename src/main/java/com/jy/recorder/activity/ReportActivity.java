/*
 * Lets a logged-in user choose a reason for reporting another user. start checks login and the
 * reported user's union id before opening the screen. Tapping one of the fixed reasons writes it
 * into the passed ReportBean and hands the bean to ReportUpActivity, and a RESULT_OK coming back
 * closes this screen too.
 */
package com.jy.recorder.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jy.recorder.R;
import com.jy.recorder.base.BaseActivity;
import com.jy.recorder.bean.ReportBean;
import com.jy.recorder.db.UserPrefs;

public class ReportActivity extends BaseActivity {
    @BindView(R.id.iv_back) ImageView      ivBack;
    @BindView(R.id.lv_list) ListView lvList;
    private ReportBean report;
    /**
     * Shown in this order, so a list position indexes straight into this array.
     */
    private String[] reasons = {"色情低俗", "政治敏感", "违法犯罪", "垃圾信息", "涉嫌诈骗", "侮辱他人"};

    public static void start(Activity activity, ReportBean reportBean) {
        // Logged-out users are sent to the login screen instead; a bean with an empty union id is
        // dropped without any message.
        if (!UserPrefs.isLoggedIn(activity)) {
            LoginActivity.launch(activity, true);
            return;
        }
        if(TextUtils.isEmpty(reportBean.getUserUnionId()))
            return;
        Intent intent = new Intent(activity, ReportActivity.class);
        intent.putExtra("report", reportBean);
        activity.startActivity(intent);
    }

    @Override public void initViews() {
        report = (ReportBean) getIntent().getSerializableExtra("report");
        lvList.setAdapter(new ArrayAdapter(this, R.layout.item_report, R.id.tv_content, reasons));
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The same deserialized bean is updated in place, so choosing another reason after
                // returning overwrites the earlier one.
                report.setReason(reasons[position]);
                ReportUpActivity.start(ReportActivity.this, report);
            }
        });
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK finishes this screen, whatever the request code.
        if (resultCode == RESULT_OK)
            finish();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_report;
    }

    @OnClick(R.id.iv_back) public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
}
