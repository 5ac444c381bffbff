/*
 * Maps ProvinceInfo objects to rows of the PROVINCE_INFO table for greenDAO's AbstractDao, which
 * calls these methods to write and read rows. Writing goes through bindValues, which fills an
 * insert or update statement from the entity's getters. Reading goes through readKey and
 * readEntity, which pull columns from a cursor starting at a given offset. After an insert,
 * updateKeyAfterInsert copies the new row id into the entity, so getKey and hasKey see it from
 * then on. The column order in Properties, createTable, the bind indexes and the cursor offsets
 * must all agree.
 */
package com.daltaria.commonlibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daltaria.commonlibrary.model.ProvinceInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PROVINCE_INFO".
 */
public class ProvinceInfoDao extends AbstractDao<ProvinceInfo, Long> {

    public static final String TABLENAME = "PROVINCE_INFO";

    /**
     * Properties of entity ProvinceInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position. The cursor reads that column at offset plus
         * the position, and the statement binds it at the position plus one. For example, Name is
         * position 2, so it is read at offset + 2 and bound at index 3.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProvinceId = new Property(1, String.class, "provinceId", false, "PROVINCE_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
    }

    public ProvinceInfoDao(DaoConfig config) {
        super(config);
    }

    public ProvinceInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROVINCE_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"PROVINCE_ID\" TEXT ," + //
                "\"NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROVINCE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProvinceInfo entity) {
        // Clearing first matters because the statement is reused. A null field is left unbound,
        // and unbound parameters are NULL in SQLite, so without the reset a null would keep the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the column NULL, which for an INTEGER PRIMARY KEY makes SQLite
            // choose the next row id.
            stmt.bindLong(1, id);
        }

        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(2, provinceId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProvinceInfo entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String provinceId = entity.getProvinceId();
        if (provinceId != null) {
            stmt.bindString(2, provinceId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProvinceInfo readEntity(Cursor cursor, int offset) {
        ProvinceInfo entity = new ProvinceInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // provinceId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProvinceInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProvinceId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProvinceInfo entity, long rowId) {
        // rowId is the id SQLite gave the inserted row; storing it here lets a later update or
        // delete find the same row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProvinceInfo entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProvinceInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
