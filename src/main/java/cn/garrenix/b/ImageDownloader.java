/*
 * Keeps downloaded images as files in a jktp folder under the app cache directory, using file
 * names chosen by the caller. It also counts how many small images of a record are already on
 * disk.
 */
package cn.garrenix.b;

import android.content.Context;

import cn.garrenix.g.ImageUtils;
import cn.garrenix.util.HttpUtils;

import org.apache.http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** 交管图片下载到本机缓存目录 jktp 中，按文件名存取；每条违法最多3张（小图 _s、大图 _b） */
public class ImageDownloader {
	private final File folder;

	public ImageDownloader(Context context) {
		folder = new File(context.getCacheDir(), "jktp");
	}

	public File getFile(String name) {
		return new File(folder, name);
	}

	/** 已下载的小图张数（从第1张起连续） */
	public int countImages(String recordId) {
		String dir = ImageUtils.getFolderName(recordId);
		int n = 0;
		// Counting stops at the first missing index and never goes past 3, so files _s1 and _s3
		// without _s2 give 1.
		while (n < 3 && getFile(dir + "_s" + (n + 1) + ".jpg").isFile()) {
			n++;
		}
		return n;
	}

	/** 下载到文件，服务器没有该图片或网络失败时返回false；在后台线程中调用 */
	public boolean download(String url, String name) {
		File file = getFile(name);
		try {
			HttpResponse response = HttpUtils.get(url);
			// A non-200 reply closes its body and returns false before any folder or file is
			// created.
			if (response.getStatusLine().getStatusCode() != 200) {
				response.getEntity().getContent().close();
				return false;
			}
			// The folder is created lazily, only once a 200 reply arrives.
			folder.mkdirs();
			InputStream in = response.getEntity().getContent();
			try {
				OutputStream out = new FileOutputStream(file);
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0;) {
						out.write(buffer, 0, n);
					}
				} finally {
					out.close();
				}
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			// An I/O failure during the copy removes the partly written file, so a truncated image
			// is not left for countImages or later reads.
			file.delete();
			return false;
		}
	}
}
