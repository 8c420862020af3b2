/*
 * Adds missing columns to existing SQLite tables during a database upgrade. addColumn walks the
 * table/column pairs in ColumnS. For each pair it checks sqlite_master that the table exists and
 * that the table's stored CREATE text does not already mention the column. Only then does it run
 * the ALTER TABLE statement at the same index in getAlterTable. Both lookup methods catch query
 * errors and return false.
 */
package com.jx.flutter_jx.constant;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库常量类
 *
 */
public class DbConst {
    //增加的字段集合  表名+字段名
    public static String ColumnS [][]={{"com_jx_flutter_jx_model_Product","upCode"},
            {"com_jx_flutter_jx_model_Product","upTenantId"}};


    public static void addColumn(SQLiteDatabase db){
        Log.i("JxDatabase","--------addColumn------");
        String [][] columnS = DbConst.ColumnS;
        // Entry i of this list must add the column named by ColumnS[i]. With both lists in the
        // same order, index 1 pairs upTenantId with the second ALTER statement; a longer ColumnS
        // would make list.get throw.
        List<String> list= DbConst.getAlterTable();
        for (int i=0;i<DbConst.ColumnS.length;i++){
            String [] column=columnS[i];
            String tableName=column[0];
            String columnName=column[1];
            boolean tableIsExist=tableIsExist(db,tableName);
            // Tables that do not exist yet are skipped, so only existing tables are altered.
            if(tableIsExist){
               boolean isExistColumn= columnIsExist(db,tableName,columnName);
                Log.i("JxDatabase",tableName+"----"+columnName+"--------isExistColumn------="+isExistColumn);
                if(!isExistColumn){
                    db.execSQL(list.get(i));
                    Log.i("JxDatabase","给"+tableName+"--增加--"+columnName+"字段");
                }
            }
        }
    }


    //判断表是否存在
    public static boolean tableIsExist(SQLiteDatabase db,String tableName){
        boolean result = false;
        Cursor cursor = null;
        try {
            //查询对应的表在数据库中是否存在
            String sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE type ='table' AND name =? ";
            cursor = db.rawQuery(sql, new String[]{tableName});
            // COUNT(*) always yields exactly one row; a count of 0 means no table has that name.
            if (cursor != null && cursor.moveToNext())
            {
                int count = cursor.getInt(0);
                if (count > 0)
                {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }



    public static List<String> getAlterTable(){
        List<String> list=new ArrayList<>();
        String sql1="ALTER TABLE com_jx_flutter_jx_model_Product ADD COLUMN upCode [nvarchar](100) NULL";
        String sql2="ALTER TABLE com_jx_flutter_jx_model_Product ADD COLUMN upTenantId [int]";
        list.add(sql1);
        list.add(sql2);
        return list;
    }

    //判断字段是否存在
    public static boolean columnIsExist(SQLiteDatabase db, String tableName, String columnName){
        boolean result = false;
        Cursor cursor = null;
        // Wraps the name in % so LIKE matches it anywhere in the table's CREATE text; upCode
        // becomes %upCode%.
        columnName="%"+columnName+"%";
        try {
            //查询字段在表中sql是否存在
            String sql = "SELECT COUNT(*) AS c FROM sqlite_master WHERE name =? AND sql LIKE ? ";
            cursor = db.rawQuery(sql, new String[]{tableName, columnName});
            if (cursor != null && cursor.moveToNext())
            {
                int count = cursor.getInt(0);
                if (count > 0)
                {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
