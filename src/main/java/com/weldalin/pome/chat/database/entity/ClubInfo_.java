/*
 * Describes ClubInfo to ObjectBox: its table name, entity id, one Property descriptor per stored
 * field, and how to read the id and create cursors. The Property fields are also the handles used
 * in QueryBuilder conditions, for example ClubInfo_.clubId.equal(id).
 */
package com.weldalin.pome.chat.database.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.annotation.apihint.Internal;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "ClubInfo". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ClubInfo_ implements EntityInfo<ClubInfo> {

    public static final String __DB_NAME = "ClubInfo";

    public static final int __ENTITY_ID = 1;

    public static final String __ENTITY_NAME = "ClubInfo";

    @Internal
    public static final class ClubInfoIdGetter implements IdGetter<ClubInfo> {
        @Override
        public long getId(ClubInfo object) {
            return object.dbId;
        }
    }

    /**
     * Must be declared before the Property fields, because static fields initialize in order and
     * each Property passes __INSTANCE. Moving it below them would pass null.
     */
    public static final ClubInfo_ __INSTANCE = new ClubInfo_();

    /**
     * The arguments are entity info, ordinal position, property id, Java type and field name. Here
     * the isId flag is true and the database name is given.
     */
    public static final Property<ClubInfo> dbId = new Property<>(__INSTANCE, 0, 1, long.class, "dbId", true, "dbId");

    public static final Property<ClubInfo> clubId = new Property<>(__INSTANCE, 1, 2, long.class, "clubId");

    public static final Property<ClubInfo> interestName = new Property<>(__INSTANCE, 2, 3, String.class, "interestName");

    public static final Property<ClubInfo> icon = new Property<>(__INSTANCE, 3, 4, String.class, "icon");

    public static final Property<ClubInfo> description = new Property<>(__INSTANCE, 4, 5, String.class, "description");

    public static final Property<ClubInfo> clubCategory = new Property<>(__INSTANCE, 5, 6, String.class, "clubCategory");

    public static final Property<ClubInfo> num = new Property<>(__INSTANCE, 6, 7, int.class, "num");

    public static final Property<ClubInfo> isVerified = new Property<>(__INSTANCE, 7, 8, boolean.class, "isVerified");

    public static final Property<ClubInfo> interestType = new Property<>(__INSTANCE, 8, 9, String.class, "interestType");

    public static final Property<ClubInfo> hashId = new Property<>(__INSTANCE, 9, 10, String.class, "hashId");

    /**
     * The array order matches each property's ordinal, 0 through 9.
     */
    @SuppressWarnings("unchecked")
    public static final Property<ClubInfo>[] __ALL_PROPERTIES = new Property[]{
            dbId,
            clubId,
            interestName,
            icon,
            description,
            clubCategory,
            num,
            isVerified,
            interestType,
            hashId
    };

    /**
     * dbId is the id property, not the unique clubId.
     */
    public static final Property<ClubInfo> __ID_PROPERTY = dbId;

    @SuppressWarnings("unchecked")
    public static final Class<ClubInfo> __ENTITY_CLASS = ClubInfo.class;

    public static final CursorFactory<ClubInfo> __CURSOR_FACTORY = new ClubInfoCursor.Factory();

    @Internal
    static final ClubInfoIdGetter __ID_GETTER = new ClubInfoIdGetter();

    @Override
    
    public Property<ClubInfo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    
    public Property<ClubInfo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    
    public String getDbName() {
        // These literals must stay equal to __DB_NAME, __ENTITY_ID and __ENTITY_NAME.
        return "ClubInfo";
    }

    @Override
    
    public Class<ClubInfo> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    
    public int getEntityId() {
        return 1;
    }

    @Override
    
    public String getEntityName() {
        return "ClubInfo";
    }

    @Override
    
    public IdGetter<ClubInfo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    
    public CursorFactory<ClubInfo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

}
