/*
 * Fetches dbdown.txt, hotel.png, PicFileList.txt and DishFileList.txt in that order through
 * MySystemConfigure.fetchFile, then calls startFileDownloads. The log is cleared after the first
 * fetch, whose result is not checked, so only failures of the later three are appended.
 */
package app.emenu.com;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * Fetches the setup files in order, then starts the listed downloads.
 */
class SystemSetupThread extends Thread {
    final MySystemConfigure ms; //外部类MySystemConfigure对象引用
    SystemSetupThread(MySystemConfigure ms) {
        this.ms = ms;
    }
    @Override
    public void run() {
        super.run();
        boolean b;
        b= MySystemConfigure.fetchFile(ms,"dbdown.txt");
        ms.logText = "";
        try {
            // Together the sleeps pause four seconds before hotel.png is fetched; an interrupt
            // cuts the pause short.
            Thread.sleep(1000);
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        b= MySystemConfigure.fetchFile(ms,"hotel.png");
        if(!b){
            ms.appendLog("hotel.png Failed\r\n");
        }
        b= MySystemConfigure.fetchFile(ms,"PicFileList.txt");
        if(!b){
            ms.appendLog("PicFileList.txt Failed\r\n");
        }
        b= MySystemConfigure.fetchFile(ms,"DishFileList.txt");
        if(!b){
            ms.appendLog("DishFileList.txt Failed\r\n");
        }
        ms.startFileDownloads();
    }
}
