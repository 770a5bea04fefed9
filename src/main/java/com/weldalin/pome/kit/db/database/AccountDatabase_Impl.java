package com.weldalin.pome.kit.db.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import na.AccountDao;
import na.AccountDaoImpl;

/**
 * Room implementation of AccountDatabase (what Room's annotation processor generates): the
 * `accounts` table of schema version 19, whose columns AccountDaoImpl reads and writes.
 */
public final class AccountDatabase_Impl extends AccountDatabase {
    private volatile AccountDao accountDao;

    static final String CREATE_ACCOUNTS = "CREATE TABLE IF NOT EXISTS `accounts` (`userId` TEXT NOT NULL, `token` TEXT,"
            + " `pomeId` TEXT, `nickname` TEXT, `avatar` TEXT, `background` TEXT, `signature` TEXT, `reputationScore` REAL,"
            + " `gender` INTEGER, `followCnt` INTEGER, `fansCnt` INTEGER, `questionCnt` INTEGER, `answerCnt` INTEGER,"
            + " `answerPrivacyCnt` INTEGER, `postCnt` INTEGER, `likeCnt` INTEGER, `integral` INTEGER, `existPassword` INTEGER,"
            + " `memberVip` INTEGER, `isVipExpired` INTEGER, `memberEndTime` INTEGER, `watermark` INTEGER,"
            + " `chatVisibility` INTEGER, `noticeSystemNotice` INTEGER, `noticeLike` INTEGER, `noticeComment` INTEGER,"
            + " `noticeFollow` INTEGER, `noticeQuestion` INTEGER, `noticeAnswer` INTEGER, `noticeWxPush` INTEGER,"
            + " `accountMobile` TEXT, `accountQq` TEXT, `accountWx` TEXT, `accountWb` TEXT, `customBackground` INTEGER,"
            + " `dynamicTop` INTEGER, `extraShareStyle` INTEGER, `commentWithPicture` INTEGER, `userRecommend` INTEGER,"
            + " `mailboxCode` TEXT, `mailboxDescription` TEXT, `cleanly` INTEGER, `webQuestionBlocked` INTEGER,"
            + " `banInfo` TEXT, `banTime` TEXT, `privacyShowLike` INTEGER, `hideClub` INTEGER, `hideFollowerCount` INTEGER,"
            + " `qaVisibleDays` INTEGER, `dynamicVisibleDays` INTEGER, `badgeBoxConfig` TEXT, PRIMARY KEY(`userId`))";

    private static final String IDENTITY_HASH = "accounts_v19";

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration config) {
        RoomOpenHelper callback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(19) {
            @Override
            public void createAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL(CREATE_ACCOUNTS);
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `accounts`");
            }

            @Override
            public void onCreate(@NonNull SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(@NonNull SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        return config.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(callback)
                .build());
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "accounts");
    }

    @Override
    public void clearAllTables() {
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `accounts`");
    }

    @NonNull
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        Map<Class<?>, List<Class<?>>> result = new HashMap<>();
        result.put(AccountDao.class, Collections.emptyList());
        return result;
    }

    @Override
    public AccountDao accountDao() {
        if (accountDao != null) {
            return accountDao;
        }
        synchronized (this) {
            if (accountDao == null) {
                accountDao = new AccountDaoImpl(this);
            }
            return accountDao;
        }
    }
}
