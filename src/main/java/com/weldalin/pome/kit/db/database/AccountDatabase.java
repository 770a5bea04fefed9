package com.weldalin.pome.kit.db.database;

import android.content.Context;
import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import account.SessionManager;

import entity.Account;

import na.AccountDao;

import ui.util.Logger;

import converter.AccountTypeConverters;

/**
 * Version 19 is the last migration's end point. Room opens an older file by chaining the
 * registered steps from its stored version up to this one, then checks the resulting tables
 * against the Account entity.
 */
@Database(entities = {Account.class}, version = 19)
@TypeConverters({AccountTypeConverters.class})
public abstract class AccountDatabase extends RoomDatabase {


    // region Migration

    public static final Migration migration1To2 = new Migration(1, 2) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_1_2");
            // ADD COLUMN leaves existing rows NULL, so the UPDATE right after gives every current
            // account a starting value of 0.
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `answerPrivacyCnt` INTEGER");
            database.execSQL("UPDATE `accounts` SET `answerPrivacyCnt` = 0");
        }
    };

    public static final Migration migration2To3 = new Migration(2, 3) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_2_3");
            // Each ADD COLUMN is followed by its own UPDATE, since a column must exist before it
            // can be filled; existing accounts end up with watermark 1 and noticeWxPush 0.
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `watermark` INTEGER");
            database.execSQL("UPDATE `accounts` SET `watermark` = 1");
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `noticeWxPush` INTEGER");
            database.execSQL("UPDATE `accounts` SET `noticeWxPush` = 0");
        }
    };

    public static final Migration migration3To4 = new Migration(3, 4) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_3_4");
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `dynamicTop` INTEGER");
            database.execSQL("UPDATE `accounts` SET `dynamicTop` = 0");
        }
    };

    public static final Migration migration4To5 = new Migration(4, 5) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_4_5");
            // Text columns are backfilled differently: userSig gets an empty string, while banInfo
            // and banTime are set to NULL explicitly, which is the value ADD COLUMN already
            // leaves.
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `userSig` TEXT");
            database.execSQL("UPDATE `accounts` SET `userSig` = ''");

            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `chatVisibility` INTEGER");
            database.execSQL("UPDATE `accounts` SET `chatVisibility` = 1");

            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `cleanly` INTEGER");
            database.execSQL("UPDATE `accounts` SET `cleanly` = 1");

            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `likeCnt` INTEGER");
            database.execSQL("UPDATE `accounts` SET `likeCnt` = 0");

            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `banInfo` TEXT");
            database.execSQL("UPDATE `accounts` SET `banInfo` = NULL");

            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `banTime` TEXT");
            database.execSQL("UPDATE `accounts` SET `banTime` = NULL");
        }
    };

    public static final Migration migration5To6 = new Migration(5, 6) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_5_6");
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `privacyShowLike` INTEGER");
            database.execSQL("UPDATE `accounts` SET `privacyShowLike` = 0");
        }
    };

    public static final Migration migration6To7 = new Migration(6, 7) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_6_7");
            // memberVip and memberEndTime both start at 0 in every row that existed before version
            // 7.
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `memberVip` INTEGER");
            database.execSQL("UPDATE `accounts` SET `memberVip` = 0");

            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `memberEndTime` INTEGER");
            database.execSQL("UPDATE `accounts` SET `memberEndTime` = 0");
        }
    };

    public static final Migration migration7To8 = new Migration(7, 8) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_7_8");
            // There is no backfill here, so rows that existed before version 8 keep NULL in
            // isVipExpired.
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `isVipExpired` INTEGER");
        }
    };

    public static final Migration migration8To9 = new Migration(8, 9) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_8_9");
            // As in the previous step, existing rows keep NULL in badgeBoxConfig.
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `badgeBoxConfig` TEXT");
        }
    };

    public static final Migration migration9To10 = new Migration(9, 10) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_9_10");
            // IF NOT EXISTS makes this a no-op when the table is already there, so running the
            // step on such a file does not throw.
            database.execSQL(
                    "CREATE TABLE IF NOT EXISTS `badge_definitions` (" +
                            "`badgeId` TEXT NOT NULL, " +
                            "`name` TEXT NOT NULL, " +
                            "`badgeDescription` TEXT NOT NULL, " +
                            "`obtainedDescription` TEXT NOT NULL, " +
                            "`twinDescription` TEXT NOT NULL, " +
                            "`type` INTEGER NOT NULL, " +
                            "`sortOrder` INTEGER NOT NULL, " +
                            "`accessLevel` INTEGER NOT NULL, " +
                            "`availability` INTEGER NOT NULL, " +
                            "`iconUrl` TEXT NOT NULL, " +
                            "`animationUrl` TEXT, " +
                            "`startAt` TEXT, " +
                            "`endAt` TEXT, " +
                            "`giftable` INTEGER NOT NULL, " +
                            "PRIMARY KEY(`badgeId`)" +
                            ")"
            );
        }
    };

    public static final Migration migration10To11 = new Migration(10, 11) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_10_11");
            // SQLite refuses to add a NOT NULL column without a non-null default. DEFAULT ''
            // satisfies that rule and also fills every existing badge row.
            database.execSQL("ALTER TABLE `badge_definitions` ADD COLUMN `iconOriginUrl` TEXT NOT NULL DEFAULT ''");
        }
    };

    public static final Migration migration11To12 = new Migration(11, 12) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_11_12");
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `webQuestionBlocked` INTEGER");
            database.execSQL("UPDATE `accounts` SET `webQuestionBlocked` = 0");
        }
    };

    public static final Migration migration12To13 = new Migration(12, 13) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_12_13");
            // SQLite cannot change a column's constraints in place, so the table is rebuilt. A new
            // table is created with userId as a TEXT NOT NULL primary key, the same columns are
            // copied over, then the old table is dropped and the new one renamed.
            database.execSQL("CREATE TABLE IF NOT EXISTS `accounts_new` (" +
                    "`userId` TEXT NOT NULL, " +
                    "`token` TEXT, " +
                    "`pomeId` TEXT, " +
                    "`nickname` TEXT, " +
                    "`avatar` TEXT, " +
                    "`background` TEXT, " +
                    "`signature` TEXT, " +
                    "`gender` INTEGER, " +
                    "`followCnt` INTEGER, " +
                    "`fansCnt` INTEGER, " +
                    "`questionCnt` INTEGER, " +
                    "`answerCnt` INTEGER, " +
                    "`answerPrivacyCnt` INTEGER, " +
                    "`postCnt` INTEGER, " +
                    "`likeCnt` INTEGER, " +
                    "`integral` INTEGER, " +
                    "`existPassword` INTEGER, " +
                    "`memberVip` INTEGER, " +
                    "`isVipExpired` INTEGER, " +
                    "`memberEndTime` INTEGER, " +
                    "`watermark` INTEGER, " +
                    "`chatVisibility` INTEGER, " +
                    "`noticeLike` INTEGER, " +
                    "`noticeComment` INTEGER, " +
                    "`noticeFollow` INTEGER, " +
                    "`noticeQuestion` INTEGER, " +
                    "`noticeAnswer` INTEGER, " +
                    "`noticeWxPush` INTEGER, " +
                    "`accountMobile` TEXT, " +
                    "`accountQq` TEXT, " +
                    "`accountWx` TEXT, " +
                    "`accountWb` TEXT, " +
                    "`customBackground` INTEGER, " +
                    "`dynamicTop` INTEGER, " +
                    "`extraShareStyle` INTEGER, " +
                    "`commentWithPicture` INTEGER, " +
                    "`userRecommend` INTEGER, " +
                    "`mailboxCode` TEXT, " +
                    "`mailboxDescription` TEXT, " +
                    "`cleanly` INTEGER, " +
                    "`webQuestionBlocked` INTEGER, " +
                    "`banInfo` TEXT, " +
                    "`banTime` TEXT, " +
                    "`privacyShowLike` INTEGER, " +
                    "`badgeBoxConfig` TEXT, " +
                    "PRIMARY KEY(`userId`)" +
                    ")");
            // Every column named in the SELECT must already exist in the old accounts table. Every
            // old row also needs a non-null userId, and no two rows may share one, or the INSERT
            // throws.
            database.execSQL("INSERT INTO `accounts_new` (" +
                    "`userId`, `token`, `pomeId`, `nickname`, `avatar`, `background`, `signature`, " +
                    "`gender`, `followCnt`, `fansCnt`, `questionCnt`, `answerCnt`, `answerPrivacyCnt`, " +
                    "`postCnt`, `likeCnt`, `integral`, `existPassword`, `memberVip`, `isVipExpired`, " +
                    "`memberEndTime`, `watermark`, `chatVisibility`, `noticeLike`, `noticeComment`, " +
                    "`noticeFollow`, `noticeQuestion`, `noticeAnswer`, `noticeWxPush`, `accountMobile`, " +
                    "`accountQq`, `accountWx`, `accountWb`, `customBackground`, `dynamicTop`, " +
                    "`extraShareStyle`, `commentWithPicture`, `userRecommend`, `mailboxCode`, " +
                    "`mailboxDescription`, `cleanly`, `webQuestionBlocked`, `banInfo`, `banTime`, " +
                    "`privacyShowLike`, `badgeBoxConfig`" +
                    ") SELECT " +
                    "`userId`, `token`, `pomeId`, `nickname`, `avatar`, `background`, `signature`, " +
                    "`gender`, `followCnt`, `fansCnt`, `questionCnt`, `answerCnt`, `answerPrivacyCnt`, " +
                    "`postCnt`, `likeCnt`, `integral`, `existPassword`, `memberVip`, `isVipExpired`, " +
                    "`memberEndTime`, `watermark`, `chatVisibility`, `noticeLike`, `noticeComment`, " +
                    "`noticeFollow`, `noticeQuestion`, `noticeAnswer`, `noticeWxPush`, `accountMobile`, " +
                    "`accountQq`, `accountWx`, `accountWb`, `customBackground`, `dynamicTop`, " +
                    "`extraShareStyle`, `commentWithPicture`, `userRecommend`, `mailboxCode`, " +
                    "`mailboxDescription`, `cleanly`, `webQuestionBlocked`, `banInfo`, `banTime`, " +
                    "`privacyShowLike`, `badgeBoxConfig` FROM `accounts`");
            // Dropping first frees the name accounts; renaming before the drop would fail because
            // that name is still taken.
            database.execSQL("DROP TABLE `accounts`");
            database.execSQL("ALTER TABLE `accounts_new` RENAME TO `accounts`");
        }
    };

    public static final Migration migration13To14 = new Migration(13, 14) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_13_14");
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `dynamicVisibleDays` INTEGER");
            database.execSQL("UPDATE `accounts` SET `dynamicVisibleDays` = 0");
        }
    };

    public static final Migration migration14To15 = new Migration(14, 15) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            // Both columns are added before one UPDATE backfills them together. This step has no
            // existence check, so SQLite throws if either column is already present.
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `hideClub` INTEGER");
            database.execSQL("ALTER TABLE `accounts` ADD COLUMN `hideFollowerCount` INTEGER");
            database.execSQL("UPDATE `accounts` SET `hideClub` = 0, `hideFollowerCount` = 0");
        }
    };

    // Only forwards to ensureColumn; the migrations from 15→16 on call this name.
    public static void addColumnIfMissing(SupportSQLiteDatabase db, String column, String type, String defValue) {
        ensureColumn(db, column, type, defValue);
    }

    // 若 accounts 表中尚无该列，则添加该列并写入默认值；多次执行幂等
    public static void ensureColumn(SupportSQLiteDatabase db, String column, String type, String defValue) {
        try (Cursor cur = db.query("PRAGMA table_info(`accounts`)")) {
            int nameIdx = cur.getColumnIndexOrThrow("name");
            while (cur.moveToNext()) {
                if (column.equals(cur.getString(nameIdx))) return;  // 列已在
            }
        }
        // column, type and defValue go into the SQL text verbatim, so defValue must be an SQL
        // literal such as 0 or 100.0, and a text default would need its own quotes.
        db.execSQL("ALTER TABLE `accounts` ADD COLUMN `" + column + "` " + type);
        // The UPDATE runs only when the column was just added, so values already stored are never
        // overwritten. For example, a row holding hideClub 1 keeps that value when 15→16 meets an
        // existing hideClub column.
        db.execSQL("UPDATE `accounts` SET `" + column + "` = " + defValue);
    }

    public static final Migration migration15To16 = new Migration(15, 16) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_15_16");
            // 用 addColumnIfMissing 兜底，避免重复列名异常
            addColumnIfMissing(database, "hideClub", "INTEGER", "0");
            addColumnIfMissing(database, "hideFollowerCount", "INTEGER", "0");
            // For a file that came through 14→15, the two calls above find their columns and
            // return. Only reputationScore is added here, and it is set to 100.0 in every row.
            addColumnIfMissing(database, "reputationScore", "REAL", "100.0");
        }
    };

    public static final Migration migration16To17 = new Migration(16, 17) {

        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            Logger.log("MIGRATION_16_17");
            // This step repeats the three columns of 15→16. ensureColumn skips those already
            // present, so a file at 16 is left unchanged unless one of them is absent.
            addColumnIfMissing(database, "hideClub", "INTEGER", "0");
            addColumnIfMissing(database, "hideFollowerCount", "INTEGER", "0");
            addColumnIfMissing(database, "reputationScore", "REAL", "100.0");
        }
    };

    public static final Migration migration17To18 = new Migration(17, 18) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            addColumnIfMissing(database, "noticeSystemNotice", "INTEGER", "1");  // 默认打开
            addColumnIfMissing(database, "qaVisibleDays", "INTEGER", "0");
        }
    };

    public static final Migration migration18To19 = new Migration(18, 19) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            addColumnIfMissing(database, "noticeSystemNotice", "INTEGER", "1");
            addColumnIfMissing(database, "qaVisibleDays", "INTEGER", "0");
        }
    };

    // endregion

    public static AccountDatabase instance;

    // Must run before instance is read; each call replaces instance with a newly built database
    // object.
    public static void init(Context context) {
        // allowMainThreadQueries lets DAO calls run on the UI thread without Room's check
        // throwing. Room opens the file lazily, so registered migrations run on the first query,
        // not in build().
        AccountDatabase.instance = Room.databaseBuilder(context, AccountDatabase.class, "Account")
                .allowMainThreadQueries()
                .addMigrations(migration1To2)
                .addMigrations(migration2To3)
                .addMigrations(migration3To4)
                .addMigrations(migration4To5)
                .addMigrations(migration5To6)
                .addMigrations(migration6To7)
                .addMigrations(migration7To8)
                .addMigrations(migration8To9)
                .addMigrations(migration9To10)
                .addMigrations(migration10To11)
                .addMigrations(migration11To12)
                .addMigrations(migration12To13)
                .addMigrations(migration13To14)
                .addMigrations(migration14To15)
                .addMigrations(migration15To16)
                .addMigrations(migration16To17)
                .addMigrations(migration17To18)
                .addMigrations(migration18To19)
                .build();
        // This runs only after instance is assigned, so any read it makes through
        // AccountDatabase.instance reaches the database just built.
        SessionManager.INSTANCE.loadAccount();
    }

    // Room generates the body; callers reach it through instance after init.
    public abstract AccountDao accountDao();
}
