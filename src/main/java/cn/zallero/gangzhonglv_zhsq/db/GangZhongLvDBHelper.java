/*
 * Opens the app's SQLite database at schema version 2: a table of area, good, number and tourist
 * rows, plus a user-info table that keeps one serialized login record. onCreate builds both tables
 * on a fresh install, while onUpgrade adds the user-info table to a version-1 database.
 * updateUserInfo replaces the record and queryUserInfo reads it back, both through SerializeUtil.
 */
package cn.zallero.gangzhonglv_zhsq.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.zallero.gangzhonglv_zhsq.model.PhoneSmsLoginBean;
import cn.zallero.gangzhonglv_zhsq.utils.SerializeUtil;

public class GangZhongLvDBHelper extends SQLiteOpenHelper {
    public static final int VERSION_NO = 2;

    public GangZhongLvDBHelper(Context context) {
        super(context, DBConst.DB_NAME, null, VERSION_NO);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLite fills CreatedTime with the insert time when a row leaves it out.
        db.execSQL(
                "create table if not exists " + DBConst.TABLE_NAME + "(_id integer primary key autoincrement," + DBConst.AREA_ID + " text," + DBConst.GOOD_ID + " text," + DBConst.GOOD_NUMBER + " text," + DBConst.TOURIST_ID + " text," +
                        "CreatedTime timestamp not null default current_timestamp)");

        // 添加用户数据库
        updateToVersion2(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        switch (oldVersion) {
            // Only a version-1 database lacks the user-info table; any other old version falls to
            // default and is left as is.
            case 1:
                updateToVersion2(db);
                break;
            default:
                break;
        }
    }

    private void updateToVersion2(SQLiteDatabase db) {
        db.execSQL(
                "create table if not exists " + DBConst.USER_INFO +
                        "(" + DBConst.USER_INFO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        DBConst.USER_INFO_DATA + " BLOB)");
    }

    public void updateUserInfo(PhoneSmsLoginBean.LoginContent bean) {
        byte[] data = SerializeUtil.serialize(bean);

        ContentValues cv = new ContentValues();
        cv.put(DBConst.USER_INFO_DATA, data);

        SQLiteDatabase db = getWritableDatabase();
        // Clearing the table first keeps at most one stored record, so the first row queryUserInfo
        // reads is the latest one.
        db.delete(DBConst.USER_INFO, null, null);
        db.insert(DBConst.USER_INFO, null, cv);
    }

    public PhoneSmsLoginBean.LoginContent queryUserInfo() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(DBConst.USER_INFO,
                new String[] { DBConst.USER_INFO_DATA }, null, null,
                null, null, null);

        PhoneSmsLoginBean.LoginContent ret = null;
        // An empty table leaves ret null, so callers get null when no login has been saved.
        if (cursor.moveToFirst()) {
            byte[] data = cursor.getBlob(0);
            ret = (PhoneSmsLoginBean.LoginContent) SerializeUtil.unserialize(data);
        }
        cursor.close();

        return ret;
    }
}
