/*
 * Downloads a URL, passed through ApiServer.rewrite, with a blocking HTTP GET on the caller's
 * thread, and saves the bytes as a timestamp-named .jpg in a chexingwuyou folder on external
 * storage. Results go to the IDownload listener set through setDownloadListener: success with the
 * saved path, or failure with a message raised inside executeDownload. The failure paths call the
 * listener without a null check, so it must be set before download is called.
 */
package cn.garrenix.chexingwuyou_hybrid;

import android.os.Environment;

import com.lzy.okgo.ApiServer;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownload {

	/**
	 * 文件下载完成的回调函数
	 *
	 */
	public interface IDownload {
		public void downloadSuccess(String imagePath);
		public void downloadFail(String errorMsg);
	}
	
	private IDownload downloadListener;

	/**
	 * 开始下载文件
	 * @param fileUrl 文件下载的路径
	 */
	public void download(String fileUrl) {
		String imagePath = executeDownload(fileUrl);
		// Failures were already reported inside executeDownload, so this handles only success.
		if(imagePath != null && downloadListener != null){
			downloadListener.downloadSuccess(imagePath);
		}
	}
	
	/**
	 * 执行下载文件，并保存到sd卡中
	 * @param fileUrl 下载文件的路径
	 * @return 下载文件在sd卡中保存的路径
	 */
	private String executeDownload(String fileUrl){
		HttpURLConnection conn = null;
		InputStream is = null;
		BufferedOutputStream output = null;
		try {
			//从fileUrl路径下载文件
			URL myFileUrl = new URL(ApiServer.rewrite(fileUrl));
			conn = (HttpURLConnection) myFileUrl.openConnection();
			conn.setRequestMethod("GET");
			// Only the connect timeout is set here; reads use the connection's default timeout.
			conn.setConnectTimeout(10000);
			// Any status other than 200, such as a redirect or 206, is treated as failure.
			if (conn.getResponseCode() != 200){
				downloadListener.downloadFail("网络请求失败");
				return null;
			}
			is = conn.getInputStream();
			//获得要保存到sd卡中的文件路径
			String imagePath = getImagePath();
			if(imagePath == null){
				downloadListener.downloadFail("没有获取到sd卡");
				return null;
			}
			//创建输出流
			File file = new File(imagePath);
			output = new BufferedOutputStream(new FileOutputStream(file));
			byte[] buffer = new byte[4096];
			int len = 0;
			//开始读取网络文件的数据流并写入文件
			while ((len = is.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			//依次关闭输入流/输出流
			is.close();
			output.flush();
			output.close();
			return imagePath;
		} catch (Exception e) {
			e.printStackTrace();
			downloadListener.downloadFail("保存图片出现异常，请检查网络连接或稍后再试");
			return null;
		} finally {
			// This runs on every path, so the streams and the connection are released even after
			// an exception.
			closeQuietly(output);
			closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/**
	 * Null is skipped and an IOException from close is ignored, so cleanup cannot replace the
	 * method's result.
	 */
	private static void closeQuietly(Closeable c) {
		if (c == null) {
			return;
		}
		try {
			c.close();
		} catch (IOException ignored) {
		}
	}

	/**
	 * 获得当前应用程序在sd卡中的路径
	 * @return sd卡中的路径
	 */
	private String getImagePath() {
		//判断sd卡是否存在
		if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
			//查询sd卡路径
			String path = Environment.getExternalStorageDirectory().getAbsolutePath();
			//拼装当前应用程序在sd卡中的路径
			path += "/chexingwuyou/";
			//如果对应路径不存在，则创建
			File file = new File(path);
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
			// The result looks like <storage root>/chexingwuyou/<millis>.jpg, so two downloads in
			// the same millisecond get the same name.
			return path + System.currentTimeMillis() + ".jpg";
		}
		// Null means storage is not mounted; the caller reports this as a failure.
		return null;
	}

	public void setDownloadListener(IDownload listener) {
		this.downloadListener = listener;
	}
}
