/*
 * Static Android helpers with no state of their own. They show a centered loading dialog, read a
 * results XML file into WapiResult objects, open private SharedPreferences and do small int and
 * float math. They also broadcast command intents and look up a name by id in the shared
 * AppConfig.categories list. findValueByKey reads that shared list at call time, so its answer
 * depends on whatever AppConfig holds then.
 */
package app.ui.util;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.emenu.com.AppConfig;
import app.emenu.com.R;
import app.emenu.com.UiStringEntry;
import app.emenu.com.WapiResult;

public final class DialogXmlHelper {
    /**
     * Builds the dialog, shows it and returns it, so the caller keeps the reference and must
     * dismiss it. As with any Dialog work, it must run on the UI thread.
     */
    public static Dialog showLoadingDialog(Context context, String message) {
        // 找到dialog的布局文件
        @SuppressLint("InflateParams") View v = LayoutInflater.from(context).inflate(R.layout.dialog_loading,
                null);
        // The layout is inflated with a null parent, so the XML root's layout params are dropped;
        // the view found by this id gets explicit MATCH_PARENT params when it is set as content
        // below.
        LinearLayout layout = v.findViewById(R.id.dialog_loading_view);// 加载布局
        TextView tipTextView = v.findViewById(R.id.tipTextView);
        // 为加载信息设置自定义的提示信息
        tipTextView.setText(message);

        // 创建自定义样式的Dialog
        Dialog loadingDialog = new Dialog(context, R.style.MyDialogStyle);
        loadingDialog.setCancelable(true);// 可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);// 点击外部不可取消
        // setContentView must come before the window attributes are changed below, because the
        // window's size and gravity are applied to this content.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));// 设置布局

        Window window = loadingDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width fills the screen whatever width the MyDialogStyle theme sets, while the height
        // shrinks to the content.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setGravity(Gravity.CENTER);
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.PopWindowAnimStyle);
        // The dialog is shown before it is returned, so callers never need to call show
        // themselves.
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Gives the Euclidean distance using int math for the squares, e.g. (0,0) to (3,4) gives
     * 9+16=25 and sqrt is 5.0. The sum of squares stays within int only while each difference is
     * at most about 32767.
     */
    public static float distance(int x1, int y1, int x2, int y2) {
        int x = x1 - x2;
        int y = y1 - y2;
        return (float)Math.sqrt(x * x + y * y);
    }
    /**
     * Opens the file, walks it with a pull parser and adds one WapiResult per WAPIResult element,
     * filling only resultCode and txnid. A missing file yields an empty list; a parse or IO error
     * yields the results collected so far.
     */
    public static List parseResultXml(String xmlPath){
        List<WapiResult> results = new ArrayList();
        FileInputStream inputStream =null ;

        try {
            inputStream = new FileInputStream(xmlPath);
        } catch(FileNotFoundException e){
            android.util.Log.e("airwork","Couldn't find xml file ");
            return results;
        }
        //创建XmlPullParser
        XmlPullParser parser = Xml.newPullParser();
        // temp is non-null only between a WAPIResult start and end tag, so field tags outside such
        // an element are ignored.
        WapiResult temp = null;
        try {
            //解析流
            parser.setInput(inputStream,"UTF-8");
            //获取事件
            int eventType = parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                // getName is null for text events, but tag is only used in the START_TAG and
                // END_TAG branches, where it is set.
                String tag = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        Log.d("AirWork", "Tag:" + tag);
                        if("WAPIResult".equals(tag)) {
                            temp = new WapiResult();
                        } else {
                            // 只保存resultCode和txnid，其它已知字段的值读出后丢弃
                            switch (tag) {
                                // nextText reads the element's text and leaves the parser on its
                                // END_TAG, so the known fields are consumed and dropped here. It
                                // throws XmlPullParserException if the element holds child
                                // elements.
                                case "status":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "resultCode":
                                    if (temp != null) {
                                        // Because nextText already moved to this field's END_TAG,
                                        // the later next() call goes on to the following sibling.
                                        temp.setResultCode(parser.nextText());
                                    }
                                    break;
                                case "errorMessage":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "responseCode":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "approvedAmount":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "requestedAmount":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "txnid":
                                    if (temp != null) {
                                        temp.setTxnId(parser.nextText());
                                    }
                                    break;
                                case "currencyCode":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "entryMode":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "customerEmail":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "customerPhone":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "transactionDate":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "transactionType":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "terminalTid":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "terminalMid":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "targetTransaction":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                case "signatureData":
                                    if (temp != null) {
                                        parser.nextText();
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    break;
                    case XmlPullParser.END_TAG:
                        // Closing WAPIResult finishes the record; temp is cleared so that tags
                        // between records do not write into the saved object.
                        if(tag.equals("WAPIResult")){
                            results.add(temp);
                            Log.d("AirWork","XML OK");
                            temp=null;
                        }
                    break;
                }
                //获取下一个事件
                eventType = parser.next();
            }
        }catch (XmlPullParserException e){
            // Errors are only logged, so a malformed file after the first complete WAPIResult
            // still returns that record.
            Log.d("AirWork","error"+e.toString());
        }catch (IOException e){
            Log.d("AirWork","error"+e.toString());
        } finally {
            //关闭流
            try {
                // inputStream is non-null here, since a missing file returns before the try block
                // that owns this finally.
                inputStream.close();
            } catch (IOException e) {
            }
        }

        return results;
    }
    /**
     * 读取设置
     */
    public static SharedPreferences getPreferences(Context context, String mode) {
        // The mode argument is used as the preferences file name, e.g. "settings" opens the
        // app-private file of that name.
        return context.getSharedPreferences(mode, Context.MODE_PRIVATE);
    }

    /**
     * Rounds half up for non-negative values: 2.5 gives 3 and 2.4 gives 2. Negatives move toward
     * zero instead: -2.7 gives (int)-2.2 = -2.
     */
    public static int roundToInt( float f )
    {
        // Adds 0.5 and truncates toward zero.
        return (int)( f + 0.5f );
    }


    /**
     * Sends an app-wide broadcast whose extras use the keys "1", "2" and "3" for the command, the
     * first string and the second string.
     */
    public static void sendCommand(Context context, int cmd,String str,String str2){
        Intent intent = new Intent("ylht.emenu.com.bluetooth.action.CMD");
        intent.putExtra("1",cmd);
        intent.putExtra("2",str);
        intent.putExtra("3",str2);
        context.sendBroadcast(intent);
    }
    /**
     * Key "2" holds a byte array here but a String in sendCommand, so a receiver must pick the
     * matching getter, presumably by the command value.
     */
    public static void sendCommandWithBytes(Context context, int cmd,byte[] bytes,String str2){
        Intent intent = new Intent("ylht.emenu.com.bluetooth.action.CMD");
        intent.putExtra("1",cmd);
        intent.putExtra("2",bytes);
        intent.putExtra("3",str2);
        context.sendBroadcast(intent);
    }


    /**
     * Scans AppConfig.categories in order and returns the name of the first entry whose id equals
     * key. It returns "" when the list is null or no id matches; every element must be a
     * UiStringEntry, or the cast throws.
     */
    public static String findValueByKey(String key){
        String value ="";
        if(AppConfig.categories !=null){
            for(int i = 0;i<AppConfig.categories.size();i++){
                if(key.equals(((UiStringEntry) AppConfig.categories.get(i)).getId())){
                    value = ((UiStringEntry) AppConfig.categories.get(i)).getName();
                    break;
                }
            }
        }
        return value;
    }

}
