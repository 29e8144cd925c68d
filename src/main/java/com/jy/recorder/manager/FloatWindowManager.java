/*
 * Creates, tracks and removes the app's overlay windows through one cached WindowManager: a small
 * window pinned top-left, several centred windows, a full-screen window, a camera window and a
 * toast near the bottom. Each view and its LayoutParams live in static fields, so the whole app
 * shares one of each window. A show method adds a window only while its field is null, and a
 * remove method clears the field so the next show builds a fresh view. The centred windows share
 * bigParams, which is built by whichever of them is shown first. Most show methods first require
 * overlay permission, and getMemoryUsage is a separate helper that turns /proc/meminfo and
 * ActivityManager data into a percentage string.
 */
package com.jy.recorder.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.jy.recorder.R;
import com.jy.recorder.application.RecordApplication;
import com.jy.recorder.bean.CropRect;
import com.jy.recorder.bean.RecordModel;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.view.FloatCameraWindowView;
import com.jy.recorder.view.FloatDeleteWindowView;
import com.jy.recorder.view.FloatJieTuWindowView;
import com.jy.recorder.view.FloatPauseBigWindowView;
import com.jy.recorder.view.FloatSmallWindowView;
import com.jy.recorder.view.FloatStartBigWindowView;
import com.jy.recorder.view.FloatStopBigWindowView;
import com.jy.recorder.view.FloatStorageWindowView;
import com.jy.recorder.view.FloatTipWindowView;
import com.jy.recorder.view.ToastWindowView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * 管理悬浮窗的类
 */
public class FloatWindowManager {
  private static final String TAG = "JIYW-MyWindowManager";
  /**
   * Cached on first use by getWindowManager and reused for every add and remove, whatever Context
   * later callers pass.
   */
  private static WindowManager windowManager;
  private static FloatSmallWindowView smallWindowView;
  private static FloatStartBigWindowView startBigWindowView;
  private static FloatStopBigWindowView stopBigWindowView;
  private static FloatPauseBigWindowView pauseBigWindowView;
  private static FloatJieTuWindowView jieTuWindowView;
  private static FloatDeleteWindowView deleteWindowView;
  private static FloatStorageWindowView storageWindowView;
  private static ToastWindowView toastWindowView;
  private static FloatTipWindowView tipWindowView;
  /**
   * Public, unlike the other view fields, so code outside this class can reach the live camera
   * window; it is null whenever that window is not shown.
   */
  public static FloatCameraWindowView cameraWindowView;

  private static WindowManager.LayoutParams smallParams;
  /**
   * Shared by the tip, start, stop, pause, delete and storage windows. Only the first of them
   * shown while it is null fills it in, so later ones inherit that size and position; e.g. if the
   * storage window comes first, the others also get half the screen width and height.
   */
  private static WindowManager.LayoutParams bigParams;
  private static WindowManager.LayoutParams cameraParams;
  private static WindowManager.LayoutParams toastParams;
  /**
   * The only params field reset on removal, by removeJieTuWindow; this class never resets the
   * other params fields once they are built.
   */
  private static WindowManager.LayoutParams jieTuParams;

  /**
   * Cached like windowManager; used only by getAvailMemory.
   */
  private static ActivityManager activityManager;

  /**
   * 显示小悬浮窗
   */
  public static void showSmallWindow(Context context) {
    // Only the cut setting gates this window; nothing is shown while it is off.
    if (!AppConfig.isCutEnabled) return;
    Log.i("SPARKE", "createSmallFloatWindow: floatSmallWindowView==null-" + (smallWindowView == null));
    // The WindowManager comes from the application instance, while the view itself is built with
    // the caller's context.
    WindowManager windowManager = getWindowManager(RecordApplication.getInstance());
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    int screenHeight = windowManager.getDefaultDisplay().getHeight();
    // A second call while the window exists changes nothing, so at most one small window is
    // attached at a time.
    if (smallWindowView == null) {
      smallWindowView = new FloatSmallWindowView(context);
      if (smallParams == null) {
        smallParams = new WindowManager.LayoutParams();
        setOverlayType(smallParams);
        smallParams.format = PixelFormat.RGBA_8888;
        // FLAG_NOT_FOCUSABLE keeps key input with the app underneath, and FLAG_NOT_TOUCH_MODAL
        // lets touches outside the window reach the windows behind it.
        smallParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        smallParams.gravity = Gravity.LEFT|Gravity.TOP;
        smallParams.width = (int) FloatSmallWindowView.viewWidth;
        smallParams.height = (int) FloatSmallWindowView.viewHeight;
        // With LEFT|TOP gravity this starts at the right edge, a third of the way down: on a
        // 1080x2340 display, x = 1080 and y = 780.
        smallParams.x = screenWidth;
        smallParams.y = screenHeight/3;
      }
      smallWindowView.setParams(smallParams);
      windowManager.addView(smallWindowView, smallParams);
    }
  }
  /**
   * 显示提示悬浮窗
   */
  public static void showTipWindow(Context context) {
    if (!hasFloatPermission(context)) {
      return;
    }
    WindowManager windowManager = getWindowManager(context);
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    int screenHeight = windowManager.getDefaultDisplay().getHeight();
    if (tipWindowView == null) {
      tipWindowView = new FloatTipWindowView(context);
      // bigParams may already exist from another centred window; in that case its size and
      // position are reused unchanged.
      if (bigParams == null) {
        bigParams = new WindowManager.LayoutParams();
        setOverlayType(bigParams);

        bigParams.format = PixelFormat.RGBA_8888;
        bigParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bigParams.gravity = Gravity.CENTER;
        // Sized from the start window's dimensions, not from the tip view's own.
        bigParams.width = (int) FloatStartBigWindowView.viewWidth;
        bigParams.height = (int) FloatStartBigWindowView.viewHeight;
        // With CENTER gravity, x and y are offsets from the centre; on a 1080x2340 display this
        // gives x = 1080 and y = 1170.
        bigParams.x = screenWidth;
        bigParams.y = screenHeight/2;
      }
      tipWindowView.setParams(bigParams);
      windowManager.addView(tipWindowView, bigParams);
    }
  }

  /**
   * 显示大悬浮窗
   */
  public static void showStartBigWindow(Context context, CropRect cropRect) {
    if (!hasFloatPermission(context)) {
      return;
    }
    WindowManager windowManager = getWindowManager(context);
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    int screenHeight = windowManager.getDefaultDisplay().getHeight();
    // Only one start window at a time; the cropRect of a repeated call is ignored while one
    // exists.
    if (startBigWindowView == null) {
      startBigWindowView = new FloatStartBigWindowView(context, cropRect);
      if (bigParams == null) {
        bigParams = new WindowManager.LayoutParams();
        setOverlayType(bigParams);

        bigParams.format = PixelFormat.RGBA_8888;
        bigParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bigParams.gravity = Gravity.CENTER;
        bigParams.width = (int) FloatStartBigWindowView.viewWidth;
        bigParams.height = (int) FloatStartBigWindowView.viewHeight;
        bigParams.x = screenWidth;
        bigParams.y = screenHeight/2 ;
      }
      startBigWindowView.setParams(bigParams);
      windowManager.addView(startBigWindowView, bigParams);
    }
  }

  /**
   * 显示结束悬浮窗
   */
  public static void showStopBigWindow(Context context, CropRect cropRect) {
    WindowManager windowManager = getWindowManager(context);
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    int screenHeight = windowManager.getDefaultDisplay().getHeight();
    // Reuses bigParams when present; if this is the first centred window, they are built from the
    // start window's size.
    if (stopBigWindowView == null) {
      stopBigWindowView = new FloatStopBigWindowView(context, cropRect);
      if (bigParams == null) {
        bigParams = new WindowManager.LayoutParams();
        setOverlayType(bigParams);

        bigParams.format = PixelFormat.RGBA_8888;
        bigParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bigParams.gravity = Gravity.CENTER;
        bigParams.width = (int) FloatStartBigWindowView.viewWidth;
        bigParams.height = (int) FloatStartBigWindowView.viewHeight;
        bigParams.x = screenWidth;
        bigParams.y = screenHeight/2;
      }
      stopBigWindowView.setParams(bigParams);
      windowManager.addView(stopBigWindowView, bigParams);
    }
  }

  /**
   * Shows the pause window; like the start window it takes a CropRect and is added only if it is
   * not already present.
   */
  public static void showPauseBigWindow(Context context, CropRect cropRect) {
    if (!hasFloatPermission(context)) {
      return;
    }
    WindowManager windowManager = getWindowManager(context);
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    int screenHeight = windowManager.getDefaultDisplay().getHeight();
    if (pauseBigWindowView == null) {
      pauseBigWindowView = new FloatPauseBigWindowView(context, cropRect);
      if (bigParams == null) {
        bigParams = new WindowManager.LayoutParams();
        setOverlayType(bigParams);

        bigParams.format = PixelFormat.RGBA_8888;
        bigParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bigParams.gravity = Gravity.CENTER;
        // Only this builder sizes bigParams from the pause view, and that size applies only if the
        // pause window is the first centred window shown.
        bigParams.width = (int) FloatPauseBigWindowView.viewWidth;
        bigParams.height = (int) FloatPauseBigWindowView.viewHeight;
        bigParams.x = screenWidth;
        bigParams.y = screenHeight / 2;
      }
      pauseBigWindowView.setParams(bigParams);
      windowManager.addView(pauseBigWindowView, bigParams);
    }
  }

  /**
   * 显示截图悬浮窗
   */
  public static void showJieTuWindow(Context context, Bitmap bitmap, RecordModel recordModel){
    if(!hasFloatPermission(context)) return;
    WindowManager windowManager = getWindowManager(context);
    // The bitmap and recordModel reach the view only when it is created; a call made while the
    // window exists drops them.
    if (jieTuWindowView == null) {
      jieTuWindowView = new FloatJieTuWindowView(context, bitmap,recordModel);
      if (jieTuParams == null) {
        jieTuParams = new WindowManager.LayoutParams();
        setOverlayType(jieTuParams);

        jieTuParams.format = PixelFormat.RGBA_8888;
        // FLAG_LAYOUT_IN_SCREEN, FLAG_FULLSCREEN and the MATCH_PARENT size make this window cover
        // the whole display and hide the status bar while it is shown.
        jieTuParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN;
        jieTuParams.gravity = Gravity.CENTER;
        jieTuParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        jieTuParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
      }
      jieTuWindowView.setParams(jieTuParams);
      windowManager.addView(jieTuWindowView, jieTuParams);
    }
  }
  /**
   * 显示吐丝悬浮窗
   */
  public static void showToast(Context context, String content) {
    if(!hasFloatPermission(context)) return;
    WindowManager windowManager = getWindowManager(context);
    // This class never clears toastWindowView, so after the first call every later call reuses the
    // same view.
    if (toastWindowView == null) {
      toastWindowView = new ToastWindowView(context);
      if (toastParams == null) {
        toastParams = new WindowManager.LayoutParams();
        setOverlayType(toastParams);

        toastParams.format = PixelFormat.RGBA_8888;
        toastParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        toastParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        toastParams.width  = WindowManager.LayoutParams.WRAP_CONTENT;
        toastParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With BOTTOM gravity, y lifts the toast by the dp_64 dimension above the bottom edge.
        toastParams.y = context.getResources().getDimensionPixelSize(R.dimen.dp_64);
      }
    }
    // The text is updated on every call, even when the window is already on screen.
    toastWindowView.setContent(content);
    // Because the field stays non-null, the view's own isCreated state decides whether addView
    // runs again.
    if (!toastWindowView.isCreated()) {
      windowManager.addView(toastWindowView, toastParams);
    }
  }

  /**
   * 显示删除悬浮窗
   */

  public static void showDeleteWindow(Context context) {
    if (!hasFloatPermission(context)) {
      return;
    }
    WindowManager windowManager = getWindowManager(context);
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    int screenHeight = windowManager.getDefaultDisplay().getHeight();
    if (deleteWindowView == null) {
      deleteWindowView = new FloatDeleteWindowView(context);
      if (bigParams == null) {
        bigParams = new WindowManager.LayoutParams();
        setOverlayType(bigParams);

        bigParams.format = PixelFormat.RGBA_8888;
        bigParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bigParams.gravity = Gravity.CENTER;
        // Like the tip window, this takes the start window's size when it is the first to build
        // bigParams.
        bigParams.width = (int) FloatStartBigWindowView.viewWidth;
        bigParams.height = (int) FloatStartBigWindowView.viewHeight;
        bigParams.x = screenWidth;
        bigParams.y = screenHeight / 2;
      }
      deleteWindowView.setParams(bigParams);
      windowManager.addView(deleteWindowView, bigParams);
    }
  }
  /**
   * 显示存储悬浮窗
   */

  public static void showStorageWindow(Context context) {
    if (!hasFloatPermission(context)) {
      return;
    }
    WindowManager windowManager = getWindowManager(context);
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    int screenHeight = windowManager.getDefaultDisplay().getHeight();
    if (storageWindowView == null) {
      storageWindowView = new FloatStorageWindowView(context);
      if (bigParams == null) {
        bigParams = new WindowManager.LayoutParams();
        setOverlayType(bigParams);

        bigParams.format = PixelFormat.RGBA_8888;
        bigParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        bigParams.gravity = Gravity.CENTER;
        // This builder alone sizes bigParams from the screen: half the width and half the height,
        // e.g. 540x1170 on a 1080x2340 display, with offsets of 540 and 1170 from the centre.
        bigParams.width = screenWidth / 2;
        bigParams.height = screenHeight / 2;
        bigParams.x = screenWidth / 2;
        bigParams.y = screenHeight /2;
      }
      storageWindowView.setParams(bigParams);
      windowManager.addView(storageWindowView, bigParams);
    }
  }

  /**
   * True while the start window's view exists, that is, between showStartBigWindow and
   * removeStartBigWindow.
   */
  public static boolean hasStartBigWindow(){
    return startBigWindowView != null;
  }

  public static boolean hasStopBigWindow(){
    return stopBigWindowView != null;
  }

  /**
   * 显示摄像头悬浮窗
   */
  public static void showCameraWindow(Context context) {
    if (!hasFloatPermission(context)) {
      return;
    }
    WindowManager windowManager = getWindowManager(context);
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    int screenHeight = windowManager.getDefaultDisplay().getHeight();
    if (cameraWindowView == null) {
      cameraWindowView = new FloatCameraWindowView(context);
      if (cameraParams == null) {
        cameraParams = new WindowManager.LayoutParams();
        setOverlayType(cameraParams);

        cameraParams.format = PixelFormat.RGBA_8888;
        cameraParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The camera window is placed like the small window: top-left gravity, x at the screen
        // width and y halfway down.
        cameraParams.gravity = Gravity.LEFT|Gravity.TOP;
        cameraParams.width = (int) FloatCameraWindowView.viewWidth;
        cameraParams.height = (int) FloatCameraWindowView.viewHeight;
        cameraParams.x = screenWidth;
        cameraParams.y = screenHeight / 2;
      }
      cameraWindowView.setParams(cameraParams);
      windowManager.addView(cameraWindowView, cameraParams);
    }
  }
  /**
   * 移除小悬浮窗
   */
  public static void removeSmallWindow(Context context) {
    // Any exception from removeView is swallowed and the field is cleared anyway, so a failed
    // removal does not stop a later showSmallWindow from adding a new view.
    if (smallWindowView != null) {
      WindowManager windowManager = getWindowManager(context);
      try{
        windowManager.removeView(smallWindowView);
      }catch(Exception e){

      }
      smallWindowView = null;
    }
  }

  /**
   * Same as removeSmallWindow but logs the field state first; inside removeAllWindows it runs
   * after removeSmallWindow has already cleared the field, so there it only logs.
   */
  public static void removeSmallWindowLogged(Context context) {
        Log.i("SPARKE", "removeSmallAndParamsFloatWindow: floatSmallWindowView != null-" + (smallWindowView != null));
        if (smallWindowView != null) {
          WindowManager windowManager = getWindowManager(context);
          try{
            windowManager.removeView(smallWindowView);
          }catch(Exception e){

          }
          smallWindowView = null;
        }
      }
  /**
   * Same pattern as removeSmallWindow; bigParams is kept, so a later centred window reuses it.
   */
  public static void removeStopBigWindow(Context context) {
    if (stopBigWindowView != null) {
      WindowManager windowManager = getWindowManager(context);
      try{
        windowManager.removeView(stopBigWindowView);
      }catch(Exception e){

      }
      stopBigWindowView = null;
    }
  }
  public static void removeStartBigWindow(Context context) {
      if (startBigWindowView != null) {
        WindowManager windowManager = getWindowManager(context);
        try{
          windowManager.removeView(startBigWindowView);
        }catch(Exception e){

        }
        startBigWindowView = null;
      }
    }
  public static void removePauseBigWindow(Context context) {
      if (pauseBigWindowView != null) {
        WindowManager windowManager = getWindowManager(context);
        try{
          windowManager.removeView(pauseBigWindowView);
        }catch(Exception e){

        }
        pauseBigWindowView = null;
      }
    }
  public static void removeDeleteWindow(Context context) {
    if (deleteWindowView != null) {
      WindowManager windowManager = getWindowManager(context);
      try{
        windowManager.removeView(deleteWindowView);
      }catch(Exception e){

      }
      deleteWindowView = null;
    }
  }
  public static void removeStorageWindow(Context context) {
      if (storageWindowView != null) {
        WindowManager windowManager = getWindowManager(context);
        try{
          windowManager.removeView(storageWindowView);
        }catch(Exception e){

        }
        storageWindowView = null;
      }
    }
  /**
   * 移除提示悬浮窗
   */
  public static void removeTipWindow(Context context) {
    if (tipWindowView != null) {
      WindowManager windowManager = getWindowManager(context);
      windowManager.removeView(tipWindowView);
      tipWindowView = null;
    }
  }
  /**
   * 移除摄像头悬浮窗
   */
  public static void removeCameraWindow(Context context) {
    if (cameraWindowView != null) {
      WindowManager windowManager = getWindowManager(context);
      try{
        windowManager.removeView(cameraWindowView);
      }catch(Exception e){

      }

      cameraWindowView = null;
    }
  }
  /**
   * 移除截图悬浮窗
   */
  public static void removeJieTuWindow(Context context){
    if (jieTuWindowView != null) {
      WindowManager windowManager = getWindowManager(context);
      try{
        windowManager.removeView(jieTuWindowView);
      }catch(Exception e){

      }
      // Clearing jieTuParams too means the next showJieTuWindow rebuilds its full-screen params
      // from scratch.
      jieTuWindowView = null;
      jieTuParams = null;
    }
  }
  /**
   * 判断截图悬浮窗是否存在
   */
  public static boolean hasJieTuWindow(){
    return jieTuWindowView != null;
  }
  /**
   * 判断摄像头悬浮窗是否存在
   */
  public static boolean hasCameraWindow() {
    return cameraWindowView != null;
  }
  /**
   * 判断小悬浮窗是否存在。
   */
  public static boolean hasSmallWindow() {
    Log.d("SPARKE", "isExistSmallFloatView:" + (smallWindowView != null));
    return smallWindowView != null;
  }
  private static boolean hasFloatPermission(Context context) {
    // Delegates to FloatWindowManager2, the same check RecordManager uses.
    return FloatWindowManager2.hasFloatPermission(context);
  }
  /**
   * 将所有悬浮窗从屏幕上移除。
   */
  public static void removeAllWindows(Context context) {
    // Each remove is skipped for a window whose field is null, so this can be called whatever is
    // showing; the toast view is not touched here.
    removeSmallWindow(context);
    removeCameraWindow(context);
    removeDeleteWindow(context);
    removeJieTuWindow(context);
    removePauseBigWindow(context);
    removeSmallWindowLogged(context);
    removeStartBigWindow(context);
    removeStopBigWindow(context);
    removeStorageWindow(context);
    removeTipWindow(context);
  }

  /**
   * 如果WindowManager还未创建，则创建一个新的WindowManager返回。否则返回当前已创建的WindowManager。
   */
  public static WindowManager getWindowManager(Context context) {
    // The first Context passed decides which WindowManager is cached; contexts passed later are
    // ignored.
    if (windowManager == null) {
      windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
    return windowManager;
  }

  /**
   * 如果ActivityManager还未创建，则创建一个新的ActivityManager返回。否则返回当前已创建的ActivityManager。
   */
  private static ActivityManager getActivityManager(Context context) {
    if (activityManager == null) {
      activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }
    return activityManager;
  }

  /**
   * 返回已用内存占总内存的百分比
   */
  public static String getMemoryUsage(Context context) {
    try {
      // Reads only the first line of /proc/meminfo, which the code expects to hold the MemTotal
      // entry, e.g. "MemTotal: 3812344 kB".
      FileReader localFileReader = new FileReader("/proc/meminfo");
      BufferedReader localBufferedReader =  new BufferedReader(localFileReader, 2048);
      String str2 = localBufferedReader.readLine();
      int startIndex = str2.indexOf("MemTotal:");
      String totalMemory = str2.substring(startIndex);
      localBufferedReader.close();
      // Stripping every non-digit leaves the total in kB, e.g. 3812344.
      long totalMemorySize = Integer.parseInt(totalMemory.replaceAll("\\D+", ""));
      // availMem is in bytes, so dividing by 1024 puts both values in kB.
      long availableMemorySize = getAvailMemory(context) / 1024;
      // Used share, truncated: with 4,000,000 kB total and 1,000,000 kB available, (3,000,000 /
      // 4,000,000) * 100 = 75, giving "75%".
      int percent = (int) (((totalMemorySize - availableMemorySize) / (float) totalMemorySize) * 100);
      return percent + "%";
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Reached only after an IOException; the caller then gets this fixed label instead of a
    // percentage.
    return "悬浮窗";
  }

  /**
   * 获取当前可用内存，返回数据以字节为单位。
   */
  private static long getAvailMemory(Context context) {
    // getMemoryInfo fills in the MemoryInfo passed to it rather than returning a new one.
    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
    getActivityManager(context).getMemoryInfo(mi);
    return mi.availMem;
  }
  private static void setOverlayType(WindowManager.LayoutParams params) {
    // From Android O on, TYPE_APPLICATION_OVERLAY is the overlay type apps must use; earlier
    // releases take TYPE_PHONE.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
    } else {
      params.type = WindowManager.LayoutParams.TYPE_PHONE;
    }
  }

}
