/*
 * Callback for delivering a list of record files or an error message.
 */
package com.jy.recorder.oss;

import com.jy.recorder.bean.RecordFileModel;

import java.util.List;

public interface FileListCallback {

    void onFileList(List<RecordFileModel> list);

    void onError(String errorMessage);
}
