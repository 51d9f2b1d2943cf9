/*
 * Creates the SQLite store for notes: on first creation it builds one table with an autoincrement
 * key and eight text columns, then seeds a single row stamped with the current date, time to the
 * minute and a weekday label. initData must run before the seed insert, because it fills
 * currentWeekDay, which the insert reads. The public constants give the table and column names to
 * other code.
 */
package com.nordavex.toys.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.Time;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotesDB extends SQLiteOpenHelper {
  public static final String TABLE_NAME_NOTES = "note";

  //note表
  public static final String COLUMN_NAME_ID = "_id";
  public static final String COLUMN_NAME_TYPE = "type";
  public static final String COLUMN_NAME_NOTE_TITLE = "title";
  public static final String COLUMN_NAME_NOTE_CONTENT = "content";
  public static final String COLUMN_NAME_NOTE_IMAGES = "images";
  public static final String COLUMN_NAME_NOTE_VIDEOS = "videos";
  public static final String COLUMN_NAME_NOTE_CATEGORY = "category";
  public static final String COLUMN_NAME_NOTE_TOPIC = "topic";
  public static final String COLUMN_NAME_NOTE_POSITIONS = "positions";

  /**
   * Weekday label for the seed row; it stays null until initData runs.
   */
  private String currentWeekDay;
  private Time time;

  /**
   * The database file takes its name from the table constant and is at schema version 1; onCreate
   * runs only when that file does not exist yet.
   */
  public NotesDB(Context context) {
    super(context, TABLE_NAME_NOTES, null, 1);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    StringBuilder sb = new StringBuilder();
    sb.append("CREATE TABLE ").append(TABLE_NAME_NOTES).append("(");
    sb.append(COLUMN_NAME_ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
    // Every text column is NOT NULL with an empty default, so an insert that omits a column still
    // succeeds.
    sb.append(COLUMN_NAME_TYPE).append(" TEXT NOT NULL DEFAULT\"\",");
    sb.append(COLUMN_NAME_NOTE_TITLE).append(" TEXT NOT NULL DEFAULT\"\",");
    sb.append(COLUMN_NAME_NOTE_CONTENT).append(" TEXT NOT NULL DEFAULT\"\",");
    sb.append(COLUMN_NAME_NOTE_IMAGES).append(" TEXT NOT NULL DEFAULT\"\",");
    sb.append(COLUMN_NAME_NOTE_VIDEOS).append(" TEXT NOT NULL DEFAULT\"\",");
    sb.append(COLUMN_NAME_NOTE_CATEGORY).append(" TEXT NOT NULL DEFAULT\"\",");
    sb.append(COLUMN_NAME_NOTE_TOPIC).append(" TEXT NOT NULL DEFAULT\"\",");
    sb.append(COLUMN_NAME_NOTE_POSITIONS).append(" TEXT NOT NULL DEFAULT\"\")");
    Log.d("SQL", sb.toString());
    db.execSQL(sb.toString());

    initData();
    Date dt = new Date();
    // Minute precision with no seconds, in the device's default time zone.
    SimpleDateFormat matter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    StringBuilder insertSql2 = new StringBuilder();
    // The insert names no columns, so its nine values fill the columns by position and must stay
    // in the order of the CREATE TABLE above.
    insertSql2.append("insert into ").append(TABLE_NAME_NOTES).append(" values(");
    insertSql2.append("1").append(",");
    insertSql2.append("'").append("今天注册了天气备忘录。").append("',");
    insertSql2.append("'").append(matter1.format(dt)).append("',");
    insertSql2.append("'").append(currentWeekDay).append("',");
    insertSql2.append("'").append("0").append("',");
    insertSql2.append("'").append("0").append("',");
    insertSql2.append("'").append("0").append("',");
    insertSql2.append("'").append("1").append("',");
    insertSql2.append("'").append("全部").append("')");
    Log.e("log",insertSql2.toString());
    db.execSQL(insertSql2.toString());
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

  }

  private void initData() {
    time = new Time();
    time.setToNow();
    // Time.weekDay counts from 0 for Sunday to 6 for Saturday; the seven cases cover that whole
    // range, so every day gets a label.
    switch (time.weekDay) {
      case 0:
        currentWeekDay = "周日";
        break;
      case 1:
        currentWeekDay = "周一";
        break;
      case 2:
        currentWeekDay = "周二";
        break;
      case 3:
        currentWeekDay = "周三";
        break;
      case 4:
        currentWeekDay = "周四";
        break;
      case 5:
        currentWeekDay = "周五";
        break;
      case 6:
        currentWeekDay = "周六";
        break;
    }
  }
}
