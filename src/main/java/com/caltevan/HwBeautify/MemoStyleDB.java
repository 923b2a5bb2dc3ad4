/*
 * Keeps a SQLite table of style rows, each a name plus integer columns, and offers select, insert,
 * delete and update on it through SQLiteOpenHelper. The table is created on first open and dropped
 * and recreated on a version upgrade, which discards every row. delete and update take a position
 * in the select() cursor rather than an _id: they move the cursor to that position, read that
 * row's _id, then act on the row with that _id. Positions below 24 are refused by both. insert and
 * delete show Toasts through the stored context.
 */
package com.caltevan.HwBeautify;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.widget.Toast;

public class MemoStyleDB extends SQLiteOpenHelper {

    /**
     * Passed to SQLiteOpenHelper; raising it makes the next open run onUpgrade, which empties the
     * table.
     */
    private static int version = 1;// 版本号
    public final static String DB_NAME = "memostyle.db";// 数据库
    public final static String TABLE_NAME = "StyleTable";// 表名

    public static final String KEY_ID = "_id";
    
    public static final String KEY_NAME = "name";
    public static final String KEY_CAOSHU = "caoshu";
    public static final String KEY_BIMAI = "bimai"; // 笔脉
    public static final String KEY_QINGBI = "qingbi"; // 轻笔
    public static final String KEY_LIANMIAN = "lianmian"; // 连绵
    public static final String KEY_KUANDU = "kuandu"; // 宽度
    public static final String KEY_YIYANG = "yiyang";
    public static final String KEY_FEIBAI = "feibai"; // 飞白
    public static final String KEY_QINGXIE = "qingxie"; // 倾斜
    public static final String KEY_STYLEID = "styleid"; // 样式
    public static final String KEY_PRESET = "preset"; // 预设
    public static final String KEY_NAME_RESID = "name_resid";
    
    /**
     * Indexes follow the column order in CREATE_TABLE, e.g. qingxie is the tenth column, so it has
     * index 9.
     */
    public static final int DB_COLUMN_ID = 0;
    public static final int DB_COLUMN_NAME = 1;
    public static final int DB_COLUMN_CS = 2;
    public static final int DB_COLUMN_BM = 3;
    public static final int DB_COLUMN_QB = 4;
    public static final int DB_COLUMN_LM = 5;
    public static final int DB_COLUMN_KD = 6;
    public static final int DB_COLUMN_YY = 7;
    public static final int DB_COLUMN_FB = 8;
    public static final int DB_COLUMN_SLANT = 9;
    public static final int DB_COLUMN_STYLEID = 10;
    public static final int DB_COLUMN_PRESET = 11;
    public static final int DB_COLUMN_RESID = 12;
    
    public static final String Default = "\ufffd\ufffd\ufffd\ufffd\u02b9\ufffd\ufffd";
    public static final String DROP_TABLE = "DROP TABLE IF EXISTS " + TABLE_NAME;
    public static final String CREATE_TABLE =
            "CREATE TABLE " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY, "
                + " name VARCHAR, "
                + "caoshu INTEGER, "
                + "bimai INTEGER, "
                + "qingbi INTEGER, "
                + "lianmian INTEGER, "
                + "kuandu INTEGER, "
                + "yiyang INTEGER, "
                + "feibai INTEGER, "
                + "qingxie INTEGER, "
                + "styleid INTEGER, "
                + "preset INTEGER, "
                + " name_resid INTEGER)";

    /**
     * Kept only so that insert and delete can show Toasts.
     */
    private Context context = null;							 

    public MemoStyleDB(Context context) {
        super(context, DB_NAME, null, version);// 创建数据库
        this.context = context;
    }

    public MemoStyleDB(Context context, String name, SQLiteDatabase.CursorFactory fct, int version) {
        super(context, name, fct, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first means every stored row is lost, and onCreate then builds an empty table.
        db.execSQL(DROP_TABLE);
        onCreate(db);
    }

    public Cursor select() {
        SQLiteDatabase db = this.getReadableDatabase();

        // No selection and no order, so this returns every column of every row in whatever order
        // SQLite gives; the positions used by delete and update refer to this order. The caller
        // must close the cursor.
        return db.query(TABLE_NAME, null, null, null, null, null,
                null);
    }

    public boolean insert(String memo_title) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, memo_title);

        // SQLiteDatabase.insert returns the new row id, or -1 on failure; only name is set, so the
        // other columns stay NULL.
        Long rs = db.insert(TABLE_NAME, null, values);

        if (rs > 0) {
            return true;
        } else {
            Toast.makeText(context, "insert fail", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    public boolean dropTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(DROP_TABLE);
        return true;

    }

    public boolean delete(int id) {
        
        // id is a cursor position, not an _id; positions 0 to 23 count as default styles, e.g. id
        // 24 is the 25th row returned by select().
        if (id >= 24)
        {
            System.out.println("accept para id = "+id);
            
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = select();
            
            // An empty table still returns true, although nothing was deleted.
            if (cursor == null || 0 >= cursor.getCount()) {
                if (cursor != null) cursor.close();
                Toast.makeText(context, "No Item to delete", Toast.LENGTH_SHORT).show();
                return true;
            }
            
            cursor.moveToPosition(id);

            // The row is matched by the _id read from the cursor, which can differ from the
            // position, e.g. position 24 may hold _id 30 after earlier rows were deleted.
            db.delete( TABLE_NAME, KEY_ID + "=?", new String[] {Integer.toString(cursor.getInt(cursor
                        .getColumnIndex(KEY_ID)))});
            cursor.close();
            db.close();
            return true;
        }
        else
        {
            Log.e("MemoStyleDB", "default style can not be deleted");
        }
        return false;
        
        
    }

    public void update(int id, String col, String newValue) {
        
        // Same guard as delete: the first 24 positions cannot be changed.
        if (id < 24){
            Log.e("MemoStyleDB", "default style can not be update");
            return ;
        }
        
        
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // col is used as the column name as given; the value is stored as text, which SQLite
        // converts for INTEGER columns when it is numeric.
        values.put(col, newValue);

        Cursor cursor = select();
        // Position-to-_id lookup as in delete: move to position id, read its _id, then update by
        // that _id.
        cursor.moveToPosition(id);

        String pos = cursor.getString(cursor.getColumnIndex(KEY_ID));
        cursor.close();
        db.update(TABLE_NAME, values, KEY_ID + "=?", new String[] { pos });
        db.close();
        Log.v("MemoStyleDB", "position = "+id+" attr = "+col+" new value = "+newValue);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE);
    }
    
 

}
