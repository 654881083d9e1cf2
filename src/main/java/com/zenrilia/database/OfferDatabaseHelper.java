/*
 * Defines and migrates an Android SQLite file named OfferDB at schema version 9, made up of seven
 * tables. Nothing runs at construction. When the program first opens the database through this
 * helper, the framework compares the stored version with 9. It calls onCreate for a new file or
 * onUpgrade for an older one, then records 9. Both methods only issue DDL through execSQL on the
 * SQLiteDatabase they are handed and keep no state of their own, while the AppDatabase and Context
 * given to the constructor are held in fields.
 */
package com.zenrilia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opening goes through the inherited getWritableDatabase or getReadableDatabase. The framework
 * wraps onCreate or onUpgrade, plus the version write, in one transaction. An exception that
 * leaves either method therefore rolls back every statement run so far and leaves the stored
 * version unchanged, so the next open tries again.
 */
public final class OfferDatabaseHelper extends SQLiteOpenHelper {
    final AppDatabase store;
    private Context context;
    public OfferDatabaseHelper(final AppDatabase appDatabase, final Context context) {
        // The name selects the file in the app's databases directory, null means the default
        // cursor factory, and 9 is the target version. Raising 9 to 10 would make the framework
        // call onUpgrade with oldVersion 9, which matches no branch there, so the schema would
        // stay as it is unless a branch is added.
        super(context, "OfferDB", null, 9);
        this.store = appDatabase;
        this.context = context;
    }

    /**
     * Runs only for a file with no stored version, that is, a new file. It must build the full
     * version-9 schema by itself, because onUpgrade never runs later for that file. Each CREATE
     * sits in its own try, so a failure such as an existing table drops only that table and the
     * rest are still made. Since no exception escapes, the framework then stamps version 9 even if
     * a table is missing.
     */
    @Override
    final public void onCreate(final SQLiteDatabase sqLiteDatabase) {
        try {
            // Most columns here have TEXT affinity, including time_in_seconds and offer_price.
            // Numeric values written to them are stored as text, so ORDER BY compares them as
            // strings and "10" sorts before "9". Only udf2 is INTEGER, and type names are
            // case-insensitive, so Text is the same as TEXT.
            sqLiteDatabase.execSQL("CREATE TABLE offerInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,app_name TEXT,package_name TEXT,app_status TEXT,time_in_seconds TEXT,offer_id TEXT,offer_price TEXT,offer_action TEXT,offer_type TEXT,already_consumed Text,app_category Text,app_url Text,udf1 TEXT,udf2 INTEGER,udf3 TEXT)");
        } catch (Exception e) {
        }

        try {
            // A new file gets gcm_notification with the four notificationReceived,
            // notificationClicked and SentStatus columns already in place, the same columns
            // onUpgrade adds by ALTER for files at versions 1 to 4.
            sqLiteDatabase.execSQL("CREATE TABLE gcm_notification(_id INTEGER PRIMARY KEY AUTOINCREMENT,message TEXT,title TEXT,long_description TEXT,type TEXT,udf1 TEXT,udf2 TEXT,udf3 TEXT,udf4 TEXT,udf5 TEXT,udf6 TEXT,udf7 TEXT,udf8 TEXT,notificationReceived TEXT,notificationClicked TEXT,notificationReceivedSentStatus TEXT,notificationClickedSentStatus TEXT,udf9 TEXT,udf10 TEXT)");
        } catch (Exception e) {
        }
        try {
            // A new file gets every recharge_suggestions column at once, in this order. Upgraded
            // files receive recharge_amount through interest_time_recharge by ALTER TABLE, which
            // appends after the existing columns. Column positions therefore differ between new
            // and upgraded files, and only lookups by column name, not by index, read the same
            // field in both.
            sqLiteDatabase.execSQL("create table recharge_suggestions ( _id integer primary key autoincrement not null,recharge_number text,recharge_type text,udf1 text,udf2 text, recharge_amount text,recharge_operator text,recharge_plan text,recharge_account_number text,previous_amount text,recharge_confirmed text,interest_time_recharge INTEGER)");
        } catch (Exception e) {
        }
        try {
            // _id is INTEGER PRIMARY KEY without AUTOINCREMENT, so it aliases the rowid. An insert
            // with no _id gets one more than the current largest, and an id freed by deleting the
            // top row can be handed out again. local_inapp_notification below uses the same column
            // set.
            sqLiteDatabase.execSQL("CREATE TABLE inapp_notification(_id INTEGER PRIMARY KEY,message TEXT,title TEXT,long_description TEXT,type TEXT,inAppLandingPage TEXT,inAppTime TEXT,inAppNotificationId TEXT,inAppBitmap TEXT,inAppurl TEXT,inAppPackageName TEXT,inAppSoundType TEXT,inAppOfferId TEXT,udf1 TEXT,udf2 TEXT)");
        } catch (Exception e) {
        }

        try {
            sqLiteDatabase.execSQL("create table service_url ( _id integer primary key autoincrement not null,request_url_id text,request_url_service text,request_flag text,request_timestamp text )");
        } catch (Exception e) {
        }

        try {
            // Same columns and key rules as inapp_notification but a separate table, so each of
            // the two numbers its _id values independently of the other.
            sqLiteDatabase.execSQL("CREATE TABLE local_inapp_notification(_id INTEGER PRIMARY KEY,message TEXT,title TEXT,long_description TEXT,type TEXT,inAppLandingPage TEXT,inAppTime TEXT,inAppNotificationId TEXT,inAppBitmap TEXT,inAppurl TEXT,inAppPackageName TEXT,inAppSoundType TEXT,inAppOfferId TEXT,udf1 TEXT,udf2 TEXT)");
        } catch (Exception e) {
        }

        try {
            // contacts uses AUTOINCREMENT, so unlike the two notification tables its _id values
            // are never reused, even after deletes; SQLite keeps the high mark in sqlite_sequence.
            sqLiteDatabase.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT,contactId TEXT,contactName TEXT,contactNumber TEXT,contactEmail TEXT,app_url TEXT,udf1 TEXT,udf2 TEXT,udf3 TEXT,udf4 TEXT,udf5 TEXT)");
        } catch (Exception e1) {
        }
    }

    /**
     * Only one branch of this if/else chain runs per upgrade, chosen by the stored version. Each
     * branch must therefore carry the file all the way to version 9 by itself rather than rely on
     * later branches. For example, a file at version 5 runs only the oldVersion == 5 branch:
     * service_url, the four recharge_suggestions columns, local_inapp_notification, contacts, then
     * recharge_confirmed, interest_time_recharge and previous_amount. The framework calls this only
     * when the stored version is below 9, so oldVersion is 1 to 8 here.
     */
    @Override
    final public void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int oldVersion, int newVersion) {
        // Version-1 branch. The two CREATE statements are not guarded. If gcm_notification or
        // inapp_notification already exists, the SQLiteException leaves onUpgrade, the whole
        // upgrade rolls back and the file stays at version 1.
        if (oldVersion == 1) {
            sqLiteDatabase.execSQL("CREATE TABLE gcm_notification(_id INTEGER PRIMARY KEY AUTOINCREMENT,message TEXT,title TEXT,long_description TEXT,type TEXT,udf1 TEXT,udf2 TEXT,udf3 TEXT,udf4 TEXT,udf5 TEXT,udf6 TEXT,udf7 TEXT,udf8 TEXT,notificationReceived TEXT,notificationClicked TEXT,notificationReceivedSentStatus TEXT,notificationClickedSentStatus TEXT,udf9 TEXT,udf10 TEXT)");
            sqLiteDatabase.execSQL("CREATE TABLE inapp_notification(_id INTEGER PRIMARY KEY,message TEXT,title TEXT,long_description TEXT,type TEXT,inAppLandingPage TEXT,inAppTime TEXT,inAppNotificationId TEXT,inAppBitmap TEXT,inAppurl TEXT,inAppPackageName TEXT,inAppSoundType TEXT,inAppOfferId TEXT,udf1 TEXT,udf2 TEXT)");

            // The table created above already has these columns
            try {
                sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationClicked TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationClickedSentStatus TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationReceived TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationReceivedSentStatus TEXT");
            } catch (Exception e) {
            }

            // Also unguarded, so an existing service_url table aborts the upgrade the same way.
            // Every later step in this branch is wrapped, and a failure there skips only that one
            // statement.
            sqLiteDatabase.execSQL("create table service_url ( _id integer primary key autoincrement not null,request_url_id text,request_url_service text,request_flag text,request_timestamp text )");
            try {
                // This branch does not create recharge_suggestions, so these ALTERs succeed only
                // when the table is already in the file. If it is absent, or already has the
                // column, the exception is dropped and the next step runs.
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_amount TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_operator TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_plan TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_account_number TEXT");
            } catch (Exception e) {
            }

            // Guarded CREATE: if the table exists, the error is swallowed and the existing table
            // is kept with whatever columns it has.
            try {
                sqLiteDatabase.execSQL("CREATE TABLE local_inapp_notification(_id INTEGER PRIMARY KEY,message TEXT,title TEXT,long_description TEXT,type TEXT,inAppLandingPage TEXT,inAppTime TEXT,inAppNotificationId TEXT,inAppBitmap TEXT,inAppurl TEXT,inAppPackageName TEXT,inAppSoundType TEXT,inAppOfferId TEXT,udf1 TEXT,udf2 TEXT)");
            }catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT,contactId TEXT,contactName TEXT,contactNumber TEXT,contactEmail TEXT,app_url TEXT,udf1 TEXT,udf2 TEXT,udf3 TEXT,udf4 TEXT,udf5 TEXT)");
            }catch (Exception e) {
            }

            // A column added by ALTER TABLE is NULL in every existing row. Rows written before the
            // upgrade therefore read NULL for recharge_confirmed, interest_time_recharge and
            // previous_amount.
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_confirmed TEXT");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD interest_time_recharge INTEGER");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD previous_amount TEXT");
            } catch (Exception e) {
            }
        } else if (oldVersion == 2) {

            // The branches for versions 2 and 3 run nearly the same steps. inapp_notification is
            // created without a guard, so the stored file must not have it yet.
            sqLiteDatabase.execSQL("CREATE TABLE inapp_notification(_id INTEGER PRIMARY KEY,message TEXT,title TEXT,long_description TEXT,type TEXT,inAppLandingPage TEXT,inAppTime TEXT,inAppNotificationId TEXT,inAppBitmap TEXT,inAppurl TEXT,inAppPackageName TEXT,inAppSoundType TEXT,inAppOfferId TEXT,udf1 TEXT,udf2 TEXT)");

            // These four ALTERs are unguarded, so gcm_notification must exist and lack all four
            // columns. If notificationClicked, say, is already there, the duplicate-column error
            // ends onUpgrade before service_url is reached, and the framework also rolls back the
            // CREATE above.
            sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationClicked TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationClickedSentStatus TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationReceived TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationReceivedSentStatus TEXT");


            // In the version-2 branch service_url is guarded. The version-3 and version-4 branches
            // run the same CREATE unguarded, so there an existing service_url aborts the upgrade.
            try {
                sqLiteDatabase.execSQL("create table service_url ( _id integer primary key autoincrement not null,request_url_id text,request_url_service text,request_flag text,request_timestamp text )");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_amount TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_operator TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_plan TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_account_number TEXT");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("CREATE TABLE local_inapp_notification(_id INTEGER PRIMARY KEY,message TEXT,title TEXT,long_description TEXT,type TEXT,inAppLandingPage TEXT,inAppTime TEXT,inAppNotificationId TEXT,inAppBitmap TEXT,inAppurl TEXT,inAppPackageName TEXT,inAppSoundType TEXT,inAppOfferId TEXT,udf1 TEXT,udf2 TEXT)");
            }catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT,contactId TEXT,contactName TEXT,contactNumber TEXT,contactEmail TEXT,app_url TEXT,udf1 TEXT,udf2 TEXT,udf3 TEXT,udf4 TEXT,udf5 TEXT)");
            }catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_confirmed TEXT");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD interest_time_recharge INTEGER");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD previous_amount TEXT");
            } catch (Exception e) {
            }

        }
        else if (oldVersion == 3) {

            // Same sequence as the version-2 branch, except that the service_url CREATE below has
            // no guard.
            sqLiteDatabase.execSQL("CREATE TABLE inapp_notification(_id INTEGER PRIMARY KEY,message TEXT,title TEXT,long_description TEXT,type TEXT,inAppLandingPage TEXT,inAppTime TEXT,inAppNotificationId TEXT,inAppBitmap TEXT,inAppurl TEXT,inAppPackageName TEXT,inAppSoundType TEXT,inAppOfferId TEXT,udf1 TEXT,udf2 TEXT)");

            sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationClicked TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationClickedSentStatus TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationReceived TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationReceivedSentStatus TEXT");

            sqLiteDatabase.execSQL("create table service_url ( _id integer primary key autoincrement not null,request_url_id text,request_url_service text,request_flag text,request_timestamp text )");
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_amount TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_operator TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_plan TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_account_number TEXT");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("CREATE TABLE local_inapp_notification(_id INTEGER PRIMARY KEY,message TEXT,title TEXT,long_description TEXT,type TEXT,inAppLandingPage TEXT,inAppTime TEXT,inAppNotificationId TEXT,inAppBitmap TEXT,inAppurl TEXT,inAppPackageName TEXT,inAppSoundType TEXT,inAppOfferId TEXT,udf1 TEXT,udf2 TEXT)");
            }catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT,contactId TEXT,contactName TEXT,contactNumber TEXT,contactEmail TEXT,app_url TEXT,udf1 TEXT,udf2 TEXT,udf3 TEXT,udf4 TEXT,udf5 TEXT)");
            }catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_confirmed TEXT");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD interest_time_recharge INTEGER");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD previous_amount TEXT");
            } catch (Exception e) {
            }
        }
        else if (oldVersion == 4) {

            // The version-4 branch starts at the gcm_notification columns and does not create
            // inapp_notification, so a version-4 file keeps whichever inapp_notification it
            // already has. These four ALTERs are unguarded, with the same precondition as in the
            // version-2 branch.
            sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationClicked TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationClickedSentStatus TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationReceived TEXT");
            sqLiteDatabase.execSQL("ALTER TABLE gcm_notification ADD notificationReceivedSentStatus TEXT");

            // Unguarded here as in the version-3 branch; an existing service_url ends the upgrade
            // and rolls it back.
            sqLiteDatabase.execSQL("create table service_url ( _id integer primary key autoincrement not null,request_url_id text,request_url_service text,request_flag text,request_timestamp text )");
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_amount TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_operator TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_plan TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_account_number TEXT");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("CREATE TABLE local_inapp_notification(_id INTEGER PRIMARY KEY,message TEXT,title TEXT,long_description TEXT,type TEXT,inAppLandingPage TEXT,inAppTime TEXT,inAppNotificationId TEXT,inAppBitmap TEXT,inAppurl TEXT,inAppPackageName TEXT,inAppSoundType TEXT,inAppOfferId TEXT,udf1 TEXT,udf2 TEXT)");
            }catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT,contactId TEXT,contactName TEXT,contactNumber TEXT,contactEmail TEXT,app_url TEXT,udf1 TEXT,udf2 TEXT,udf3 TEXT,udf4 TEXT,udf5 TEXT)");
            }catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_confirmed TEXT");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD interest_time_recharge INTEGER");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD previous_amount TEXT");
            } catch (Exception e) {
            }
        }
        else if (oldVersion == 5) {

            // From version 5 on, every step is guarded, so no single failure can abort the
            // upgrade. The framework stamps version 9 whatever the individual statements did.
            try {
            sqLiteDatabase.execSQL("create table service_url ( _id integer primary key autoincrement not null,request_url_id text,request_url_service text,request_flag text,request_timestamp text )");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_amount TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_operator TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_plan TEXT");
            } catch (Exception e) {
            }
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_account_number TEXT");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("CREATE TABLE local_inapp_notification(_id INTEGER PRIMARY KEY,message TEXT,title TEXT,long_description TEXT,type TEXT,inAppLandingPage TEXT,inAppTime TEXT,inAppNotificationId TEXT,inAppBitmap TEXT,inAppurl TEXT,inAppPackageName TEXT,inAppSoundType TEXT,inAppOfferId TEXT,udf1 TEXT,udf2 TEXT)");
            }catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT,contactId TEXT,contactName TEXT,contactNumber TEXT,contactEmail TEXT,app_url TEXT,udf1 TEXT,udf2 TEXT,udf3 TEXT,udf4 TEXT,udf5 TEXT)");
            }catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_confirmed TEXT");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD interest_time_recharge INTEGER");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD previous_amount TEXT");
            } catch (Exception e) {
            }
        } else if (oldVersion == 6) {

            // The version-6 branch skips service_url and recharge_amount through
            // recharge_account_number, and starts at local_inapp_notification.
            try {
                sqLiteDatabase.execSQL("CREATE TABLE local_inapp_notification(_id INTEGER PRIMARY KEY,message TEXT,title TEXT,long_description TEXT,type TEXT,inAppLandingPage TEXT,inAppTime TEXT,inAppNotificationId TEXT,inAppBitmap TEXT,inAppurl TEXT,inAppPackageName TEXT,inAppSoundType TEXT,inAppOfferId TEXT,udf1 TEXT,udf2 TEXT)");
            }catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT,contactId TEXT,contactName TEXT,contactNumber TEXT,contactEmail TEXT,app_url TEXT,udf1 TEXT,udf2 TEXT,udf3 TEXT,udf4 TEXT,udf5 TEXT)");
            }catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_confirmed TEXT");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD interest_time_recharge INTEGER");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD previous_amount TEXT");
            } catch (Exception e) {
            }

        } else if (oldVersion == 7) {

            // previous_amount is added here as in the earlier branches. Any failure, including an
            // existing column, is dropped.
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD previous_amount TEXT");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT,contactId TEXT,contactName TEXT,contactNumber TEXT,contactEmail TEXT,app_url TEXT,udf1 TEXT,udf2 TEXT,udf3 TEXT,udf4 TEXT,udf5 TEXT)");
            }catch (Exception e) {
            }

            // Here previous_amount is added before recharge_confirmed and interest_time_recharge,
            // while the branches for versions 1 to 6 add it after them. Because ALTER appends,
            // when all three are new a version-7 file ends with previous_amount,
            // recharge_confirmed, interest_time_recharge. A version-6 file instead ends with
            // recharge_confirmed, interest_time_recharge, previous_amount.
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_confirmed TEXT");
            } catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD interest_time_recharge INTEGER");
            } catch (Exception e) {
            }

        } else if (oldVersion == 8) {

            // The version-8 branch adds only contacts, recharge_confirmed and
            // interest_time_recharge. previous_amount is not touched, so a version-8 file keeps
            // recharge_suggestions as it is apart from these two columns.
            try {
                sqLiteDatabase.execSQL("CREATE TABLE contacts(_id INTEGER PRIMARY KEY AUTOINCREMENT,contactId TEXT,contactName TEXT,contactNumber TEXT,contactEmail TEXT,app_url TEXT,udf1 TEXT,udf2 TEXT,udf3 TEXT,udf4 TEXT,udf5 TEXT)");
            }catch (Exception e) {
            }

            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD recharge_confirmed TEXT");
            } catch (Exception e) {
            }

            // interest_time_recharge is the only column onUpgrade adds as INTEGER. Values stored
            // in it keep numeric affinity and sort as numbers, unlike the TEXT columns next to it.
            try {
                sqLiteDatabase.execSQL("ALTER TABLE recharge_suggestions ADD interest_time_recharge INTEGER");
            } catch (Exception e) {
            }
        }
    }
}
