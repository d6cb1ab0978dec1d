/*
 * Tests the server on a click. With no network it returns silently. Otherwise it opens a
 * NetworkTask to AppConfig.serverIp and serverPort, fetches server info and closes the task. A
 * non-empty first element is saved through savePicAndText and reported as success, while a null
 * first element shows the failure message.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class ServerTestClickListener implements View.OnClickListener 
{
    final MySystemConfigure configure;
    @Override
    public void onClick(View paramView) {
      if(!MySystemConfigure.isNetworkAvailable(this.configure))
     return;
      NetworkTask t = new NetworkTask(AppConfig.serverIp, AppConfig.serverPort, this.configure);
      
      
      String[] temp = t.fetchServerInfo();
      if(temp[0] != null)
      {
          // an empty reply shows no message
          if(temp[0].length() > 0)
          {
             this.configure.savePicAndText(temp[0], temp[1], temp[2]);
             this.configure.showMessage(DialogXmlHelper.findValueByKey("StrServerTestOK"));
          }
      } else {
      this.configure.showMessage(DialogXmlHelper.findValueByKey("StrServerTestFail"));
      }
      t.close();
    }
    
    ServerTestClickListener(MySystemConfigure configure)
    {
        this.configure = configure;
    }

}
