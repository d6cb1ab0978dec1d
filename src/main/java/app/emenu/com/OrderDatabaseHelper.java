/*
 * SQLiteOpenHelper that creates two tables: I_Order for order lines and I_lParameter for device
 * and server settings. When the database version rises, it drops both tables and recreates them
 * empty, losing their rows.
 */
package app.emenu.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class OrderDatabaseHelper extends SQLiteOpenHelper {
    /**
     * The log tag comes from AbstractBase's simple name, not from this class.
     */
    private static final String TAG = AbstractBase.class.getSimpleName();

    public OrderDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is ignored, and passing null selects SQLite's default cursor
        // factory.
        super(context, name, (SQLiteDatabase.CursorFactory) null, version);
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        try {
            // Apart from _id and iType, every order column is varchar, so sNumber and sPrice are
            // stored as text; SQLite does not enforce the varchar lengths.
            db.execSQL("CREATE TABLE IF NOT EXISTS I_Order (_id INTEGER PRIMARY KEY AUTOINCREMENT,sTableID varchar(10),sDishTypeID varchar(2),sDishID varchar(5),sDishName varchar(20),sNumber varchar(8),sPrice varchar(9),sRequestID varchar(100),sRequestName varchar(250),sComboID varchar(2),sComboName varchar(20),sWaitFalg varchar(1),sTime varchar(8),sPic varchar(20),iType integer ,sHostDBKey varchar(20),sFreeFlag varchar(1),sHadSubmitFlag varchar(1),sUnit varchar(10),sNewReq varchar(150),sChangeDishID varchar(5),sChangeDishName varchar(20),sDateTime varchar(20),sBFixCombo varchar(2),sMultiUnitSN varchar(2),sReqPrice varchar(9),sGuestNumber varchar(8))");
            // iDishTableW and iTopH default to 0 when an insert leaves them out.
            db.execSQL("CREATE TABLE IF NOT EXISTS I_lParameter (_id INTEGER PRIMARY KEY AUTOINCREMENT,sPDAID varchar(7),sEncrpty varchar(100),sPassword varchar(20),iDeviceType integer,sServerIP varchar(20),iServerPort integer,iSN integer,sPara1 varchar(100),sPara2 varchar(100),sPara3 varchar(100),sPara4 varchar(100),sPara5 varchar(100),sPara6 varchar(100),sPara7 varchar(100) ,sPara8 varchar(100),sModeVer varchar(5) ,sKMVer varchar(5),sWaiterMode varchar(5) ,sDishTypeMode varchar(5),sTableFixID varchar(10),sPicMode varchar(10),sEmenuMode varchar(5),sComboMode varchar(5),sInfoMode varchar(5),iDishTableW int default 0,iTopH int default 0,sLanguage varchar(5))");
            Log.v(TAG, "Create Table TB_NAME ok");
        } catch (Exception e) {
            Log.v(TAG, "Create Table TB_NAME err,table exists.");
        }
    }

    @Override // android.database.sqlite.SQLiteOpenHelper
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Both tables are dropped before onCreate rebuilds them, so saved orders and parameters
        // are lost on upgrade.
        db.execSQL("DROP TABLE IF EXISTS I_Order");
        db.execSQL("DROP TABLE IF EXISTS I_lParameter");
        onCreate(db);
    }
}
