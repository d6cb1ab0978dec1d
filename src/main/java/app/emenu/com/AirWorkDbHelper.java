/*
 * A plain SQLiteOpenHelper with empty create and upgrade callbacks, so callers open an existing
 * database file by name without building tables or running migrations.
 */
package app.emenu.com;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the menu database that the server delivers ready-made (AirWorkRMS_Mobile.db); it creates
 * and upgrades nothing.
 */
public class AirWorkDbHelper extends SQLiteOpenHelper {

    /**
     * The name is passed straight through; FastQueryRequireView passes a full file path here.
     */
    public AirWorkDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
