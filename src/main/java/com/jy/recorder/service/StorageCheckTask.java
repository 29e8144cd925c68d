/*
 * Timer task that checks free external storage on each period while recording, warning once below
 * 200 MiB and ending the recording below 100 MiB. It shares lowStorageWarned, storageTimer and
 * mainHandler with RecService.
 */
package com.jy.recorder.service;

import android.os.Environment;
import android.os.StatFs;

import com.jy.recorder.manager.FloatWindowManager2;
import com.jy.recorder.manager.FloatWindowManager;
import com.jy.recorder.utils.AppConfig;
import com.jy.recorder.utils.EventBus;

import java.util.TimerTask;

class StorageCheckTask extends TimerTask {
    final RecService service;

    StorageCheckTask(RecService service) {
        this.service = service;
    }

    /**
     * Runs on the Timer thread. Example: a first check at 150 MiB warns, later checks at 150 MiB
     * do nothing, and at 90 MiB the timer is cancelled and 102 is posted.
     */
    @Override
    public void run() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().toString());
        long sectorSize = fs.getBlockSizeLong();
        long freeCapacity = fs.getAvailableBlocksLong() * sectorSize;
        if (!service.lowStorageWarned && freeCapacity < 200 * 1024 * 1024) {
            service.lowStorageWarned = true;
            service.mainHandler.post(this::checkAndRestart);
        } else if (freeCapacity < 100 * 1024 * 1024) {
            service.storageTimer.cancel();
            service.lowStorageWarned = false;
            service.mainHandler.post(this::stopFromTimer);
        }
    }

    final void checkAndRestart() {
        if (FloatWindowManager2.hasFloatPermission(service) && AppConfig.isCutEnabled) {
            FloatWindowManager.removePauseBigWindow(service);
            FloatWindowManager.removeStartBigWindow(service);
            FloatWindowManager.showStorageWindow(service);
        } else {
            service.postRecordUpdate();
            EventBus.getInstance().post(113);
        }
    }

    final void stopFromTimer() {
        service.postRecordUpdate();
        EventBus.getInstance().post(102);
    }
}
