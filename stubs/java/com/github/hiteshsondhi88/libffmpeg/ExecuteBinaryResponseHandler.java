// Stands in for FFmpegAndroid's ExecuteBinaryResponseHandler.
package com.github.hiteshsondhi88.libffmpeg;

public interface ExecuteBinaryResponseHandler extends FFmpegExecuteResponseHandler {
}
