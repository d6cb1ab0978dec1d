package app.emenu.com;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class ConfirmClickListener implements View.OnClickListener{
    final NewDishFunOpreate funView; //外部类NewDishFunOpreate对象引用
    final WindDialog dialog;
    ConfirmClickListener(NewDishFunOpreate funView, WindDialog dialog) {
        this.funView = funView;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        StringCodecUtil util = new StringCodecUtil();
        List<byte[]> buffer = new ArrayList<>();
        // Tag padded to 5, POS code, CRLF, then the table id padded to 7. It is sent as command 0x06 before
        // the dialog closes.
        String msgString = util.padToBytes("CT",5)+AppConfig.posCode
                +"\r\n"+util.padToBytes(AppConfig.tableId,7);
        funView.sendRequest((byte)0x06,msgString);
        dialog.dismiss();
    }
}
