/*
 * Creates and versions the SQLite file stars.db, which holds four tables for download progress,
 * cached ads, ad events and ad tracking. Any version change drops every table and rebuilds it
 * empty, so stored rows do not survive an upgrade.
 */
package com.selvavio.stu.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    public DatabaseOpenHelper(Context context,int version) {
        // A null cursor factory gives default cursors; the version passed in decides whether
        // onCreate or onUpgrade runs on first open.
        super(context, "stars.db", null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table download(id integer primary key autoincrement,path text,url text,downSize text,totalSize text,state integer,percent integer)");
        db.execSQL("create table ad_cache(id text primary key,price integer,type integer,bid integer,error_count integer,create_at integer,cache_timeout integer,original text)");
        db.execSQL("create table ad_event(kid text,s text,sid text,d text,e text,u text,c integer)");
        db.execSQL("create table ad_track(kid text,j text,us integer DEFAULT 0,ct integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 升级时删除所有表后重建
        db.execSQL("drop table if exists download");
        db.execSQL("drop table if exists ad_cache");
        db.execSQL("drop table if exists ad_event");
        db.execSQL("drop table if exists ad_track");
        onCreate(db);
    }
}
