/*
 * Runs the app update flow on one AppUpdater instance, which it passes to every listener, handler
 * and task it creates; they reach the dialogs, progress bar, download thread and the progress and
 * downloading fields through it. showUpdateDialog asks whether to download. showDownloadDialog
 * shows a progress dialog and starts a new thread running the download task. installApk hands the
 * package saved at a fixed path to the system installer. The Context given to the constructor must
 * be able to host dialogs and start activities.
 */
package app.emenu.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;

public class AppUpdater {
   private Context context;
   String downloadUrl = "http://203.0.113.2/emenu.apk";
   private Dialog dialog;
   private Dialog progressDialog;
   ProgressBar progressBar;
   boolean downloading = false;
   private Thread downloadThread;
   int progress;
   /**
    * A Handler built without a Looper argument binds to the Looper of the thread that constructs
    * it, so the updater must be created on a thread that has one, such as the UI thread.
    */
   Handler handler = new ProgressHandler(this);
   private Runnable downloadTask = new ApkDownloader(this);
   public void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("软件版本更新");
        builder.setMessage("是否开始下载更新程序包？");
        builder.setPositiveButton("下载", new DialogOkListener(this));
        builder.setNegativeButton("以后再说", new UpdateLaterListener(this));
        dialog = builder.create();
        dialog.show();
    }
	public AppUpdater(Context context)
	{
		this.context=context;
		downloadUrl="http://downloads.example/download.php?file=airwork.apk";

	}
	static   void installApk(AppUpdater updater) {
		File file = new File("/sdcard/YLHT/YLHTEmenu.apk");
		// only an update of this app goes to the installer, which takes it only when it is signed like the app
		android.content.pm.PackageInfo archive = updater.context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
		// If the file is missing, can't be parsed as a package or belongs to another package,
		// nothing happens and no message is shown.
		if (file.exists() && archive != null && updater.context.getPackageName().equals(archive.packageName)) {
			Intent in = new Intent("android.intent.action.VIEW");
			in.setDataAndType(Uri.parse(new StringBuilder("file://").append(file.toString()).toString()), "application/vnd.android.package-archive");
			updater.context.startActivity(in);
		}
	}
	static   void showDownloadDialog(AppUpdater updater) {
		AlertDialog.Builder builder = new AlertDialog.Builder(updater.context);
        builder.setTitle("软件版本更新");
        final LayoutInflater inflater = LayoutInflater.from(updater.context);
        View v = inflater.inflate(R.layout.myprograss, null);
        updater.progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        builder.setView(v);
        builder.setNegativeButton("取消", new DismissFlagListener(updater));
        updater. progressDialog = builder.create();
        updater. progressDialog.show();
        updater.downloadThread = new Thread(updater.downloadTask);
        updater.downloadThread.start();


	}
}
