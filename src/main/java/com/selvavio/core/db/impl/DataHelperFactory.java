/*
 * Returns the IDataHelper held in SqliteDataHelper's static InstanceHolder field.
 */
package com.selvavio.core.db.impl;

import com.selvavio.stu.database.SqliteDataHelper;

public class DataHelperFactory {
    public static IDataHelper getInstance(){
        return SqliteDataHelper.InstanceHolder.instance;
    }
}
