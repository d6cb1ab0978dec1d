/*
 * Updates the system configuration screen from posted messages. For any what other than 28, it
 * dispatches on arg1: 1 starts picture receiving, and 2 re-enables the download button. 98 shows
 * the download text plus the accumulated log, and 99 shows the message text, re-enabling the
 * button unless arg2 is 1. Message 28 with arg1 1 carries a string list that is saved and reported
 * as a server test result.
 */
package app.emenu.com;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import app.ui.util.DialogXmlHelper;

import java.io.IOException;
import java.net.UnknownHostException;
import java.util.List;

class SystemConfigHandler extends Handler {
    final MySystemConfigure ms; //外部类MySystemConfigure对象引用
    SystemConfigHandler(MySystemConfigure ms) {
        this.ms = ms;
    }
    @Override
    // 通过覆写handleMessage 从而确定更新UI的操作
    public void handleMessage(Message msg) {
        int comCode;
        // Values of arg1 other than 1, 2, 98 and 99 are ignored for these messages.
        if (msg.what != 28) {
            switch (msg.arg1) {
                case 1:
                    ms.startPictureReceive();
                    break;
                case 2:
                    ms.downloadButton.setEnabled(true);
                    break;
                case 98:
                    ms.infoText.setText(DialogXmlHelper.findValueByKey("SYS_downloadinfo") + "\r\n" + ms.logText);
                    break;
                case 99:
                    comCode = msg.arg2;
                    String msgOut = (String)(msg.obj);
                    if (comCode == 1) {
                        ms.infoText.setText("  " + msgOut);
                    } else {
                        ms.infoText.setText("  " + msgOut);
                        ms.downloadButton.setEnabled(true);
                    }
                    break;
            }
            return;
        }

        switch (msg.what) {
            case 28:
                List<String> comboText = (List<String>)msg.obj;
                int n;
                n= MySystemConfigure.INITIAL_STATE;
                if (msg.arg1 == 1) {
                    String info;
                    if (comboText != null) {
                        // A null list reports failure. A list whose first string is empty returns
                        // with no message. Otherwise its first three entries go to savePicAndText
                        // and success is shown.
                        if (comboText.get(0).length()>0) {
                            ms.savePicAndText(comboText.get(0),comboText.get(1),comboText.get(2));
                            info = DialogXmlHelper.findValueByKey("StrServerTestOK");
                        }
                        else return;
                    }
                    else {
                        info = DialogXmlHelper.findValueByKey("StrServerTestFail");
                    }
                    ms.showMessage(info);
                }
                break;
        }
    }
}
