/*
 * Checks the server version and runs the APK update. send posts the version query, and
 * UpdateCheckHandler calls checkUpdate when a newer version exists. For a forced update
 * checkUpdate starts the download at once; otherwise it creates or shows an UpdateDialog.
 * startDownload passes the URL from VersionInfo and apkPath to DataLoader.download with
 * ApkDownloadHandler, whose success calls installApk. isForced, apkPath, downloadProgress and
 * client are shared with these helper classes in the package.
 */
package com.nornezo.ptyw.request;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.nornezo.ptyw.common.ApiUrls;
import com.nornezo.ptyw.common.DebugLog;
import com.nornezo.ptyw.common.MagicToast;
import com.nornezo.ptyw.common.ProgressDialog;
import com.nornezo.ptyw.common.TipDialog;
import com.nornezo.ptyw.magic.R;
import com.nornezo.ptyw.cache.AsyncMessageHandler;
import com.nornezo.ptyw.cache.DataLoader;
import com.nornezo.ptyw.request.model.VersionInfo;

import java.io.File;
import java.util.Arrays;

/**
 * 软件版本更新请求
 * 
 */
public class UpdateRequest extends BaseRequest {

	Context context;
	public AsyncMessageHandler downloadHandler;
	boolean isForced = false; // 是否强制更新
	private TipDialog updateDialog; // 升级提示框
	ProgressDialog downloadProgress; // 下载进度条

	/**
	 * The field initializer runs before the constructor body, so createDownloadHandler and every
	 * download use 153 unless the field is changed first; changing it later affects
	 * client.download but not the handler already built.
	 */
	public int downloadType = 153; // 下载请求标识
	String apkPath; // APK存放路径

	/**
	 * 构造函数
	 * 
	 * @param context 上下文
	 * @param client DataLoader实例
	 * @param flag 请求标识
	 * @param isMandatory 是否强制更新
	 */
	public UpdateRequest(Context context, DataLoader client, int flag, boolean isMandatory) {
		isForced = isMandatory;

		this.context = context;
		this.client = client;
		this.flag = flag;
		// Both handlers are created after context and flag are assigned, because they keep those
		// values.
		handler = createCheckHandler();
		downloadHandler = createDownloadHandler();

		// The path is prepared at construction, so unmounted storage shows the SD error toast at
		// once and leaves apkPath null; UpdateDialog tries again on confirm.
		prepareApkPath();
	}

	@Override
	protected String getUrl() {
		return ApiUrls.versionUrl();
	}

	/**
	 * 检测版本更新回调
	 * 
	 * @return handler AsyncMessageHandler实例
	 */
	private AsyncMessageHandler createCheckHandler() {
		return new UpdateCheckHandler(this, context, flag);
	}

	/**
	 * 下载APK回调
	 * 
	 * @return handler AsyncMessageHandler实例
	 */
	private AsyncMessageHandler createDownloadHandler() {
		return new ApkDownloadHandler(this, context, downloadType);
	}

	/**
	 * 显示检测更新对话框
	 */
	public void checkUpdate() {
		// For a non-forced update the prompt dialog is created once and kept in updateDialog for
		// later calls.
		if (!isForced) {
			if (updateDialog != null) {
				updateDialog.show();
			} else {
				updateDialog = new UpdateDialog(this, context, R.string.ver_download_tip,
						R.string.ver_download_cancel, R.string.ver_download_confirm);
			}
		} else { // 强制更新，不用给用户取消下载的机会
			// A forced update skips the prompt entirely.
			startDownload();
		}
	}

	/**
	 * 启动软件下载
	 */
	final void startDownload() {
		// The download URL comes from VersionInfo, not from this request's fields.
		VersionInfo info = VersionInfo.getInstance();
		DebugLog.logError(TAG, "cancel:" + apkPath + ", url:" + info.downloadUrl);
		// 先断开上次的下载链接
		client.cancelDownload();
		client.download(downloadHandler, info.downloadUrl, downloadType, apkPath);

		// 重复使用显示进度条
		if (downloadProgress != null) {
			downloadProgress.reset();
		} else { // 首次下载，生成下载进度对话框
			downloadProgress = new DownloadProgressDialog(this, context);
		}
	}

	/**
	 * 关闭当前Activity
	 */
	public void closeActivity() {
		((Activity) context).finish();
	}

	/**
	 * 安装APK文件
	 */
	final void installApk() {
		File apkfile = new File(apkPath);
		// Installation goes ahead only when the file exists and passes the signature check;
		// otherwise it returns, logging only the mismatch.
		if (!apkfile.exists()) {
			return;
		}
		if (!hasSameSignature(apkfile)) {
			DebugLog.logError(TAG, "installApk: signature mismatch");
			return;
		}

		DebugLog.logError(TAG, "installApk:");

		Intent i = new Intent(Intent.ACTION_VIEW);
		// ACTION_VIEW with the APK MIME type passes the file to the system's package installer.
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");

		context.startActivity(i);
	}

	/**
	 * 校验APK签名与当前应用签名一致
	 */
	private boolean hasSameSignature(File apkfile) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo self = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			// Returns true only when the archive parses, has at least one signature, carries this
			// app's package name, and its signature array equals the installed app's element by
			// element in the same order; an unknown own package returns false.
			return archive != null && archive.signatures != null && archive.signatures.length > 0
					&& context.getPackageName().equals(archive.packageName)
					&& Arrays.equals(archive.signatures, self.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 准备apk路径
	 */
	final void prepareApkPath() {
		// 软件根目录
		String sdcardPath;
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			MagicToast.showText(context, context.getResources().getString(R.string.ver_download_sd_error));
			// Returning early leaves apkPath unchanged, which is null on the first call.
			return;
		} else {
			sdcardPath = Environment.getExternalStorageDirectory() + "/";
		}

		// For example, if the storage directory is /storage/emulated/0, apkPath becomes
		// /storage/emulated/0/download/PtywMagic.apk; mkdir creates only that last download
		// directory.
		apkPath = sdcardPath + "download";
		File file = new File(apkPath);
		if (!file.exists()) {
			file.mkdir();
		}
		apkPath += "/PtywMagic.apk";
	}
}
