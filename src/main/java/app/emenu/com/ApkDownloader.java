/*
 * Downloads an APK from the URL held by the given AppUpdater and saves it as a file under
 * /sdcard/YLHT/. It reads the stream in 1 KB chunks and after each read stores a percentage in
 * updater.progress and sends message 1 to updater.handler. When the stream ends it sends message
 * 2. Both streams are closed in the finally block, whatever the outcome.
 */
package app.emenu.com;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class ApkDownloader implements Runnable {
    final AppUpdater updater;

    ApkDownloader(AppUpdater aupdt) {
        this.updater = aupdt;
    }

    public void run() {
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(this.updater.downloadUrl);

            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

            conn.setRequestMethod("GET");

            // The server's reported size is the denominator for the percentage; it is -1 when the
            // response gives no length.
            int length = conn.getContentLength();

            is = conn.getInputStream();
            // mkdir creates only the last level of this path, so /sdcard itself must already
            // exist.
            File file = new File("/sdcard/YLHT/");
            if(file.exists() != true) {
                file.mkdir();
            }

            String apkFile = "/sdcard/YLHT/YLHTEmenu.apk";
            fos = new FileOutputStream(
                    new File(apkFile));
            int count = 0;

            byte[] buf = new byte[1024];

            // The loop repeats only while updater.downloading is false, so setting that flag to
            // true stops the download after the current chunk; reaching end of stream also exits,
            // through the break.
            do {
                int numread = is.read(buf);
                count += numread;

                // For example, 512 bytes read of a 2048-byte body gives 512 / 2048 * 100 = 25.
                this.updater.progress = (int) ((((float) count)
                                            / length) * 100);

                // 1: progress changed
                this.updater.handler.sendEmptyMessage(1);
                if (numread > 0) {
                    fos.write(buf, 0, numread);
                } else {

                    // 2: download finished
                    this.updater.handler.sendEmptyMessage(2);

                    break;
                }
            } while (!this.updater.downloading);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
