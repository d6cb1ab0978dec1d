/*
 * Background thread that asks the server for table states and rebuilds AppConfig.pendingOrders
 * from the reply. It then posts what 1 to the table's handler so the screen refreshes on that
 * handler's thread.
 */
package app.emenu.com;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.List;

class TableSyncThread extends Thread {
final MyTable table;
TableSyncThread(MyTable owner)
{
	this.table=owner;

}

@Override
public void run() {

	NetworkTask requestHandler=new NetworkTask(AppConfig.serverIp, AppConfig.serverPort, table);
	StringBuilder strBuild=new StringBuilder();
	List<String> sList;
	Handler strReply = null;
	byte[] btBuildHangTitle=new byte[5];
	try {
		byte[] bytes1 = "ZTZT".getBytes("GB2312");
		int iLen = bytes1.length;
		if (iLen <= 5) {
			// ZTZT is four bytes in GB2312, so one space is added to fill the five-byte tag.
			strBuild.append("ZTZT"+ "                                                              ".substring(0, 5 - iLen));
		} else {

			System.arraycopy(bytes1, 0, btBuildHangTitle,
				0, 5);
			try {
				strBuild.append(new String(
					btBuildHangTitle, "GB2312"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				strBuild.append(" ");
			}
		}

	} catch (UnsupportedEncodingException e1) {
		e1.printStackTrace();
		strBuild.append(" ");
	}

	strBuild.append(AppConfig.posCode + "\r\n");
	strBuild.append("1111111111111111");
	sList=requestHandler.sendRequest(strBuild.toString(), strReply);
	requestHandler.close();
	// On a null reply the list is left as it was, but the refresh message below is still sent.
	if (sList != null) {
		if (AppConfig.pendingOrders != null) {

			AppConfig.pendingOrders.clear();
		}

		// Element 0 is skipped, and pendingOrders must already exist here. Each later entry of
		// five or more chars gives a code from its first four chars, trimmed, and a status from
		// the fifth, so "A01 1" gives "A01" and "1".
		for (int i = 1; i < sList.size(); i++) {
			if (sList.get(i).length() >= 5) {
				TableInfo bookInfo = new TableInfo();
				String strValue = sList.get(i).substring(0,
					4);
				String state = sList.get(i).substring(4,
					5);
				strValue = strValue.trim();
				bookInfo.setCode(strValue);
				bookInfo.setStatus(state);
				AppConfig.pendingOrders.add(bookInfo);
			}
		}
	}
	Message msg = new Message();
	msg.what = 1;
	table.handler.sendMessage(msg);
}
}
