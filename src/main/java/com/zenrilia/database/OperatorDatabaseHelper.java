/*
 * Singleton SQLiteOpenHelper for a version 1 database file named operator.db. Its onCreate and
 * onUpgrade are empty, so this helper creates no tables. The constructor also records the app's
 * databases folder under /data/data/ in a static path.
 */
package com.zenrilia.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class OperatorDatabaseHelper extends SQLiteOpenHelper
{
  private static String databasePath = "";
  private final Context context;
  private SQLiteDatabase database;
  @SuppressLint("SdCardPath")
  final String dataDirPrefix = "/data/data/";
  private static OperatorDatabaseHelper instance;
  private OperatorDatabaseHelper(Context context)
  {
    super(context, "operator.db", null, 1);
    this.context = context;
    // The path is static but set in the constructor; because getInstance builds only one helper,
    // it is set once per process.
    databasePath =
    dataDirPrefix + context.getApplicationContext().getPackageName()
        + "/databases/";
  }
  public static synchronized OperatorDatabaseHelper getInstance(
      Context ctx)
  {
    // Later calls ignore ctx and return the first helper.
    if (instance == null)
    {
      instance = new OperatorDatabaseHelper(ctx);
    }
    return instance;
  }

  @Override
  public final void onCreate(SQLiteDatabase db)
  {
  }

  @Override
  public final void onUpgrade(SQLiteDatabase db, int oldVersion,
      int newVersion)
  {
  }

  @Override
  public final synchronized void close()
  {
    // The database field is closed only when set; super.close then closes the helper's own
    // connection.
    if (database != null)
    {
      database.close();
    }
    super.close();
  }



}
