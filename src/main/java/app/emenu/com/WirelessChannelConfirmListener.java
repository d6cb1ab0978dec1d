/*
 * Handles the confirm button of the wireless channel dialog. It writes the chosen channel from the
 * settings screen into the windSystems preferences, reads it back, and shows the result in a new
 * WindDialog. The value read back also becomes AppConfig.wirelessChannel and the text of the
 * settings channel label.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class WirelessChannelConfirmListener implements View.OnClickListener {

    final ConfirmChannelListener parent;
    final WindDialog dialog;

    WirelessChannelConfirmListener(ConfirmChannelListener ConfirmChannelListener, WindDialog WindDialog) {
        parent = ConfirmChannelListener;
        dialog = WindDialog;
    }


    /**
     * 配置无线通道确定按钮点击事件：将通道号保存到配置文件并提示结果
     * @param view View：
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();

        android.content.SharedPreferences.Editor preferences = DialogXmlHelper.getPreferences(parent.inputListener.settings, "windSystems").edit();
        preferences.putInt("wirelessChannel", parent.inputListener.settings.wirelessChannel);
        // commit writes synchronously, so the read just below sees the new value.
        preferences.commit();

        //新窗口
        int num = DialogXmlHelper.getPreferences(parent.inputListener.settings, "windSystems").getInt("wirelessChannel",0);
        // This local dialog hides the field of the same name; the field's dialog was already
        // dismissed above.
        final WindDialog dialog = new WindDialog(parent.inputListener.settings, R.layout.wind_dialog_simple_layout1);

        // The input dialog closes only when the stored value matches; for example, choosing 5 and
        // reading 5 back closes it.
        if (num == parent.inputListener.settings.wirelessChannel) {
            parent.inputDialog.dismiss();
        }

        // The message shows the same number either way, because num equals wirelessChannel
        // whenever the first branch is taken.
        dialog.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"),
                num == parent.inputListener.settings.wirelessChannel ? DialogXmlHelper.findValueByKey("SYS_set_channel_OK") + parent.inputListener.settings.wirelessChannel :
                        DialogXmlHelper.findValueByKey("SYS_set_channel_OK") + num,
                "", "OK");

        // The value read back, not the chosen one, becomes the app-wide channel.
        AppConfig.wirelessChannel = num;
        dialog.show();

        // For example, num 5 becomes the label text "5".
        parent.inputListener.settings.channelView.setText(num + "");
    }
}
