/*
 * Message handler owned by a MyDishModify screen; only what == 28 is matched, and every other
 * message is ignored.
 */
package app.emenu.com;

import android.os.Handler;
import android.os.Message;

import java.util.List;

class DishModifyHandler extends Handler {
    DishModifyHandler(MyDishModify host)
    {
        m_host=host;
    }

    @Override
    public void handleMessage(Message message)
    {
        int what = message.what;
        switch (what) {
            case 28:
            {
                // obj must be a List or null, otherwise the cast throws ClassCastException.
                List dishes = (List)message.obj;
            }
        }
    }

    final MyDishModify m_host;
}
