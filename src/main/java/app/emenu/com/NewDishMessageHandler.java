/*
 * Acts on messages for NewDishFunOpreate on the handler's thread. For what 28, obj is a list of
 * server lines in which index 0 is always skipped, and arg1 picks one of three outcomes: a login
 * result, info text to show, or a new set of require codes. A null list means no reply, and each
 * kind handles that differently. Any other what or arg1 value does nothing.
 */
package app.emenu.com;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import app.ui.util.DialogXmlHelper;

import java.util.List;

class NewDishMessageHandler extends Handler {

    final NewDishFunOpreate opreate;

    NewDishMessageHandler(NewDishFunOpreate NewDishFunOpreate) {
        opreate = NewDishFunOpreate;
    }

    /**
     * 处理服务器返回结果：what 为 28 时按 arg1 区分响应类型，为 29 时转交 text1~text4
     * @param msg Message：
     */
    @Override
    public void handleMessage(Message msg) {
        String text1;
        String text2;
        String text3;
        String text4;
        List<String> items;
        // data stays empty unless the login succeeds, so a failed login clears the session token.
        String data = "";
        switch (msg.what) {
            case 28:
                // This is an unchecked cast, so obj must be a List of String or null.
                items = (List<String>) msg.obj;
                int loginStatus = msg.arg1;

                switch (loginStatus) {
                    case 1:

                        if (items != null){
                            String info;
                            // The first character of item 1 is the status and the rest is server
                            // text; for example "1Welcome" gives Comm_login_ok followed by
                            // "Welcome". The list needs at least two entries and a non-empty item
                            // 1.
                            if (items.get(1).substring(0,1).equals("1")) {
                                info = DialogXmlHelper.findValueByKey("Comm_login_ok") + items.get(1).substring(1);
                                data = opreate.userName;
                            } else {
                                info = DialogXmlHelper.findValueByKey("Comm_login_fail") + items.get(1).substring(1);
                            }
                            AppConfig.sessionToken = data;
                            // The back button is looked up in the action bar's custom view, so
                            // that view must contain R.id.back.
                            Button btn = (Button) opreate.getActionBar().getCustomView().findViewById(R.id.back);
                            // The back button shows "[token]" followed by the table name, for
                            // example "[anna]12".
                            btn.setText("[" + AppConfig.sessionToken + "]" + AppConfig.tableName);
                            opreate.showMessage(info);
                        }else{
                            // When there is no reply, the token is cleared and the login dialog is
                            // opened again for another try.
                            AppConfig.sessionToken = "";
                            opreate.showMessage(DialogXmlHelper.findValueByKey("Comm_server_timeout"));
                            opreate.showLoginDialog();
                        }
                        break;
                    case 3:
                    case 7:
                        String data2 = "";
                        if (items != null) {
                            int i = 1;
                            // Lines from index 1 onward are joined, each ending in a newline; for
                            // example [x, "a", "b"] gives "a\nb\n".
                            while (i < items.size()) {
                                data2 = data2 + items.get(i) + "\n";
                                i++;
                            }
                            opreate.showInfo(data2);
                            return;
                        }
                        // With no items, a timeout notice appears only when commMode is 2;
                        // otherwise nothing happens.
                        if (AppConfig.commMode == 2) {
                            opreate.showInfo(DialogXmlHelper.findValueByKey("StrServerTimeOut"));
                            break;
                        }
                        return;
                    // Kinds 2, 6 and 34 are handled exactly like kinds 3 and 7.
                    case 2:
                    case 6:
                    case 34:
                        String data4 = "";
                        if (items != null) {
                            int i = 1;
                            while (i < items.size()) {
                                data4 = data4 + items.get(i) + "\n";
                                i++;
                            }
                            opreate.showInfo(data4);
                            return;
                        }
                        if (AppConfig.commMode == 2) {
                            opreate.showInfo(DialogXmlHelper.findValueByKey("StrServerTimeOut"));
                            break;
                        }
                        return;
                    case 29:
                        if (items != null) {
                            // The array is replaced with one as long as the whole list, so the
                            // slots after the last stored code stay null.
                            AppConfig.requireCodes = new String[items.size()];
                            int j = 0;
                            int i = 1;
                            while (i < items.size()) {
                                // Only entries of five or more characters that split into several
                                // parts at commas are kept, and only the text before the first
                                // comma is stored. For example "A01,Less salt" stores "A01" at the
                                // next free slot j.
                                if (items.get(i).length() >= 5) {
                                    String[] s = items.get(i).split(",");
                                    if (s.length > 1) {
                                        AppConfig.requireCodes[j] = s[0];
                                        j++;
                                    }
                                }
                                i++;
                            }
                            break;
                        } else {
                            // With no reply, the existing requireCodes are left unchanged.
                            return;
                        }
                }
                break;
            case 29:
                // A missing key gives null, and that null is passed on to sendPaymentRequest.
                text1 = msg.getData().getString("text1");
                text2 = msg.getData().getString("text2");
                text3 = msg.getData().getString("text3");
                text4 = msg.getData().getString("text4");
                NewDishFunOpreate.sendPaymentRequest(opreate, text1, text2, text3, text4);
                break;
        }
    }

}
