/*
 * Keeps a local SQLite store with three tables: categories, items keyed by tag UID (with category,
 * name, count and coordinates), and a scratch list of scanned UIDs. Creating and upgrading the
 * database both run the same CREATE TABLE IF NOT EXISTS steps, so an upgrade keeps existing rows
 * and adds only the tables that are absent. Each public method opens its own readable or writable
 * handle, runs one statement, closes the handle and returns a row id, a row count, an array or an
 * item. Most of them catch SQLiteException, log it and return their starting value, 0 or null.
 */
package com.jx.flutter_jx.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jx.flutter_jx.R;
import com.jx.flutter_jx.model.ClassItem;

import java.util.ArrayList;

public class TagItemHelper extends SQLiteOpenHelper {
    public TagItemHelper(Context context) {
        // Schema version 2. When the stored version is lower, SQLiteOpenHelper calls onUpgrade,
        // which reruns the create steps.
        super(context, "rfid_item.db", null, 2);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        table_create_category(db);
        table_create_item(db);
        table_create_tag_list(db); // 임시 태그 리스트 Table
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every create step uses IF NOT EXISTS, so rerunning them here leaves existing tables and
        // their data untouched. A table that already exists keeps its old columns.
        onCreate(db);
    }

    private void table_create_category(SQLiteDatabase db) {
        String strSql;

        // NAME is the primary key, so each category name is stored once, and inserting a duplicate
        // name fails.
        strSql = "CREATE TABLE IF NOT EXISTS [CAT] (" +
				"[NAME] TEXT PRIMARY KEY NOT NULL UNIQUE";
        strSql += ");";

        db.execSQL(strSql);

        // COUNT(*) always returns one row. The seed category is inserted only when that count is
        // "0", so running this on every create or upgrade leaves a single UNREGISTERED row.
        strSql = "SELECT COUNT(*) FROM [CAT] " + "WHERE [NAME] = 'UNREGISTERED' ";
        Cursor cursor =  db.rawQuery(strSql, null);

        while(cursor.moveToNext()) {
            if (cursor.getString(0).equalsIgnoreCase("0")) {
                strSql = "INSERT INTO [CAT] VALUES ('" + "UNREGISTERED')";
                db.execSQL(strSql);
                break;
            }
        }
    }

    private void table_create_item(SQLiteDatabase db) {
        // UID is the primary key, so there is one item per tag UID. COUNT, LAT and LNG are stored
        // as TEXT, and LAT and LNG may be null.
        String strSql = "CREATE TABLE IF NOT EXISTS [ITEM] (";
        {
            strSql += "[UID] TEXT PRIMARY KEY NOT NULL UNIQUE, ";
            strSql += "[CAT] TEXT NOT NULL, ";
            strSql += "[NAME] TEXT NOT NULL, ";
            strSql += "[COUNT] TEXT NOT NULL,";
            strSql += "[LAT] TEXT NULL,";
            strSql += "[LNG] TEXT NULL";
        }
        strSql += ");";

        db.execSQL(strSql);
    }

    private void table_create_tag_list(SQLiteDatabase db) {
        String strSql = "CREATE TABLE IF NOT EXISTS [TAG_LIST] (";
		{
			// UID is the only column and the primary key, so a tag scanned twice is stored only
			// once.
			strSql += "[UID] TEXT PRIMARY KEY NOT NULL UNIQUE ";
		}
		strSql += ");";

		db.execSQL(strSql);
    }

    public long insertTagValue(String uid) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		long newRowId = 0;

		values.put("UID", uid);
		try {
			// SQLiteDatabase.insert returns the new rowid, or -1 when the UID is already in the
			// list. The value stays 0 only if an exception is caught.
			newRowId = db.insert("TAG_LIST", null, values);
		} catch (SQLiteException sqlEx) {
			JXUtils.mLog("dsm362", sqlEx.getMessage());
		}
		values.clear();
		db.close();

		return newRowId;
	}

    public long deleteTagList() {
		SQLiteDatabase db = getWritableDatabase();
		int nRow = 0;

		try {
			// A null where clause deletes every row. The result is the number of rows removed.
			nRow = db.delete("TAG_LIST", null, null);
		} catch (SQLiteException sqlEx) {
			JXUtils.mLog("dsm362", sqlEx.getMessage());
		}
		db.close();
		return nRow;
	}

	public String[] getTagList(String fron) {
		String[] arrCategory = null;
		// The argument is appended unbound after ORDER BY UID, so it must complete valid SQL, such
		// as "ASC" or "DESC".
		String StrSql = "SELECT * FROM [TAG_LIST] ORDER BY UID " + fron;

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;

		try {
			cursor = db.rawQuery(StrSql, null);

			// The array is sized from getCount before iterating, so it has exactly one slot per
			// row. It stays null if the query throws.
			arrCategory = new String[cursor.getCount()];

			int i  = 0;
			while (cursor.moveToNext()) {
				// Column 0 is UID, the table's only column.
				arrCategory[i++] = cursor.getString(0);
			}
		} catch (SQLiteException sqlEx) {
            JXUtils.mLog("dsm362", sqlEx.getMessage());
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return arrCategory;
	}

	public String[] getCategories() {
		String[] arrCategory = null;
		// There is no ORDER BY, so categories come back in whatever order SQLite returns them.
		String StrSql = "SELECT [NAME] FROM [CAT]";

		SQLiteDatabase db = getReadableDatabase();

		try {
			Cursor cursor = db.rawQuery(StrSql, null);

			arrCategory = new String[cursor.getCount()];

			int i  = 0;
			while (cursor.moveToNext()) {
				arrCategory[i] = cursor.getString(0);
				Log.i("dsm362", String.format("CATEGORY[%d] : %s", i, arrCategory[i]));
				i++;
			}

			cursor.close();

		} catch (SQLiteException sqlEx) {
            JXUtils.mLog("dsm362", sqlEx.getMessage());
		}
		db.close();
		return arrCategory;
	}

	public ArrayList<ClassItem> getItems() {
		ArrayList<ClassItem> arrItem = null;
		String StrSql = "SELECT * FROM [ITEM]";
		SQLiteDatabase db = getReadableDatabase();

		try {
			Cursor cursor = db.rawQuery(StrSql, null);
			arrItem = new ArrayList<ClassItem>();

			// On an empty table, moveToFirst leaves the cursor after the last row, so the loop is
			// skipped and an empty list, not null, is returned.
			cursor.moveToFirst();
			// Column 0 is UID, 1 is CAT and 2 is NAME. Each item gets the help icon and a fixed 1
			// as its last argument; COUNT, LAT and LNG are not read.
			while (!cursor.isAfterLast()) {
                // 0:uid, 1:categories, 2:name
                arrItem.add(new ClassItem(R.mipmap.ic_action_help, cursor.getString(0), cursor.getString(1), cursor.getString(2), 1));
                cursor.moveToNext();
            }

            JXUtils.mLog("dsm362", String.format("Count Befor: %d", arrItem.size()));

            cursor.close();
        } catch (SQLiteException sqlEx) {
			JXUtils.mLog("dsm362", sqlEx.getMessage());
		}
		db.close();
		return arrItem;
	}

	public String[] getItems(String strCategories) {
		String[] arrItems = null;
		// The category is bound through the placeholder. GROUP BY NAME collapses items that share
		// a name within the category, so each name appears once.
		String StrSql = "SELECT [NAME] FROM [ITEM] ";
			   StrSql += "WHERE [CAT] = ? ";
			   StrSql += "GROUP BY [NAME] ";

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;

		try {
			int i  = 0;
			// String.valueOf turns a null category into the text "null", which matches only rows
			// whose CAT is literally "null".
			cursor = db.rawQuery(StrSql, new String[]{String.valueOf(strCategories)});

			arrItems = new String[cursor.getCount()];

			while (cursor.moveToNext()) {
				arrItems[i] = cursor.getString(0);
				Log.i("dsm362", String.format("ITEM[%d] : %s", i, arrItems[i]));
				i++;
			}

		} catch (SQLiteException sqlEx) {
            JXUtils.mLog("dsm362", sqlEx.getMessage());
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return arrItems;
	}

	public String[] getItemLoc(String strUid) {
		String[] arrItems = null;
		String StrSql = "SELECT * FROM [ITEM] ";
			   StrSql += "WHERE [UID] = ?";

		SQLiteDatabase db = getReadableDatabase();
		Cursor cursor = null;

		try {
			int i  = 0;
			cursor = db.rawQuery(StrSql, new String[]{String.valueOf(strUid)});

			// The array has one slot per column, six here: UID, CAT, NAME, COUNT, LAT, LNG. Since
			// UID is unique, at most one row is copied; with no match every slot stays null.
			arrItems = new String[cursor.getColumnCount()];
			while (cursor.moveToNext()) {

				arrItems[i] = cursor.getString(0);
				arrItems[i + 1] = cursor.getString(1);
				arrItems[i + 2] = cursor.getString(2);
				arrItems[i + 3] = cursor.getString(3);
				arrItems[i + 4] = cursor.getString(4);
				arrItems[i + 5] = cursor.getString(5);
				i++;
			}

		} catch (SQLiteException sqlEx) {
            JXUtils.mLog("dsm362", sqlEx.getMessage());
		}
		if (cursor != null) {
			cursor.close();
		}
		db.close();
		return arrItems;
	}

    /**
     * This method does not catch exceptions. SQLiteDatabase.insert returns -1 when the category
     * name already exists.
     */
    public long addCategory(String name) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		long newRowId = 0;

		values.put("NAME", name);
		newRowId = db.insert("CAT", null, values);
		values.clear();
		db.close();

		return newRowId;
	}

	public long addItem(String category, String name, String uid, String count, String lat, String lng) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		long newRowId = 0;

		// Only category, name, uid and count are logged, not the coordinates.
		Log.i("dsm362", String.format("cat: %s, name: %s, uid: %s, cnt: %s", category, name, uid, count));

		values.put("UID", uid);
		values.put("CAT", category);
		values.put("NAME", name);
		values.put("COUNT", count);
		values.put("LAT", lat);
		values.put("LNG", lng);
		try {
			// Returns -1 when an item with this UID already exists; updateItem is the path for
			// changing an existing item.
			newRowId = db.insert("ITEM", null, values);
		} catch (SQLiteException sqlEx) {
			JXUtils.mLog("dsm362", sqlEx.getMessage());
		}
		values.clear();
		db.close();

		return newRowId;
	}

    public int updateItem(String category, String name, String uid, String count, String lat, String lng) {
		SQLiteDatabase db = getWritableDatabase();
		ContentValues values = new ContentValues();
		int nRow = 0;

		Log.i("dsm362", String.format("cat: %s, name: %s, uid: %s, cnt: %s", category, name, uid, count));

		// UID is not put into the values; it only selects the row, so a tag's UID is never changed
		// here.
		values.put("CAT", category);
		values.put("NAME", name);
		values.put("COUNT", count);
		values.put("LAT", lat);
		values.put("LNG", lng);
		try {
			// Returns the number of rows changed, 0 when no item has this UID.
			nRow = db.update("ITEM", values, "UID=?", new String[]{uid});
		} catch (SQLiteException sqlEx) {
			JXUtils.mLog("dsm362", sqlEx.getMessage());
		}

		values.clear();
		db.close();

		return nRow;
	}

    /**
     * Returns null when no item has the UID. Otherwise the item is built from UID, CAT and NAME,
     * with icon 0 and count 1.
     */
    public ClassItem findItemUID(String uid) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = null;
        ClassItem item = null;
        try {
            cursor = db.rawQuery("SELECT * FROM [ITEM] WHERE UID = ?", new String[]{String.valueOf(uid)});
        } catch (SQLiteException sqlEx) {
			JXUtils.mLog("dsm362", sqlEx.getMessage());
        }

        try {
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    JXUtils.mLog("dsm362", String.format("uid: %s, cat:%s, name:%s, count:1",
                            cursor.getString(0), cursor.getString(1), cursor.getString(2)));
                    item = new ClassItem(0, cursor.getString(0), cursor.getString(1), cursor.getString(2), 1);
                }
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

	public int removeItem(String uid) {
		SQLiteDatabase db = getWritableDatabase();
		int nRow = 0;

		try {
			// Returns 1 when the item existed and 0 when no row has this UID.
			nRow = db.delete("ITEM", "UID=?", new String[]{uid});
		} catch (SQLiteException sqlEx) {
			JXUtils.mLog("dsm362", sqlEx.getMessage());
		}
		db.close();
		return nRow;
	}
}
