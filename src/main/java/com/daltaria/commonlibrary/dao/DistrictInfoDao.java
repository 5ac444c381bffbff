/*
 * Maps DistrictInfo objects to rows of the DISTRICT_INFO table for greenDAO. The table has four
 * columns: an autoincrement _id key, then district id, city id and name. Values are read and
 * written by position: Property ordinal n, bind index n + 1 and cursor offset + n all refer to the
 * same column, so a column change must be made in each place together. A null field is stored as
 * NULL and read back as null. CITY_ID is plain TEXT with no foreign key, so the table does not
 * require it to match a CITY_INFO row.
 */
package com.daltaria.commonlibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daltaria.commonlibrary.model.DistrictInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DISTRICT_INFO".
 */
public class DistrictInfoDao extends AbstractDao<DistrictInfo, Long> {

    /**
     * Name used in the SQL literals below, which must change with it.
     */
    public static final String TABLENAME = "DISTRICT_INFO";

    /**
     * Properties of entity DistrictInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only key property; field "id" maps to column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DistrictId = new Property(1, String.class, "districtId", false, "DISTRICT_ID");
        /**
         * A string column; lookups by city compare text.
         */
        public final static Property CityId = new Property(2, String.class, "cityId", false, "CITY_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }

    public DistrictInfoDao(DaoConfig config) {
        super(config);
    }

    public DistrictInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes creation a no-op on an existing table; false throws instead.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps the ids of deleted rows from being reused; the other three columns
        // are TEXT with no constraints, so the same district id may appear in several rows.
        db.execSQL("CREATE TABLE " + constraint + "\"DISTRICT_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"DISTRICT_ID\" TEXT ," + //
                "\"CITY_ID\" TEXT ," + //
                "\"NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table succeeds quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DISTRICT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DistrictInfo entity) {
        // Needed because the statement is reused; a column left unbound here would otherwise keep
        // the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves _id NULL, and SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String districtId = entity.getDistrictId();
        if (districtId != null) {
            // Bind index 2 corresponds to Property ordinal 1 and cursor offset + 1.
            stmt.bindString(2, districtId);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(3, cityId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DistrictInfo entity) {
        // Same bindings for the platform SQLiteStatement; both overloads must use the same
        // indexes.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String districtId = entity.getDistrictId();
        if (districtId != null) {
            stmt.bindString(2, districtId);
        }

        String cityId = entity.getCityId();
        if (cityId != null) {
            stmt.bindString(3, cityId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0; a NULL column gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DistrictInfo readEntity(Cursor cursor, int offset) {
        // offset is the position of this entity's first column in the cursor row. With offset 0,
        // cityId comes from column 2.
        DistrictInfo entity = new DistrictInfo( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // districtId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DistrictInfo entity, int offset) {
        // Refreshes an existing object in place; a NULL column sets its field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDistrictId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCityId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(DistrictInfo entity, long rowId) {
        // Puts the new row id into the entity so later updates and deletes can find its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DistrictInfo entity) {
        // A null entity gives a null key rather than an exception.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DistrictInfo entity) {
        // True once an id is set, either from an insert or a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Rows of this table can be updated and refreshed.
        return true;
    }

}
