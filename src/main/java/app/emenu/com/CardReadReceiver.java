/*
 * Turns card-reader broadcasts into the result of the id_card_login activity. Only the
 * ACTION_GET_CARD action is handled, and the integer extra "1" picks the step. Step 5 shows a
 * green swipe prompt, and step 7 with a true flag sends command 5 again. Step 8 decodes the card
 * bytes, stores the number in login.cardNo, returns it as extra "1" with RESULT_OK and finishes
 * the activity.
 */
package app.emenu.com;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import app.ui.util.DialogXmlHelper;

//接收广播信息
class CardReadReceiver extends BroadcastReceiver {
    final id_card_login login;

    CardReadReceiver(id_card_login login) {
        this.login = login;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Scratch space: the four shifted parts of the card number, and the six-byte block copied
        // from the frame.
        int[] byteValues = new int[4];
        byte[] cardBytes = new byte[6];
        // Stays empty unless a frame decodes, so step 8 returns "" on a wrong length or a checksum
        // mismatch.
        String cardNo="";
        String action = intent.getAction();
        if ("ylht.emenu.com.id_card_login.action.ACTION_GET_CARD".equals(action))
        {
            Bundle extras= intent.getExtras();
            int step=extras.getInt("1");
            switch (step) {
                case 5:  //prompt to swipe the card
                    login.statusText.setTextColor(Color.GREEN);
                    login.statusText.setText("请刷卡");
                    break;
                case 7://resend the read command when flagged
                    boolean err = extras.getBoolean("2");
                    if (err)
                        DialogXmlHelper.sendCommand(login, 5, "", "ylht.emenu.com.id_card_login.action.ACTION_GET_CARD");
                    break;
                case 8: //Card data received
                    byte[] buffer = intent.getByteArrayExtra("3");

                    // Only 22-byte frames are decoded. Bytes 14..19 are copied, and the sixth
                    // copied byte must equal the XOR of the first five.
                    if (buffer.length == 22) {
                        System.arraycopy(buffer, 14, cardBytes, 0, 6);
                        if ((byte) (cardBytes[0] ^ cardBytes[1] ^ cardBytes[2] ^ cardBytes[3] ^ cardBytes[4]) == cardBytes[5]) {   //checksum
                            // Bytes 1..4 are combined big-endian. Each is masked after shifting so
                            // the sign extension of a negative byte can't spill into higher bits;
                            // e.g. 0x01,0x02,0x03,0x04 gives 0x01020304 = 16909060.
                            byteValues[0] = (cardBytes[1] << 24) & 0xFF000000;
                            byteValues[1] = (cardBytes[2] << 16) & 0x00FF0000;
                            byteValues[2] = (cardBytes[3] << 8) & 0x0000FF00;
                            byteValues[3] = (cardBytes[4]) & 0x000000FF;
                            int cardValue = byteValues[0] + byteValues[1] + byteValues[2] + byteValues[3];

                            try {
                                // Masking with 0xFFFFFFFFL reads the int as unsigned, and %010d
                                // zero-pads to ten digits, so 16909060 becomes "0016909060" and -1
                                // becomes "4294967295".
                                cardNo = String.format("%010d", cardValue & 0xFFFFFFFFL);
                            }
                            catch (Exception ex) {

                            }

                        }
                    }
                    // Runs on every step-8 broadcast, so the activity finishes even when cardNo is
                    // empty.
                    login.cardNo = cardNo;
                    Intent data=new Intent();
                    data.putExtra("1",login.cardNo);
                    login.setResult(Activity.RESULT_OK,data);
                    login.finish();
                    break;
            }
        }
    }
}
