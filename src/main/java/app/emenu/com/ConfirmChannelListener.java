/*
 * Handles the OK button of the wireless-channel input dialog. It copies the typed text into the
 * shared settings and checks that it is a channel number. It then opens a second dialog that
 * either reports the allowed range or asks the user to confirm the change.
 */
package app.emenu.com;

import android.view.View;

import app.ui.util.DialogXmlHelper;

class ConfirmChannelListener implements View.OnClickListener {
    final WindDialog inputDialog;

    final ChannelInputListener inputListener;

    ConfirmChannelListener(ChannelInputListener channelInputListener, WindDialog inputDialog) {
        this.inputListener = channelInputListener;
        this.inputDialog = inputDialog;
    }

    public void onClick(final View view) {
        inputListener.settings.pendingText = inputDialog.inputView.inputView.getText().toString();
        // what is no channel number is told the range, as a number past it is
        boolean number = inputListener.settings.pendingText.matches("[0-9]{1,9}");
        // When the text is not a number, wirelessChannel keeps its earlier value and is not used,
        // because the range dialog is shown instead.
        if (number) {
            inputListener.settings.wirelessChannel = Integer.parseInt(inputListener.settings.pendingText);
        }
        final WindDialog confirmDialog = new WindDialog(inputListener.settings, R.layout.wind_dialog_simple_layout1);
        // For example, "12" parses to 12 and gets the range message with only OK, while "3" gets a
        // Cancel/OK prompt that repeats the channel.
        if (!number || inputListener.settings.wirelessChannel > 8) {
            confirmDialog.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), DialogXmlHelper.findValueByKey("SYS_channel_info"), "", "OK");
        } else {
            confirmDialog.simpleView.setTexts(DialogXmlHelper.findValueByKey("Comm_info"), DialogXmlHelper.findValueByKey("SYS_channel_chang") + Integer.toString(inputListener.settings.wirelessChannel) + " ?",

                                   "Cancel", "OK");

            // Only the confirm variant wires the right button, and it passes this dialog so the
            // next listener can act on it.
            confirmDialog.simpleView.rightButton.setOnClickListener(
                new WirelessChannelConfirmListener(this, confirmDialog));
        }
        confirmDialog.show();
    }
}
