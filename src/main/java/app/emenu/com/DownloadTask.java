/*
 * Downloads in three stages: each picture file named in PicFileList.txt, then
 * AirWorkRMS_Mobile.db, then each dish file named in DishFileList.txt. Progress text goes to the
 * configure screen's handler with arg1 99. A final arg1 98 message says "Download OK" only if no
 * stage failed, and failures are also recorded through appendInfo.
 */
package app.emenu.com;

import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

class DownloadTask implements Runnable {
	final MySystemConfigure configure;
	
	DownloadTask(MySystemConfigure configure) {
		this.configure = configure;		
	}

	public void run() {
		// Any failed fetch or read error clears this, and nothing sets it back to true.
		boolean bOK = true;
		 
		//下载图片
		final String PICFILELIST = "/sdcard/ylht/PicFileList.txt";
		File picFileList = new File(PICFILELIST); 
		Boolean bFileList = picFileList.exists();
		// A missing list file skips its stage without counting as a failure.
		if (bFileList){
		    InputStream instream;
		    try {
		    	instream = new FileInputStream(picFileList);
			    InputStreamReader inputreader = new InputStreamReader(instream);
			    BufferedReader buffreader = new BufferedReader(inputreader);
			    String line = "";
			    while((line = buffreader.readLine()) != null)
			    {
			    	// Lines shorter than four characters, blank ones included, are skipped.
			    	if (line.length()<4) continue;
			    	Message msg = new Message(); 
			        msg.arg1 = 99;
			        msg.arg2 = 0;
			        msg.obj = "  Download:" + line;
					configure.handler.sendMessage(msg);  
			    	// A failed file does not stop the loop, so the remaining lines are still
			    	// fetched.
			    	if (!MySystemConfigure.fetchFile(configure, line)) {
			    		bOK = false;
						MySystemConfigure.appendInfo(configure,  line + "Download Failed\r\n");
			    	}
			    }
			    instream.close();			    
			} catch (FileNotFoundException e) {
				// A missing file or read error ends this stage with a generic failure message, and
				// names not yet read are not fetched.
				Message msg = new Message();
		        msg.arg1 = 99;
		        msg.arg2 = 0;
		        msg.obj = "  Download Failed";
		        bOK = false;
				configure.handler.sendMessage(msg);
			} catch (IOException e) {
				Message msg = new Message();
		        msg.arg1 = 99;
		        msg.arg2 = 0;
		        msg.obj = "  Download Failed";
		        bOK = false;
				configure.handler.sendMessage(msg);
			}	         
		}
		Message msg = new Message(); 
        msg.arg1 = 99;
        msg.arg2 = 0;

        msg.obj = "  Download：AirWorkRMS_Mobile.db";
		configure.handler.sendMessage(msg); 
		// The database stage runs even when the picture stage failed.
		if (!MySystemConfigure.fetchDatabase(configure)) {
    		bOK = false;
			MySystemConfigure.appendInfo(configure, "AirWorkRMS_Mobile.db" + "Download Failed\r\n");
    	}

		//下载菜单
		final String DISHFILELIST = "/sdcard/ylht/DishFileList.txt";
		File dishFileList = new File(DISHFILELIST); 
		if (dishFileList.exists()){		 
		    InputStream instream;
		    try {
		    	instream = new FileInputStream(dishFileList);
			    InputStreamReader inputreader = new InputStreamReader(instream);
			    BufferedReader buffreader = new BufferedReader(inputreader);
			    String line = "";
			    while((line = buffreader.readLine()) != null)
			    {
			    	if (line.length()<4) continue;
			    	Message msg2 = new Message(); 
			        msg2.arg1 = 99;
			        msg2.arg2 = 0;
			        msg2.obj = "  Download：" + line;
					configure.handler.sendMessage(msg2);  					
			    	if (!MySystemConfigure.fetchDishInfo(configure, line)) {
			    		bOK = false;
						MySystemConfigure.appendInfo(configure, line + "Download Failed\r\n");
			    	}
			    	
			    }
			    instream.close();			    
			} catch (FileNotFoundException e) {
				Message msg2 = new Message();
		        msg2.arg1 = 99;
		        msg2.arg2 = 0;
		        msg2.obj = "  Download Failed";
		        bOK = false;
				configure.handler.sendMessage(msg2);
			} catch (IOException e) {
				Message msg2 = new Message();
		        msg2.arg1 = 99;
		        msg2.arg2 = 0;
		        msg2.obj = "  Download Failed";
		        bOK = false;
				configure.handler.sendMessage(msg2);
			}	         
		}
		// The result uses arg1 98, which sets it apart from the 99 progress messages.
		if (bOK) {
			Message msg2 = new Message();
	        msg2.arg1 = 98;
	        msg2.arg2 = 0;
	        msg2.obj = "  Download OK";
			configure.handler.sendMessage(msg2);
		}
		else 
		{
			Message msg3 = new Message();
	        msg3.arg1 = 98;
	        msg3.arg2 = 0;
	        msg3.obj = "  Download Failed";
			configure.handler.sendMessage(msg3);			
		}
	}

}
