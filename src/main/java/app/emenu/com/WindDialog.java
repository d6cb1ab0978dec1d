/*
 * Dialog with the WindDialog style, whose content is inflated from the layout id given to the
 * constructor. That id selects which helper view is built around the inflated layout: input, radio
 * button or simple, while the other two fields stay null.
 */
package app.emenu.com;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 功能描述：通用Dialog
 */
public class WindDialog extends Dialog {
    WindDialogSimpleView simpleView=null;
    WindDialogInputView inputView=null;
    WindDialogRadioView radioView=null;

    public WindDialog(Context context, int whichLayout) {
        super(context, R.style.WindDialog);//自定义对话框样式
        LayoutInflater inflater=LayoutInflater.from(context);
        View dialogView=inflater.inflate(whichLayout, null);
        // Any other layout id is still shown as content but gets no helper view.
        switch(whichLayout){
            case R.layout.wind_dialog_input_layout1:
                inputView =new WindDialogInputView(this, dialogView);
                break;
            case R.layout.wind_dialog_radiobutton_layout1:
                radioView = new WindDialogRadioView(this, dialogView);
                break;
            case R.layout.wind_dialog_simple_layout1:
                simpleView = new WindDialogSimpleView(this, dialogView);
                break;
        }
        setContentView(dialogView);
    }
    /**
     * Called when the dialog is starting
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
    }

}
