/*
 * Opens the themes database by the name and version its callers give. The Themes table is created
 * by ThemeFragment with explicit SQL, so onCreate and onUpgrade have nothing to do.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SettingsHelper extends SQLiteOpenHelper {

    public SettingsHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public void execSQL(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
