/*
 * Pulls evenly spaced frames from a video between two millisecond times and scales each one to
 * frameWidth, keeping the aspect ratio. Each frame is saved as a JPEG and its path and time are
 * posted to the handler as message 0. cancel may be called from another thread; the volatile flag
 * is checked before each frame, so extraction stops at the next frame.
 */
package com.jy.recorder.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Message;

import com.jy.recorder.bean.VideoEditInfo;

public class VideoFrameExtractor
{
	private int frameWidth;

	private int frameCount;
	
	private Handler handler;

	/** 是否已经取消 */
	private volatile boolean cancelled;

	/**
	 * 创建帧提取器
	 * 
	 * @param frameWidth 宽度
	 * @param frameCount	提取的帧的数量
	 * @param handler   通知回调
	 */
	public VideoFrameExtractor(int frameWidth, int frameCount,Handler handler)
	{
		this.handler = handler;
		this.frameWidth = frameWidth;
		this.frameCount=frameCount;
	}

	/**
	 * 提取帧, 存放到toFilePath
	 * @param filePath	源文件路径
	 * @param toFilePath	需要提取文件保存路径，这里为图片缓存路径
	 * @param startSecond	起始时间ms
	 * @param endSecond	  结束时间ms
	 */
	public void extractFrames(String filePath,String toFilePath,long startSecond,long endSecond,int frameCount)
	{
		long start=startSecond;
		long end=endSecond;

		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
		retriever.setDataSource(filePath);
		// The spacing is whole milliseconds over frameCount-1 gaps, so 0 to 10000 with 11 frames
		// gives d = 1000 and frames at 0, 1000 … 10000.
		int fcount = frameCount -1;
		long d = (end - start) / fcount;

		long t ;
		for(int i=0;i<frameCount;i++){
			if (cancelled) {
				break;
			}
			t = start+i*d;
			if(i==fcount){

				// When frames are more than a second apart, the last one is taken 800 ms before
				// the end, e.g. d = 2000 with end 20000 gives 19200.
				if(d>1000){
					t =end-800;
					String path = captureFrame(retriever, t, toFilePath);
					postFrame(path, t);
				}
				else{
					String path = captureFrame(retriever, end, toFilePath);
					postFrame(path, end);
				}

			}
			else {
				String path = captureFrame(retriever, t, toFilePath);
				postFrame(path, t);
			}
		}
		} finally {
			try { retriever.release(); } catch (java.io.IOException ignored) { }
		}
	}

	private void postFrame(String path,long time){
		VideoEditInfo e = new VideoEditInfo();
		e.path =path;
		e.time = time;
		Message msg = handler.obtainMessage(0);
		msg.obj = e;
		handler.sendMessage(msg);
	}

	private String captureFrame(MediaMetadataRetriever retriever, long t, String toPath){
		String itm;
		// The retriever takes microseconds, hence the factor of 1000; the nearest sync frame is
		// returned, so the image may come from a time other than the t that is posted.
		Bitmap bitmap = retriever.getFrameAtTime(t * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

		// A missing frame returns null, and postFrame still sends a message with a null path.
		if (bitmap != null)
		{
			bitmap = scaleBitmap(bitmap);
			itm=BitmapUtils.saveBitmap(bitmap, toPath, System.currentTimeMillis() + "_" + t + ".jpeg");

			if (bitmap != null && !bitmap.isRecycled())
			{
				bitmap.recycle();
			}
			return itm;
		}
		return null;
	}

	private Bitmap scaleBitmap(Bitmap bitmap){
		if(bitmap==null)
			return null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// The same factor applies to both axes, so 1280x720 with frameWidth 160 becomes 160x90;
		// the unscaled bitmap is recycled once it has been copied.
		float v = frameWidth * 1.0f / width;
		Matrix matrix = new Matrix();
		matrix.postScale(v, v);
		Bitmap mBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
		if(!bitmap.isRecycled()){
			bitmap.recycle();
		}
		return mBitmap;
	}

	public void cancel(){
		this.cancelled = true;
	}
}
