/*
 * Stores, updates and reads Account rows in the accounts table of a SQLite database managed
 * through Room. The constructor builds the write statements once: an insertion adapter and an
 * update adapter that bind all 51 columns of an Account in one fixed order, plus shared statements
 * for a token-only update and a delete by userId. insert, update and updateToken each run their
 * write inside a transaction on the shared RoomDatabase, and the transaction commits only if the
 * write returns normally. getAccount and exist take a pooled query, read at most the first row,
 * and close the cursor and return the query in finally blocks. Boolean fields travel as 0/1
 * integers, and badgeBoxConfig goes through AccountTypeConverters in both directions.
 */
package na;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.Account;
import converter.AccountTypeConverters;

import java.util.Collections;
import java.util.List;

/**
 * Implements AccountDao over a single RoomDatabase. Every public method is blocking and first
 * asserts that it is not running inside a suspending transaction. The order of columns in the
 * INSERT and UPDATE strings must match the bind indexes exactly. Renaming, adding or reordering a
 * column means changing the SQL string, both bind methods and the cursor mapping in getAccount
 * together.
 */
public final class AccountDaoImpl implements AccountDao {
    /**
     * The database that every adapter, shared statement and query in this class is built on and
     * runs against. It also supplies the transactions that wrap each write.
     */
    public final RoomDatabase database;

    /**
     * Runs the full-row UPDATE keyed by userId. update() passes an Account to it, and it binds 52
     * parameters per call: 51 SET values plus the WHERE key.
     */
    public final EntityDeletionOrUpdateAdapter updateAdapter;

    /**
     * Runs the 51-column INSERT OR ABORT. insert() passes an Account to it, and it binds every
     * column in the order of the column list.
     */
    public final EntityInsertionAdapter insertionAdapter;

    /**
     * A reusable DELETE keyed on userId with one parameter. The statement is created lazily from
     * its query when first acquired.
     */
    public final SharedSQLiteStatement deleteStatement;

    /**
     * A reusable token-only UPDATE. updateToken() binds the new token at index 1 and the userId at
     * index 2.
     */
    public final SharedSQLiteStatement updateTokenStatement;

    /**
     * Builds the adapters and statements up front so that each write reuses a compiled statement
     * instead of parsing SQL on every call. The SQL text is fixed here, so the constructor has to
     * finish before any DAO method can run.
     */
    public AccountDaoImpl(RoomDatabase database) {
        super();
        this.database = database;
        // The anonymous adapter pairs createQuery with bind. Placeholder n in the SQL receives the
        // value bound at index n, so the two methods must stay in step column for column.
        this.insertionAdapter = new EntityInsertionAdapter<Account>(database) {
            // INSERT OR ABORT makes a constraint violation abort the statement with an exception.
            // The enclosing transaction in insert() then ends without being marked successful and
            // is rolled back. There are 51 columns and 51 placeholders.
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `accounts` (`userId`,`token`,`pomeId`,`nickname`,`avatar`,`background`,`signature`,`reputationScore`,`gender`,`followCnt`,`fansCnt`,`questionCnt`,`answerCnt`,`answerPrivacyCnt`,`postCnt`,`likeCnt`,`integral`,`existPassword`,`memberVip`,`isVipExpired`,`memberEndTime`,`watermark`,`chatVisibility`,`noticeSystemNotice`,`noticeLike`,`noticeComment`,`noticeFollow`,`noticeQuestion`,`noticeAnswer`,`noticeWxPush`,`accountMobile`,`accountQq`,`accountWx`,`accountWb`,`customBackground`,`dynamicTop`,`extraShareStyle`,`commentWithPicture`,`userRecommend`,`mailboxCode`,`mailboxDescription`,`cleanly`,`webQuestionBlocked`,`banInfo`,`banTime`,`privacyShowLike`,`hideClub`,`hideFollowerCount`,`qaVisibleDays`,`dynamicVisibleDays`,`badgeBoxConfig`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds each field of the Account to its 1-based placeholder. A null field is bound as
            // SQL NULL, never as 0 or an empty string. Strings use bindString, reputationScore
            // uses bindDouble, and the other numeric and boolean fields use bindLong. The Account
            // passed in must not itself be null, because every branch reads its fields.
            @Override
            public void bind(SupportSQLiteStatement stmt, Account value) {
                // SQLite parameter indexes start at 1, so userId, the first column in the list, is
                // bound at index 1.
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                if (value.token == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.token);
                }
                if (value.pomeId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.pomeId);
                }
                if (value.nickname == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.nickname);
                }
                if (value.avatar == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.avatar);
                }
                if (value.background == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.background);
                }
                if (value.signature == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.signature);
                }
                // reputationScore is the only column bound as a floating-point value. The boxed
                // value is unboxed to double after the null check, so a null never reaches
                // bindDouble.
                if (value.reputationScore == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindDouble(8, value.reputationScore);
                }
                // The Integer-valued fields are unboxed and widened to long for bindLong. A value
                // of 2, for example, is stored as the integer 2.
                if (value.gender == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.gender);
                }
                if (value.followCnt == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.followCnt);
                }
                if (value.fansCnt == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.fansCnt);
                }
                if (value.questionCnt == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.questionCnt);
                }
                if (value.answerCnt == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.answerCnt);
                }
                if (value.answerPrivacyCnt == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.answerPrivacyCnt);
                }
                if (value.postCnt == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.postCnt);
                }
                if (value.likeCnt == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.likeCnt);
                }
                if (value.integral == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.integral);
                }
                // Booleans are stored as integers: true becomes 1, false becomes 0, and null stays
                // null so that "unknown" is kept apart from false. For example, existPassword =
                // Boolean.TRUE binds 1 at index 18.
                final Integer existPasswordValue;
                // The null test comes before the ternary because unboxing a null Boolean would
                // throw NullPointerException.
                existPasswordValue = value.existPassword == null ? null : (value.existPassword ? 1 : 0);
                if (existPasswordValue == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, existPasswordValue);
                }
                if (value.memberVip == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.memberVip);
                }
                // The same three-way Boolean mapping applies to isVipExpired at index 20.
                final Integer isVipExpiredValue;
                isVipExpiredValue = value.isVipExpired == null ? null : (value.isVipExpired ? 1 : 0);
                if (isVipExpiredValue == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, isVipExpiredValue);
                }
                // memberEndTime is bound with bindLong without narrowing. getAccount reads it back
                // with getLong, unlike the int-valued columns.
                if (value.memberEndTime == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.memberEndTime);
                }
                if (value.watermark == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.watermark);
                }
                if (value.chatVisibility == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.chatVisibility);
                }
                // Each notice flag from index 24 to 29 follows the same Boolean-to-0/1 mapping.
                final Integer noticeSystemNoticeValue;
                noticeSystemNoticeValue = value.noticeSystemNotice == null ? null : (value.noticeSystemNotice ? 1 : 0);
                if (noticeSystemNoticeValue == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, noticeSystemNoticeValue);
                }
                final Integer noticeLikeValue;
                noticeLikeValue = value.noticeLike == null ? null : (value.noticeLike ? 1 : 0);
                if (noticeLikeValue == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, noticeLikeValue);
                }
                final Integer noticeCommentValue;
                noticeCommentValue = value.noticeComment == null ? null : (value.noticeComment ? 1 : 0);
                if (noticeCommentValue == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, noticeCommentValue);
                }
                final Integer noticeFollowValue;
                noticeFollowValue = value.noticeFollow == null ? null : (value.noticeFollow ? 1 : 0);
                if (noticeFollowValue == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, noticeFollowValue);
                }
                final Integer noticeQuestionValue;
                noticeQuestionValue = value.noticeQuestion == null ? null : (value.noticeQuestion ? 1 : 0);
                if (noticeQuestionValue == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindLong(28, noticeQuestionValue);
                }
                final Integer noticeAnswerValue;
                noticeAnswerValue = value.noticeAnswer == null ? null : (value.noticeAnswer ? 1 : 0);
                if (noticeAnswerValue == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, noticeAnswerValue);
                }
                // noticeWxPush is bound directly as a number, not mapped from a Boolean, so any
                // integer value it holds is stored as is.
                if (value.noticeWxPush == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindLong(30, value.noticeWxPush);
                }
                // The account* fields at indexes 31 to 34 are bound as text.
                if (value.accountMobile == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.accountMobile);
                }
                if (value.accountQq == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.accountQq);
                }
                if (value.accountWx == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.accountWx);
                }
                if (value.accountWb == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.accountWb);
                }
                // customBackground, dynamicTop and extraShareStyle, at indexes 35 to 37, use the
                // 0/1 Boolean mapping.
                final Integer customBackgroundValue;
                customBackgroundValue = value.customBackground == null ? null : (value.customBackground ? 1 : 0);
                if (customBackgroundValue == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindLong(35, customBackgroundValue);
                }
                final Integer dynamicTopValue;
                dynamicTopValue = value.dynamicTop == null ? null : (value.dynamicTop ? 1 : 0);
                if (dynamicTopValue == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindLong(36, dynamicTopValue);
                }
                final Integer extraShareStyleValue;
                extraShareStyleValue = value.extraShareStyle == null ? null : (value.extraShareStyle ? 1 : 0);
                if (extraShareStyleValue == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindLong(37, extraShareStyleValue);
                }
                // commentWithPicture and userRecommend are numeric fields and are bound unchanged,
                // not mapped from Booleans.
                if (value.commentWithPicture == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindLong(38, value.commentWithPicture);
                }
                if (value.userRecommend == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindLong(39, value.userRecommend);
                }
                if (value.mailboxCode == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.mailboxCode);
                }
                if (value.mailboxDescription == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.mailboxDescription);
                }
                // cleanly and webQuestionBlocked, at indexes 42 and 43, are Booleans and use the
                // 0/1 mapping.
                final Integer cleanlyValue;
                cleanlyValue = value.cleanly == null ? null : (value.cleanly ? 1 : 0);
                if (cleanlyValue == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindLong(42, cleanlyValue);
                }
                final Integer webQuestionBlockedValue;
                webQuestionBlockedValue = value.webQuestionBlocked == null ? null : (value.webQuestionBlocked ? 1 : 0);
                if (webQuestionBlockedValue == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindLong(43, webQuestionBlockedValue);
                }
                // banInfo and banTime are bound as text. banTime is a String field, so no numeric
                // conversion happens here.
                if (value.banInfo == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.banInfo);
                }
                if (value.banTime == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.banTime);
                }
                // privacyShowLike, hideClub and hideFollowerCount, at indexes 46 to 48, are
                // Booleans mapped to 0/1 or NULL.
                final Integer privacyShowLikeValue;
                privacyShowLikeValue = value.privacyShowLike == null ? null : (value.privacyShowLike ? 1 : 0);
                if (privacyShowLikeValue == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindLong(46, privacyShowLikeValue);
                }
                final Integer hideClubValue;
                hideClubValue = value.hideClub == null ? null : (value.hideClub ? 1 : 0);
                if (hideClubValue == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindLong(47, hideClubValue);
                }
                final Integer hideFollowerCountValue;
                hideFollowerCountValue = value.hideFollowerCount == null ? null : (value.hideFollowerCount ? 1 : 0);
                if (hideFollowerCountValue == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindLong(48, hideFollowerCountValue);
                }
                // qaVisibleDays and dynamicVisibleDays are bound as plain integers.
                if (value.qaVisibleDays == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindLong(49, value.qaVisibleDays);
                }
                if (value.dynamicVisibleDays == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindLong(50, value.dynamicVisibleDays);
                }
                // badgeBoxConfig is turned into a String by AccountTypeConverters before binding.
                // A null result is bound as NULL at index 51, the last column.
                final String badgeBoxConfigValue;
                badgeBoxConfigValue = AccountTypeConverters.fromBadgeBoxConfig(value.badgeBoxConfig);
                if (badgeBoxConfigValue == null) {
                    stmt.bindNull(51);
                } else {
                    stmt.bindString(51, badgeBoxConfigValue);
                }
            }
        };
        // The update adapter repeats the insert bindings for indexes 1 to 51 and adds the WHERE
        // key at 52. Any change to the column list has to be made in both adapters.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Account>(database) {
            // UPDATE OR ABORT writes every column of the row whose userId equals the last
            // parameter. If no row has that userId, zero rows change and no error is raised, so
            // update() does not create a missing account.
            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `accounts` SET `userId` = ?,`token` = ?,`pomeId` = ?,`nickname` = ?,`avatar` = ?,`background` = ?,`signature` = ?,`reputationScore` = ?,`gender` = ?,`followCnt` = ?,`fansCnt` = ?,`questionCnt` = ?,`answerCnt` = ?,`answerPrivacyCnt` = ?,`postCnt` = ?,`likeCnt` = ?,`integral` = ?,`existPassword` = ?,`memberVip` = ?,`isVipExpired` = ?,`memberEndTime` = ?,`watermark` = ?,`chatVisibility` = ?,`noticeSystemNotice` = ?,`noticeLike` = ?,`noticeComment` = ?,`noticeFollow` = ?,`noticeQuestion` = ?,`noticeAnswer` = ?,`noticeWxPush` = ?,`accountMobile` = ?,`accountQq` = ?,`accountWx` = ?,`accountWb` = ?,`customBackground` = ?,`dynamicTop` = ?,`extraShareStyle` = ?,`commentWithPicture` = ?,`userRecommend` = ?,`mailboxCode` = ?,`mailboxDescription` = ?,`cleanly` = ?,`webQuestionBlocked` = ?,`banInfo` = ?,`banTime` = ?,`privacyShowLike` = ?,`hideClub` = ?,`hideFollowerCount` = ?,`qaVisibleDays` = ?,`dynamicVisibleDays` = ?,`badgeBoxConfig` = ? WHERE `userId` = ?";
            }

            // The bind order follows the SET list. userId is bound twice: once as a SET value at
            // index 1 and once as the WHERE key at index 52.
            @Override
            public void bind(SupportSQLiteStatement stmt, Account value) {
                // Setting userId to the same value the WHERE clause matches leaves the key
                // unchanged, so the row keeps its identity.
                if (value.userId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.userId);
                }
                if (value.token == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.token);
                }
                if (value.pomeId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.pomeId);
                }
                if (value.nickname == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.nickname);
                }
                if (value.avatar == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.avatar);
                }
                if (value.background == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.background);
                }
                if (value.signature == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.signature);
                }
                if (value.reputationScore == null) {
                    stmt.bindNull(8);
                } else {
                    // The floating-point binding for reputationScore matches the insert adapter's
                    // binding at index 8.
                    stmt.bindDouble(8, value.reputationScore);
                }
                if (value.gender == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.gender);
                }
                if (value.followCnt == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.followCnt);
                }
                if (value.fansCnt == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.fansCnt);
                }
                if (value.questionCnt == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.questionCnt);
                }
                if (value.answerCnt == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindLong(13, value.answerCnt);
                }
                if (value.answerPrivacyCnt == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.answerPrivacyCnt);
                }
                if (value.postCnt == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.postCnt);
                }
                if (value.likeCnt == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, value.likeCnt);
                }
                if (value.integral == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, value.integral);
                }
                // Booleans in the update adapter use the same three-way mapping as the insert
                // adapter: true to 1, false to 0, null to NULL.
                final Integer existPasswordValue;
                existPasswordValue = value.existPassword == null ? null : (value.existPassword ? 1 : 0);
                if (existPasswordValue == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, existPasswordValue);
                }
                if (value.memberVip == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.memberVip);
                }
                final Integer isVipExpiredValue;
                isVipExpiredValue = value.isVipExpired == null ? null : (value.isVipExpired ? 1 : 0);
                if (isVipExpiredValue == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindLong(20, isVipExpiredValue);
                }
                if (value.memberEndTime == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, value.memberEndTime);
                }
                if (value.watermark == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, value.watermark);
                }
                if (value.chatVisibility == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindLong(23, value.chatVisibility);
                }
                final Integer noticeSystemNoticeValue;
                noticeSystemNoticeValue = value.noticeSystemNotice == null ? null : (value.noticeSystemNotice ? 1 : 0);
                if (noticeSystemNoticeValue == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, noticeSystemNoticeValue);
                }
                final Integer noticeLikeValue;
                noticeLikeValue = value.noticeLike == null ? null : (value.noticeLike ? 1 : 0);
                if (noticeLikeValue == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindLong(25, noticeLikeValue);
                }
                final Integer noticeCommentValue;
                noticeCommentValue = value.noticeComment == null ? null : (value.noticeComment ? 1 : 0);
                if (noticeCommentValue == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindLong(26, noticeCommentValue);
                }
                final Integer noticeFollowValue;
                noticeFollowValue = value.noticeFollow == null ? null : (value.noticeFollow ? 1 : 0);
                if (noticeFollowValue == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindLong(27, noticeFollowValue);
                }
                final Integer noticeQuestionValue;
                noticeQuestionValue = value.noticeQuestion == null ? null : (value.noticeQuestion ? 1 : 0);
                if (noticeQuestionValue == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindLong(28, noticeQuestionValue);
                }
                final Integer noticeAnswerValue;
                noticeAnswerValue = value.noticeAnswer == null ? null : (value.noticeAnswer ? 1 : 0);
                if (noticeAnswerValue == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindLong(29, noticeAnswerValue);
                }
                // noticeWxPush is again bound as a raw integer, matching the insert adapter.
                if (value.noticeWxPush == null) {
                    stmt.bindNull(30);
                } else {
                    stmt.bindLong(30, value.noticeWxPush);
                }
                if (value.accountMobile == null) {
                    stmt.bindNull(31);
                } else {
                    stmt.bindString(31, value.accountMobile);
                }
                if (value.accountQq == null) {
                    stmt.bindNull(32);
                } else {
                    stmt.bindString(32, value.accountQq);
                }
                if (value.accountWx == null) {
                    stmt.bindNull(33);
                } else {
                    stmt.bindString(33, value.accountWx);
                }
                if (value.accountWb == null) {
                    stmt.bindNull(34);
                } else {
                    stmt.bindString(34, value.accountWb);
                }
                final Integer customBackgroundValue;
                customBackgroundValue = value.customBackground == null ? null : (value.customBackground ? 1 : 0);
                if (customBackgroundValue == null) {
                    stmt.bindNull(35);
                } else {
                    stmt.bindLong(35, customBackgroundValue);
                }
                final Integer dynamicTopValue;
                dynamicTopValue = value.dynamicTop == null ? null : (value.dynamicTop ? 1 : 0);
                if (dynamicTopValue == null) {
                    stmt.bindNull(36);
                } else {
                    stmt.bindLong(36, dynamicTopValue);
                }
                final Integer extraShareStyleValue;
                extraShareStyleValue = value.extraShareStyle == null ? null : (value.extraShareStyle ? 1 : 0);
                if (extraShareStyleValue == null) {
                    stmt.bindNull(37);
                } else {
                    stmt.bindLong(37, extraShareStyleValue);
                }
                if (value.commentWithPicture == null) {
                    stmt.bindNull(38);
                } else {
                    stmt.bindLong(38, value.commentWithPicture);
                }
                if (value.userRecommend == null) {
                    stmt.bindNull(39);
                } else {
                    stmt.bindLong(39, value.userRecommend);
                }
                if (value.mailboxCode == null) {
                    stmt.bindNull(40);
                } else {
                    stmt.bindString(40, value.mailboxCode);
                }
                if (value.mailboxDescription == null) {
                    stmt.bindNull(41);
                } else {
                    stmt.bindString(41, value.mailboxDescription);
                }
                final Integer cleanlyValue;
                cleanlyValue = value.cleanly == null ? null : (value.cleanly ? 1 : 0);
                if (cleanlyValue == null) {
                    stmt.bindNull(42);
                } else {
                    stmt.bindLong(42, cleanlyValue);
                }
                final Integer webQuestionBlockedValue;
                webQuestionBlockedValue = value.webQuestionBlocked == null ? null : (value.webQuestionBlocked ? 1 : 0);
                if (webQuestionBlockedValue == null) {
                    stmt.bindNull(43);
                } else {
                    stmt.bindLong(43, webQuestionBlockedValue);
                }
                if (value.banInfo == null) {
                    stmt.bindNull(44);
                } else {
                    stmt.bindString(44, value.banInfo);
                }
                if (value.banTime == null) {
                    stmt.bindNull(45);
                } else {
                    stmt.bindString(45, value.banTime);
                }
                final Integer privacyShowLikeValue;
                privacyShowLikeValue = value.privacyShowLike == null ? null : (value.privacyShowLike ? 1 : 0);
                if (privacyShowLikeValue == null) {
                    stmt.bindNull(46);
                } else {
                    stmt.bindLong(46, privacyShowLikeValue);
                }
                final Integer hideClubValue;
                hideClubValue = value.hideClub == null ? null : (value.hideClub ? 1 : 0);
                if (hideClubValue == null) {
                    stmt.bindNull(47);
                } else {
                    stmt.bindLong(47, hideClubValue);
                }
                final Integer hideFollowerCountValue;
                hideFollowerCountValue = value.hideFollowerCount == null ? null : (value.hideFollowerCount ? 1 : 0);
                if (hideFollowerCountValue == null) {
                    stmt.bindNull(48);
                } else {
                    stmt.bindLong(48, hideFollowerCountValue);
                }
                if (value.qaVisibleDays == null) {
                    stmt.bindNull(49);
                } else {
                    stmt.bindLong(49, value.qaVisibleDays);
                }
                if (value.dynamicVisibleDays == null) {
                    stmt.bindNull(50);
                } else {
                    stmt.bindLong(50, value.dynamicVisibleDays);
                }
                // badgeBoxConfig goes through the same converter as on insert, so stored text
                // stays in one format no matter which path wrote it.
                final String badgeBoxConfigValue;
                badgeBoxConfigValue = AccountTypeConverters.fromBadgeBoxConfig(value.badgeBoxConfig);
                if (badgeBoxConfigValue == null) {
                    stmt.bindNull(51);
                } else {
                    stmt.bindString(51, badgeBoxConfigValue);
                }
                // Index 52 fills the WHERE userId = ? placeholder. A null userId is bound as NULL,
                // and in SQL the test userId = NULL is never true, so such an update matches no
                // rows.
                if (value.userId == null) {
                    stmt.bindNull(52);
                } else {
                    stmt.bindString(52, value.userId);
                }
            }
        };
        // The token-only update touches a single column and leaves every other field of the row
        // unchanged. Parameter 1 is the token and parameter 2 is the userId.
        this.updateTokenStatement = new SharedSQLiteStatement(database) {
            // Returns the SQL that the shared statement compiles the first time it is acquired.
            @Override
            public String createQuery() {
                return "UPDATE accounts SET token = ? WHERE userId = ?";
            }
        };
        // Removes the account row or rows whose userId equals the single bound parameter.
        this.deleteStatement = new SharedSQLiteStatement(database) {
            // Returns the DELETE text that is compiled on first acquire. A NULL key matches
            // nothing, for the same reason as in the update path.
            @Override
            public String createQuery() {
                return "DELETE FROM accounts WHERE userId = ?";
            }
        };
    }

    /**
     * Returns an empty list. The badgeBoxConfig conversion is done through static calls on
     * AccountTypeConverters, not through a converter instance registered with the database.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Inserts one Account as a new row. A constraint violation from INSERT OR ABORT is thrown out
     * of this method, after the transaction has been rolled back.
     */
    @Override
    public void insert(final Account account) {
        // Fails fast if this blocking call is made inside a suspending transaction, where it could
        // block or deadlock the transaction's thread.
        this.database.assertNotSuspendingTransaction();
        // Wraps the single insert in a transaction so that it commits or rolls back as a unit.
        this.database.beginTransaction();
        try {
            // The adapter acquires its shared statement, calls bind with this Account, executes
            // the insert and releases the statement. The new row id that the adapter can return is
            // dropped.
            this.insertionAdapter.insert(account);
            // This line is reached only if the insert did not throw. Marking the transaction
            // successful here is what lets endTransaction commit instead of roll back.
            this.database.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction is always closed. Without
            // setTransactionSuccessful it rolls back, and without this call the database would be
            // left inside an open transaction.
            this.database.endTransaction();
        }
    }

    /**
     * Overwrites every column of the row matching account.userId. The number of affected rows is
     * not returned, so a caller cannot tell a match from a miss.
     */
    @Override
    public void update(final Account account) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle binds the 52 parameters through the update adapter and runs the UPDATE. A
            // constraint failure throws, skipping setTransactionSuccessful.
            this.updateAdapter.handle(account);
            this.database.setTransactionSuccessful();
        } finally {
            // Closing in finally commits only when the update returned normally. In every other
            // case the transaction rolls back.
            this.database.endTransaction();
        }
    }

    /**
     * Replaces the token of the account whose userId is id and leaves the other columns as they
     * are. A null token clears the column to NULL. A null or unknown id changes nothing.
     */
    @Override
    public void updateToken(final String id, final String token) {
        this.database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement for this query. It is handed back in the finally
        // block so later calls can reuse it.
        final SupportSQLiteStatement stmt = this.updateTokenStatement.acquire();
        // The new token binds to the SET placeholder at index 1. Both parameters are rebound on
        // every call, so values from an earlier call are never reused.
        if (token == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, token);
        }
        // The id binds to the WHERE placeholder at index 2. Binding NULL there makes WHERE userId
        // = NULL match no row, so the call has no effect.
        if (id == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, id);
        }
        // Binding is done before the transaction opens, and only the execution is inside the
        // transaction, keeping the transaction as short as possible.
        this.database.beginTransaction();
        try {
            // Runs the UPDATE. The affected row count it returns is ignored, so zero matches is
            // not reported to the caller.
            stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // The statement is released after the transaction ends, so it can be acquired again on
            // the next call whether the update succeeded or threw.
            this.updateTokenStatement.release(stmt);
        }
    }

    /**
     * Loads the account with the given userId as a new Account, or returns null when no row
     * matches. If several rows matched, only the first one the cursor returns would be used.
     */
    @Override
    public Account getAccount(final String id) {
        // SELECT * returns every column. The mapping below looks columns up by name, so their
        // order in the table does not matter.
        final String _sql = "SELECT * FROM accounts WHERE userId = ?";
        // Takes a query object with room for one argument from the library's pool. It goes back to
        // the pool in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds NULL, which matches nothing, so getAccount(null) returns null rather
        // than throwing.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        // This assertion follows the binding and precedes the read, so a misuse inside a
        // suspending transaction fails before any cursor is opened.
        this.database.assertNotSuspendingTransaction();
        // The cursor is used directly, without an in-memory copy and without a cancellation
        // signal. It stays open until the finally block closes it.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Each column index is resolved by name once, before any row is read. If a column is
            // missing from the table, this throws IllegalArgumentException instead of reading the
            // wrong column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
            final int _cursorIndexOfPomeId = CursorUtil.getColumnIndexOrThrow(_cursor, "pomeId");
            final int _cursorIndexOfNickname = CursorUtil.getColumnIndexOrThrow(_cursor, "nickname");
            final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
            final int _cursorIndexOfBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "background");
            final int _cursorIndexOfSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "signature");
            final int _cursorIndexOfReputationScore = CursorUtil.getColumnIndexOrThrow(_cursor, "reputationScore");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfFollowCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "followCnt");
            final int _cursorIndexOfFansCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "fansCnt");
            final int _cursorIndexOfQuestionCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "questionCnt");
            final int _cursorIndexOfAnswerCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "answerCnt");
            final int _cursorIndexOfAnswerPrivacyCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "answerPrivacyCnt");
            final int _cursorIndexOfPostCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "postCnt");
            final int _cursorIndexOfLikeCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCnt");
            final int _cursorIndexOfIntegral = CursorUtil.getColumnIndexOrThrow(_cursor, "integral");
            final int _cursorIndexOfExistPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "existPassword");
            final int _cursorIndexOfMemberVip = CursorUtil.getColumnIndexOrThrow(_cursor, "memberVip");
            final int _cursorIndexOfIsVipExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "isVipExpired");
            final int _cursorIndexOfMemberEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "memberEndTime");
            final int _cursorIndexOfWatermark = CursorUtil.getColumnIndexOrThrow(_cursor, "watermark");
            final int _cursorIndexOfChatVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "chatVisibility");
            final int _cursorIndexOfNoticeSystemNotice = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeSystemNotice");
            final int _cursorIndexOfNoticeLike = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeLike");
            final int _cursorIndexOfNoticeComment = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeComment");
            final int _cursorIndexOfNoticeFollow = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeFollow");
            final int _cursorIndexOfNoticeQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeQuestion");
            final int _cursorIndexOfNoticeAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeAnswer");
            final int _cursorIndexOfNoticeWxPush = CursorUtil.getColumnIndexOrThrow(_cursor, "noticeWxPush");
            final int _cursorIndexOfAccountMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "accountMobile");
            final int _cursorIndexOfAccountQq = CursorUtil.getColumnIndexOrThrow(_cursor, "accountQq");
            final int _cursorIndexOfAccountWx = CursorUtil.getColumnIndexOrThrow(_cursor, "accountWx");
            final int _cursorIndexOfAccountWb = CursorUtil.getColumnIndexOrThrow(_cursor, "accountWb");
            final int _cursorIndexOfCustomBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "customBackground");
            final int _cursorIndexOfDynamicTop = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicTop");
            final int _cursorIndexOfExtraShareStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "extraShareStyle");
            final int _cursorIndexOfCommentWithPicture = CursorUtil.getColumnIndexOrThrow(_cursor, "commentWithPicture");
            final int _cursorIndexOfUserRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "userRecommend");
            final int _cursorIndexOfMailboxCode = CursorUtil.getColumnIndexOrThrow(_cursor, "mailboxCode");
            final int _cursorIndexOfMailboxDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "mailboxDescription");
            final int _cursorIndexOfCleanly = CursorUtil.getColumnIndexOrThrow(_cursor, "cleanly");
            final int _cursorIndexOfWebQuestionBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "webQuestionBlocked");
            final int _cursorIndexOfBanInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "banInfo");
            final int _cursorIndexOfBanTime = CursorUtil.getColumnIndexOrThrow(_cursor, "banTime");
            final int _cursorIndexOfPrivacyShowLike = CursorUtil.getColumnIndexOrThrow(_cursor, "privacyShowLike");
            final int _cursorIndexOfHideClub = CursorUtil.getColumnIndexOrThrow(_cursor, "hideClub");
            final int _cursorIndexOfHideFollowerCount = CursorUtil.getColumnIndexOrThrow(_cursor, "hideFollowerCount");
            final int _cursorIndexOfQaVisibleDays = CursorUtil.getColumnIndexOrThrow(_cursor, "qaVisibleDays");
            final int _cursorIndexOfDynamicVisibleDays = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicVisibleDays");
            // badgeBoxConfig is the last of the 51 lookups. All of them must succeed before
            // mapping starts, even when the result set is empty.
            final int _cursorIndexOfBadgeBoxConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "badgeBoxConfig");
            // _result is assigned exactly once on each branch, either a filled Account or null,
            // which is why it can be final.
            final Account _result;
            // moveToFirst returns false on an empty result. That path yields null instead of an
            // Account with every field unset.
            if (_cursor.moveToFirst()) {
                _result = new Account();
                // Every column is checked with isNull first, because the typed getters turn NULL
                // into 0 or an empty value. The check keeps SQL NULL as a Java null on the boxed
                // field.
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _result.userId = null;
                } else {
                    _result.userId = _cursor.getString(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _result.token = null;
                } else {
                    _result.token = _cursor.getString(_cursorIndexOfToken);
                }
                if (_cursor.isNull(_cursorIndexOfPomeId)) {
                    _result.pomeId = null;
                } else {
                    _result.pomeId = _cursor.getString(_cursorIndexOfPomeId);
                }
                if (_cursor.isNull(_cursorIndexOfNickname)) {
                    _result.nickname = null;
                } else {
                    _result.nickname = _cursor.getString(_cursorIndexOfNickname);
                }
                if (_cursor.isNull(_cursorIndexOfAvatar)) {
                    _result.avatar = null;
                } else {
                    _result.avatar = _cursor.getString(_cursorIndexOfAvatar);
                }
                if (_cursor.isNull(_cursorIndexOfBackground)) {
                    _result.background = null;
                } else {
                    _result.background = _cursor.getString(_cursorIndexOfBackground);
                }
                if (_cursor.isNull(_cursorIndexOfSignature)) {
                    _result.signature = null;
                } else {
                    _result.signature = _cursor.getString(_cursorIndexOfSignature);
                }
                // reputationScore is read with getDouble, matching the bindDouble used on write.
                if (_cursor.isNull(_cursorIndexOfReputationScore)) {
                    _result.reputationScore = null;
                } else {
                    _result.reputationScore = _cursor.getDouble(_cursorIndexOfReputationScore);
                }
                // Integer fields are read with getInt and boxed into the Account's Integer fields.
                if (_cursor.isNull(_cursorIndexOfGender)) {
                    _result.gender = null;
                } else {
                    _result.gender = _cursor.getInt(_cursorIndexOfGender);
                }
                if (_cursor.isNull(_cursorIndexOfFollowCnt)) {
                    _result.followCnt = null;
                } else {
                    _result.followCnt = _cursor.getInt(_cursorIndexOfFollowCnt);
                }
                if (_cursor.isNull(_cursorIndexOfFansCnt)) {
                    _result.fansCnt = null;
                } else {
                    _result.fansCnt = _cursor.getInt(_cursorIndexOfFansCnt);
                }
                if (_cursor.isNull(_cursorIndexOfQuestionCnt)) {
                    _result.questionCnt = null;
                } else {
                    _result.questionCnt = _cursor.getInt(_cursorIndexOfQuestionCnt);
                }
                if (_cursor.isNull(_cursorIndexOfAnswerCnt)) {
                    _result.answerCnt = null;
                } else {
                    _result.answerCnt = _cursor.getInt(_cursorIndexOfAnswerCnt);
                }
                if (_cursor.isNull(_cursorIndexOfAnswerPrivacyCnt)) {
                    _result.answerPrivacyCnt = null;
                } else {
                    _result.answerPrivacyCnt = _cursor.getInt(_cursorIndexOfAnswerPrivacyCnt);
                }
                if (_cursor.isNull(_cursorIndexOfPostCnt)) {
                    _result.postCnt = null;
                } else {
                    _result.postCnt = _cursor.getInt(_cursorIndexOfPostCnt);
                }
                if (_cursor.isNull(_cursorIndexOfLikeCnt)) {
                    _result.likeCnt = null;
                } else {
                    _result.likeCnt = _cursor.getInt(_cursorIndexOfLikeCnt);
                }
                if (_cursor.isNull(_cursorIndexOfIntegral)) {
                    _result.integral = null;
                } else {
                    _result.integral = _cursor.getInt(_cursorIndexOfIntegral);
                }
                // The stored flag is read into an Integer first so that a NULL stays
                // distinguishable from 0.
                final Integer existPasswordValue;
                if (_cursor.isNull(_cursorIndexOfExistPassword)) {
                    existPasswordValue = null;
                } else {
                    existPasswordValue = _cursor.getInt(_cursorIndexOfExistPassword);
                }
                // Any non-zero value maps to true, 0 to false and NULL to null. A stored 1 gives
                // true, a stored 0 gives false, and a stored 5 would also give true.
                _result.existPassword = existPasswordValue == null ? null : existPasswordValue != 0;
                if (_cursor.isNull(_cursorIndexOfMemberVip)) {
                    _result.memberVip = null;
                } else {
                    _result.memberVip = _cursor.getInt(_cursorIndexOfMemberVip);
                }
                final Integer isVipExpiredValue;
                if (_cursor.isNull(_cursorIndexOfIsVipExpired)) {
                    isVipExpiredValue = null;
                } else {
                    isVipExpiredValue = _cursor.getInt(_cursorIndexOfIsVipExpired);
                }
                _result.isVipExpired = isVipExpiredValue == null ? null : isVipExpiredValue != 0;
                // memberEndTime is read with getLong, keeping the full 64-bit value that bindLong
                // wrote.
                if (_cursor.isNull(_cursorIndexOfMemberEndTime)) {
                    _result.memberEndTime = null;
                } else {
                    _result.memberEndTime = _cursor.getLong(_cursorIndexOfMemberEndTime);
                }
                if (_cursor.isNull(_cursorIndexOfWatermark)) {
                    _result.watermark = null;
                } else {
                    _result.watermark = _cursor.getInt(_cursorIndexOfWatermark);
                }
                if (_cursor.isNull(_cursorIndexOfChatVisibility)) {
                    _result.chatVisibility = null;
                } else {
                    _result.chatVisibility = _cursor.getInt(_cursorIndexOfChatVisibility);
                }
                // The notice flags from here to noticeAnswer all use the same NULL / 0 / non-zero
                // decoding into Boolean.
                final Integer noticeSystemNoticeValue;
                if (_cursor.isNull(_cursorIndexOfNoticeSystemNotice)) {
                    noticeSystemNoticeValue = null;
                } else {
                    noticeSystemNoticeValue = _cursor.getInt(_cursorIndexOfNoticeSystemNotice);
                }
                _result.noticeSystemNotice = noticeSystemNoticeValue == null ? null : noticeSystemNoticeValue != 0;
                final Integer noticeLikeValue;
                if (_cursor.isNull(_cursorIndexOfNoticeLike)) {
                    noticeLikeValue = null;
                } else {
                    noticeLikeValue = _cursor.getInt(_cursorIndexOfNoticeLike);
                }
                _result.noticeLike = noticeLikeValue == null ? null : noticeLikeValue != 0;
                final Integer noticeCommentValue;
                if (_cursor.isNull(_cursorIndexOfNoticeComment)) {
                    noticeCommentValue = null;
                } else {
                    noticeCommentValue = _cursor.getInt(_cursorIndexOfNoticeComment);
                }
                _result.noticeComment = noticeCommentValue == null ? null : noticeCommentValue != 0;
                final Integer noticeFollowValue;
                if (_cursor.isNull(_cursorIndexOfNoticeFollow)) {
                    noticeFollowValue = null;
                } else {
                    noticeFollowValue = _cursor.getInt(_cursorIndexOfNoticeFollow);
                }
                _result.noticeFollow = noticeFollowValue == null ? null : noticeFollowValue != 0;
                final Integer noticeQuestionValue;
                if (_cursor.isNull(_cursorIndexOfNoticeQuestion)) {
                    noticeQuestionValue = null;
                } else {
                    noticeQuestionValue = _cursor.getInt(_cursorIndexOfNoticeQuestion);
                }
                _result.noticeQuestion = noticeQuestionValue == null ? null : noticeQuestionValue != 0;
                final Integer noticeAnswerValue;
                if (_cursor.isNull(_cursorIndexOfNoticeAnswer)) {
                    noticeAnswerValue = null;
                } else {
                    noticeAnswerValue = _cursor.getInt(_cursorIndexOfNoticeAnswer);
                }
                _result.noticeAnswer = noticeAnswerValue == null ? null : noticeAnswerValue != 0;
                // noticeWxPush is decoded as an Integer, not a Boolean, matching how it is bound.
                if (_cursor.isNull(_cursorIndexOfNoticeWxPush)) {
                    _result.noticeWxPush = null;
                } else {
                    _result.noticeWxPush = _cursor.getInt(_cursorIndexOfNoticeWxPush);
                }
                if (_cursor.isNull(_cursorIndexOfAccountMobile)) {
                    _result.accountMobile = null;
                } else {
                    _result.accountMobile = _cursor.getString(_cursorIndexOfAccountMobile);
                }
                if (_cursor.isNull(_cursorIndexOfAccountQq)) {
                    _result.accountQq = null;
                } else {
                    _result.accountQq = _cursor.getString(_cursorIndexOfAccountQq);
                }
                if (_cursor.isNull(_cursorIndexOfAccountWx)) {
                    _result.accountWx = null;
                } else {
                    _result.accountWx = _cursor.getString(_cursorIndexOfAccountWx);
                }
                if (_cursor.isNull(_cursorIndexOfAccountWb)) {
                    _result.accountWb = null;
                } else {
                    _result.accountWb = _cursor.getString(_cursorIndexOfAccountWb);
                }
                // customBackground, dynamicTop and extraShareStyle are decoded back to Boolean,
                // non-zero meaning true.
                final Integer customBackgroundValue;
                if (_cursor.isNull(_cursorIndexOfCustomBackground)) {
                    customBackgroundValue = null;
                } else {
                    customBackgroundValue = _cursor.getInt(_cursorIndexOfCustomBackground);
                }
                _result.customBackground = customBackgroundValue == null ? null : customBackgroundValue != 0;
                final Integer dynamicTopValue;
                if (_cursor.isNull(_cursorIndexOfDynamicTop)) {
                    dynamicTopValue = null;
                } else {
                    dynamicTopValue = _cursor.getInt(_cursorIndexOfDynamicTop);
                }
                _result.dynamicTop = dynamicTopValue == null ? null : dynamicTopValue != 0;
                final Integer extraShareStyleValue;
                if (_cursor.isNull(_cursorIndexOfExtraShareStyle)) {
                    extraShareStyleValue = null;
                } else {
                    extraShareStyleValue = _cursor.getInt(_cursorIndexOfExtraShareStyle);
                }
                _result.extraShareStyle = extraShareStyleValue == null ? null : extraShareStyleValue != 0;
                if (_cursor.isNull(_cursorIndexOfCommentWithPicture)) {
                    _result.commentWithPicture = null;
                } else {
                    _result.commentWithPicture = _cursor.getInt(_cursorIndexOfCommentWithPicture);
                }
                if (_cursor.isNull(_cursorIndexOfUserRecommend)) {
                    _result.userRecommend = null;
                } else {
                    _result.userRecommend = _cursor.getInt(_cursorIndexOfUserRecommend);
                }
                if (_cursor.isNull(_cursorIndexOfMailboxCode)) {
                    _result.mailboxCode = null;
                } else {
                    _result.mailboxCode = _cursor.getString(_cursorIndexOfMailboxCode);
                }
                if (_cursor.isNull(_cursorIndexOfMailboxDescription)) {
                    _result.mailboxDescription = null;
                } else {
                    _result.mailboxDescription = _cursor.getString(_cursorIndexOfMailboxDescription);
                }
                // cleanly and webQuestionBlocked use the same Integer-to-Boolean decoding.
                final Integer cleanlyValue;
                if (_cursor.isNull(_cursorIndexOfCleanly)) {
                    cleanlyValue = null;
                } else {
                    cleanlyValue = _cursor.getInt(_cursorIndexOfCleanly);
                }
                _result.cleanly = cleanlyValue == null ? null : cleanlyValue != 0;
                final Integer webQuestionBlockedValue;
                if (_cursor.isNull(_cursorIndexOfWebQuestionBlocked)) {
                    webQuestionBlockedValue = null;
                } else {
                    webQuestionBlockedValue = _cursor.getInt(_cursorIndexOfWebQuestionBlocked);
                }
                _result.webQuestionBlocked = webQuestionBlockedValue == null ? null : webQuestionBlockedValue != 0;
                if (_cursor.isNull(_cursorIndexOfBanInfo)) {
                    _result.banInfo = null;
                } else {
                    _result.banInfo = _cursor.getString(_cursorIndexOfBanInfo);
                }
                // banTime is read as text, matching the bindString used when writing.
                if (_cursor.isNull(_cursorIndexOfBanTime)) {
                    _result.banTime = null;
                } else {
                    _result.banTime = _cursor.getString(_cursorIndexOfBanTime);
                }
                // privacyShowLike, hideClub and hideFollowerCount are decoded from 0/1/NULL into
                // Boolean.
                final Integer privacyShowLikeValue;
                if (_cursor.isNull(_cursorIndexOfPrivacyShowLike)) {
                    privacyShowLikeValue = null;
                } else {
                    privacyShowLikeValue = _cursor.getInt(_cursorIndexOfPrivacyShowLike);
                }
                _result.privacyShowLike = privacyShowLikeValue == null ? null : privacyShowLikeValue != 0;
                final Integer hideClubValue;
                if (_cursor.isNull(_cursorIndexOfHideClub)) {
                    hideClubValue = null;
                } else {
                    hideClubValue = _cursor.getInt(_cursorIndexOfHideClub);
                }
                _result.hideClub = hideClubValue == null ? null : hideClubValue != 0;
                final Integer hideFollowerCountValue;
                if (_cursor.isNull(_cursorIndexOfHideFollowerCount)) {
                    hideFollowerCountValue = null;
                } else {
                    hideFollowerCountValue = _cursor.getInt(_cursorIndexOfHideFollowerCount);
                }
                _result.hideFollowerCount = hideFollowerCountValue == null ? null : hideFollowerCountValue != 0;
                if (_cursor.isNull(_cursorIndexOfQaVisibleDays)) {
                    _result.qaVisibleDays = null;
                } else {
                    _result.qaVisibleDays = _cursor.getInt(_cursorIndexOfQaVisibleDays);
                }
                if (_cursor.isNull(_cursorIndexOfDynamicVisibleDays)) {
                    _result.dynamicVisibleDays = null;
                } else {
                    _result.dynamicVisibleDays = _cursor.getInt(_cursorIndexOfDynamicVisibleDays);
                }
                // The raw badgeBoxConfig text is read, or null when the column is NULL, before it
                // is converted.
                final String badgeBoxConfigValue;
                if (_cursor.isNull(_cursorIndexOfBadgeBoxConfig)) {
                    badgeBoxConfigValue = null;
                } else {
                    badgeBoxConfigValue = _cursor.getString(_cursorIndexOfBadgeBoxConfig);
                }
                // The converter receives the stored string, or null for a NULL column, and its
                // result becomes the Account's badgeBoxConfig. It is the inverse of
                // fromBadgeBoxConfig on the write side.
                _result.badgeBoxConfig = AccountTypeConverters.toBadgeBoxConfig(badgeBoxConfigValue);
            } else {
                // No matching row: the method returns null, so callers must handle a missing
                // account.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed whether mapping succeeded or threw, for example when a column
            // lookup failed.
            _cursor.close();
            // Returns the query object to the pool. It is released after the cursor is closed and
            // must not be used afterwards.
            _statement.release();
        }
    }

    /**
     * Returns the userId string when a row with that userId exists, otherwise null. The result is
     * the stored key itself, not a flag.
     */
    @Override
    public String exist(final String id) {
        // Only the userId column is selected, so the check reads one value instead of the whole
        // row.
        final String _sql = "SELECT userId FROM accounts WHERE userId = ?";
        // Pooled query with one argument slot, released in finally like the one in getAccount.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id matches nothing and makes the method return null.
        if (id == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, id);
        }
        this.database.assertNotSuspendingTransaction();
        // Reads directly from the cursor, without copying it and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final String _result;
            // Column 0 is the only selected column, userId. The isNull check means a row whose
            // userId is NULL also gives null, which looks the same as no row at all.
            if(_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = _cursor.getString(0);
            } else {
                // Null covers two cases: no matching row, and a matching row whose userId is NULL.
                _result = null;
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the query follows the same cleanup order as
            // getAccount.
            _cursor.close();
            _statement.release();
        }
    }
}
