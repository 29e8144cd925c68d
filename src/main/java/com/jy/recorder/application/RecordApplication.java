/*
 * The application class, which sets process-wide defaults. At class load it registers the
 * SmartRefreshLayout header and footer factories. In onCreate it creates the activity tracker,
 * configures the Realm database with its migration, and sets up the foreground detector, OSS
 * manager and cache. It keeps a static reference to itself for getInstance. Crash logging is on
 * only after installCrashHandler is called; the handler then writes each stack trace through
 * writeCrashLog.
 */
package com.jy.recorder.application;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.jy.recorder.R;
import com.jy.recorder.activity.ActivityTracker;
import com.jy.recorder.oss.OssManager;
import com.jy.recorder.service.FloatWindowService;
import com.jy.recorder.utils.CrashGuard;
import com.jy.recorder.utils.FileUtils2;
import com.jy.recorder.utils.ForegroundDetector;
import com.jy.recorder.utils.CacheUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public final class RecordApplication extends MultiDexApplication {

    /**
     * Set in attachBaseContext, which runs before onCreate; null before that.
     */
    private static RecordApplication instance;
    public static FloatWindowService floatWindowService = null;
    public static volatile boolean initialized = false;


    // 设置SmartRefreshLayout默认的刷新头部与底部
    static {
        // The static block runs once, when the class loads, before any refresh layout asks for a
        // default header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator.getInstance());
        SmartRefreshLayout.setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator.getInstance());
        // Sets the text of the classic footer's no-more-data state to an empty string.
        com.scwang.smartrefresh.layout.footer.ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
    }

    static RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
        // Sets the layout's primary colors each time a header is created for it.
        layout.setPrimaryColorsId(R.color.refresh_background, R.color.text_gray_light);
        com.scwang.smartrefresh.layout.header.ClassicsHeader header = new com.scwang.smartrefresh.layout.header.ClassicsHeader(context);
        return header;
    }

    static RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
        // Each footer gets a title text size of 20.
        return new com.scwang.smartrefresh.layout.footer.ClassicsFooter(context).setTextSizeTitle(20.0F);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 全局的上下文对象
        instance = this;

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The tracker is created only for what its constructor does with the application; the
        // local variable is never read.
        @SuppressWarnings("unused")
        ActivityTracker sender = new ActivityTracker(this);
        initRealm();

        ForegroundDetector.initialize(this);
        initComponents();

        CacheUtils.init(this);
    }

    /**
     * 配置数据库
     */
    private void initRealm() {
        // Realm.init must run before the default configuration is set.
        Realm.init(this);
        // Schema version 13; opening a database file of a lower version runs RecordMigration.
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .name("record.realm")
                .schemaVersion(13L)
                .migration(new RecordMigration())
                .build());
    }

    public static RecordApplication getInstance() {
        return instance;
    }

    public void installCrashHandler() {
        CrashGuard.install(CrashLogHandler.getInstance());
    }

    static void writeCrashLog(Thread thread, Throwable throwable) {
        // The file name is joined directly onto getLogDir's result, so that path must end with a
        // separator.
        File toWrite = new File(FileUtils2.getLogDir() + "log.txt");
        if (!toWrite.exists()) {
            try {
                // A failure here is only printed; the write below still runs.
                toWrite.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            // FileOutputStream without append overwrites the file, so log.txt holds only the
            // latest crash.
            PrintStream out = new PrintStream(new FileOutputStream(toWrite));
            throwable.printStackTrace(out);
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    private void initComponents() {
        OssManager.getInstance().init(this);
    }

}
