/*
 * Stores cart lines per tourist in a local SQLite table, reached through one shared Dao that wraps
 * a single GangZhongLvDBHelper. Each write (insert, update, delete) opens a writable database and
 * runs one statement inside a transaction. It closes the database in finally and returns -1 or 0
 * after a caught exception instead of throwing. Each read opens a readable database, turns cursor
 * rows into LocalShoppingCartBean objects and closes both cursor and database. Rows are keyed by
 * tourist id plus good id, and doQueryAll and isDataBaseHaveSomething take the tourist id from
 * UserInfo.getLoginBean().
 */
package cn.zallero.gangzhonglv_zhsq.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.zallero.gangzhonglv_zhsq.BaseApplication;
import cn.zallero.gangzhonglv_zhsq.entity.UserInfo;
import cn.zallero.gangzhonglv_zhsq.model.LocalShoppingCartBean;

import java.util.ArrayList;
import java.util.List;

import static cn.zallero.gangzhonglv_zhsq.db.DBConst.AREA_ID;
import static cn.zallero.gangzhonglv_zhsq.db.DBConst.GOOD_ID;
import static cn.zallero.gangzhonglv_zhsq.db.DBConst.GOOD_NUMBER;
import static cn.zallero.gangzhonglv_zhsq.db.DBConst.TABLE_NAME;
import static cn.zallero.gangzhonglv_zhsq.db.DBConst.TOURIST_ID;

public class Dao {
    /**
     * Created once in the private constructor and shared by every call; each method opens its own
     * database from it and closes that database before returning.
     */
    private GangZhongLvDBHelper dbHelper;

    /**
     * Built eagerly when the class is first used, which is when the constructor reads
     * BaseApplication.getmContext().
     */
    private static Dao instance = new Dao();

    //单例
    public static Dao getInstance() {
        return instance;
    }

    //封装SQLiteOpenHelper
    private Dao() {
        dbHelper = new GangZhongLvDBHelper(BaseApplication.getmContext());
    }

    /**
     * Adds one cart line from the bean's four fields and returns the row id from
     * SQLiteDatabase.insert, which itself gives -1 on failure; a caught exception also yields -1.
     */
    public long doInsert(LocalShoppingCartBean localShoppingCartBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long id = -1;
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put(TOURIST_ID, localShoppingCartBean.getmTouristId());
            values.put(AREA_ID, localShoppingCartBean.getmAreaId());
            values.put(GOOD_ID, localShoppingCartBean.getmGoodId());
            values.put(GOOD_NUMBER, localShoppingCartBean.getmGoodNumber());
            id = db.insert(TABLE_NAME, null, values);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Error in between database transaction
            e.printStackTrace();
            return -1;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached, so after an
            // exception the statement is rolled back; the database is closed on both paths.
            db.endTransaction();
            db.close();
        }
        return id;
    }

    /**
     * Sets the stored quantity of the row matching the bean's tourist id and good id and returns
     * how many rows changed: 0 when none matched or an exception was caught.
     */
    public int doUpdateGoodNumber(LocalShoppingCartBean mCartBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int id = 0;
        db.beginTransaction();
        try {
            //更新数量至数据库
            ContentValues updateValues = new ContentValues();
            updateValues.put(GOOD_NUMBER, mCartBean.getmGoodNumber());
            // Appending "" turns the ids into text for the selection arguments, so a bean with
            // tourist 12 and good 5 updates the row whose tourist and good columns are '12' and
            // '5'.
            id = db.update(TABLE_NAME, updateValues, TOURIST_ID + " = ? and " + GOOD_ID + " = ? ", new String[]{mCartBean.getmTouristId() + "", mCartBean.getmGoodId() + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Error in between database transaction
            e.printStackTrace();
            return 0;
        } finally {
            db.endTransaction();
            db.close();
        }
        return id;
    }

    /**
     * Same update and return value as the bean overload, taking both keys and the new quantity as
     * strings.
     */
    public int doUpdateGoodNumber(String mTouristId, String mGoodId,String GoodNumber) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int id = 0;
        db.beginTransaction();
        try {
            //更新数量至数据库
            ContentValues updateValues = new ContentValues();
            updateValues.put(GOOD_NUMBER, GoodNumber);
            id = db.update(TABLE_NAME, updateValues, TOURIST_ID + " = ? and " + GOOD_ID + " = ? ", new String[]{mTouristId + "", mGoodId + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Error in between database transaction
            e.printStackTrace();
            return 0;
        } finally {
            db.endTransaction();
            db.close();
        }
        return id;
    }

    /**
     * Lists every cart line of the logged-in tourist in the order the query yields them, or an
     * empty list when there are none.
     */
    public List<LocalShoppingCartBean> doQueryAll() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // UserInfo.getLoginBean() may itself load the login from the database on first access.
        Cursor cursor = db.query(TABLE_NAME, null, TOURIST_ID + " = ?", new String[]{UserInfo.getLoginBean().TouristID + ""}, null, null, null, null);
        List<LocalShoppingCartBean> localShoppingCartBeans = new ArrayList<>();
        LocalShoppingCartBean localShoppingCartBean = null;
        while (cursor.moveToNext()) {
            localShoppingCartBean = new LocalShoppingCartBean();
            // Columns are read by position, so the table must keep area, good, quantity and
            // tourist id at positions 1 to 4; doQueryOne relies on the same mapping.
            localShoppingCartBean.setmAreaId(cursor.getString(1));
            localShoppingCartBean.setmGoodId(cursor.getString(2));
            localShoppingCartBean.setmGoodNumber(cursor.getString(3));
            localShoppingCartBean.setmTouristId(cursor.getString(4));
            localShoppingCartBeans.add(localShoppingCartBean);
        }
        cursor.close();
        db.close();
        return localShoppingCartBeans;
    }

    /**
     * Returns the first row for that tourist and good, or null when none matches; the int good id
     * is turned into text for the selection argument.
     */
    public LocalShoppingCartBean doQueryOne(String mTouristId,int mGoodId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, TOURIST_ID + " = ? and " + GOOD_ID + " = ? ", new String[]{mTouristId + "", mGoodId + ""}, null, null, null, null);
        LocalShoppingCartBean localShoppingCartBean = null;
        try {
            if (cursor.moveToNext()) {
                localShoppingCartBean = new LocalShoppingCartBean();
                localShoppingCartBean.setmAreaId(cursor.getString(1));
                localShoppingCartBean.setmGoodId(cursor.getString(2));
                localShoppingCartBean.setmGoodNumber(cursor.getString(3));
                localShoppingCartBean.setmTouristId(cursor.getString(4));
            }
        }finally {
            // Closing here runs even if reading a column throws.
            cursor.close();
            db.close();
        }
        return localShoppingCartBean;
    }

    /**
     * Removes the bean's line by tourist id and good id and returns the number of deleted rows, or
     * 0 after an exception, with the delete rolled back.
     */
    public int doDelete(LocalShoppingCartBean localShoppingCartBean) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int id = 0;
        db.beginTransaction();
        try {
            id = db.delete(TABLE_NAME, TOURIST_ID + " = ? and " + GOOD_ID + " = ? ", new String[]{localShoppingCartBean.getmTouristId() + "", localShoppingCartBean.getmGoodId() + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Error in between database transaction
            e.printStackTrace();
            return 0;
        } finally {
            db.endTransaction();
            db.close();
        }
        return id;
    }

    public int doDelete(String mTouristId, int mGoodId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int id = 0;
        db.beginTransaction();
        try {
            id = db.delete(TABLE_NAME, TOURIST_ID + " = ? and " + GOOD_ID + " = ? ", new String[]{mTouristId, mGoodId + ""});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Error in between database transaction
            e.printStackTrace();
            return 0;
        } finally {
            db.endTransaction();
            db.close();
        }
        return id;
    }

    /**
     * Empties the whole cart of one tourist and returns how many lines were removed.
     */
    public int doDeleteAll(String touristId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int id = 0;
        db.beginTransaction();
        try {
            id = db.delete(TABLE_NAME, TOURIST_ID + " = ? ", new String[]{touristId});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Error in between database transaction
            e.printStackTrace();
            return 0;
        } finally {
            db.endTransaction();
            db.close();
        }
        return id;
    }

    /**
     * Adds up the quantity column over all lines of a tourist, so lines holding 2 and 3 give 5.
     */
    public int queryCount(String tourist_id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // This query names its table and column as literals instead of the DBConst constants, so a
        // rename in DBConst does not reach it.
        Cursor cursor = db.rawQuery("select sum(good_number) from gangzhognlvclient where tourist_id=?",new String[]{tourist_id + ""});
        int count = 0;
        try {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } finally {
            cursor.close();
            db.close();
        }
        return count;
    }

    /**
     * 查询当前用户数据库中是否存有数据
     * @return
     */
    public boolean isDataBaseHaveSomething(){
        // Selects a constant 1 per matching row, so only existence matters: moveToNext is true
        // when the logged-in tourist has at least one cart line, and finally still closes cursor
        // and database after that value is computed.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = "select 1 from "+TABLE_NAME+" where "+TOURIST_ID+" =? ";
        Cursor cursor = db.rawQuery(sql, new String[]{UserInfo.getLoginBean().TouristID});
        try {
            return cursor.moveToNext();
        } finally {
            cursor.close();
            db.close();
        }
    }

}
