/*
 * Opens the app's sys_data.sqlite database. On first creation it makes a sys_data table holding
 * one row, sys_id 0 with adve 0, which MainActivity reads adve from. A version change drops the
 * table and rebuilds it, which resets adve to 0.
 */
package jp.gr.java_conf.uesugi.drawingstamps_free;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class SQLiteHelper_SysData extends SQLiteOpenHelper{

	private static final String DBNAME = "sys_data.sqlite";
	private static final int VERSION = 1;

	public SQLiteHelper_SysData(Context context){
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onOpen(SQLiteDatabase db){
		super.onOpen(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db){
		//テーブル作成
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE sys_data (");
		sb.append("sys_id INTEGER PRIMARY KEY AUTOINCREMENT,");
		sb.append("adve INTEGER");
		sb.append(")");
		db.execSQL(sb.toString());

		//データ一件追加
		db.beginTransaction();
		try{
			SQLiteStatement stmt = db.compileStatement("INSERT INTO sys_data(sys_id, adve) VALUES(?, ?)");
			// Binds id 0 explicitly into the AUTOINCREMENT key and adve 0; the row is committed
			// only if the insert succeeds.
			stmt.bindLong(1, 0);
			stmt.bindLong(2, 0);
			stmt.executeInsert();
			db.setTransactionSuccessful();
		}finally{
			db.endTransaction();
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
		db.execSQL("DROP TABLE IF EXISTS sys_data");
		onCreate(db);
	}
}
