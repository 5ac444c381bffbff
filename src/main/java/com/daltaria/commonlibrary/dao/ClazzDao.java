/*
 * Maps Clazz objects to rows of the CLAZZ table for greenDAO. The table has ten columns: an
 * autoincrement _id key, then school name, school id, school type, store uid, class name, class
 * id, role, class number and a blocked flag, all stored as TEXT. Ids and flags are kept as
 * strings, so any comparison of them in queries is text comparison. Each column is handled by
 * position, so its Property ordinal, CREATE TABLE order, bind index and cursor offset must change
 * together. For example, classBlocked is ordinal 9, bind index 10 and cursor offset + 9.
 */
package com.daltaria.commonlibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daltaria.commonlibrary.model.Clazz;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CLAZZ": one row per class of a user, or one row per school that has no class.
 */
public class ClazzDao extends AbstractDao<Clazz, Long> {

    /**
     * Name used in the SQL strings below; changing it means changing those literals as well.
     */
    public static final String TABLENAME = "CLAZZ";

    /**
     * Properties of entity Clazz.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this property is the key (flag true); it maps field "id" to column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals 1 to 9 must match both the bind index minus one and the cursor offset used for
         * the same column.
         */
        public final static Property SchoolName = new Property(1, String.class, "schoolName", false, "SCHOOL_NAME");
        public final static Property SchoolId = new Property(2, String.class, "schoolId", false, "SCHOOL_ID");
        public final static Property SchoolType = new Property(3, String.class, "schoolType", false, "SCHOOL_TYPE");
        public final static Property StoreUid = new Property(4, String.class, "storeUid", false, "STORE_UID");
        public final static Property ClassName = new Property(5, String.class, "className", false, "CLASS_NAME");
        public final static Property ClassId = new Property(6, String.class, "classId", false, "CLASS_ID");
        public final static Property Role = new Property(7, String.class, "role", false, "ROLE");
        public final static Property ClassNo = new Property(8, String.class, "classNo", false, "CLASS_NO");
        /**
         * Held as a String, not a boolean, so a query on it compares text values.
         */
        public final static Property ClassBlocked = new Property(9, String.class, "classBlocked", false, "CLASS_BLOCKED");
    }

    public ClazzDao(DaoConfig config) {
        super(config);
    }

    public ClazzDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With true, creating over an existing table does nothing; with false it throws.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No NOT NULL or UNIQUE constraints, so duplicate class ids or schools can be stored, each
        // in its own row.
        db.execSQL("CREATE TABLE " + constraint + "\"CLAZZ\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"SCHOOL_NAME\" TEXT ," + //
                "\"SCHOOL_ID\" TEXT ," + //
                "\"SCHOOL_TYPE\" TEXT ," + //
                "\"STORE_UID\" TEXT ," + //
                "\"CLASS_NAME\" TEXT ," + //
                "\"CLASS_ID\" TEXT ," + //
                "\"ROLE\" TEXT ," + //
                "\"CLASS_NO\" TEXT ," + //
                "\"CLASS_BLOCKED\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CLAZZ\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Clazz entity) {
        // Clears values left from the previous entity bound to this reused statement; otherwise a
        // null field here would keep the old value.
        stmt.clearBindings();

        Long id = entity.getId();
        // With id null, _id stays NULL and SQLite assigns a new row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String schoolName = entity.getSchoolName();
        // Each string field is bound only when non-null, so a null field is stored as NULL and an
        // empty string as an empty string.
        if (schoolName != null) {
            stmt.bindString(2, schoolName);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(3, schoolId);
        }

        String schoolType = entity.getSchoolType();
        if (schoolType != null) {
            stmt.bindString(4, schoolType);
        }

        String storeUid = entity.getStoreUid();
        if (storeUid != null) {
            stmt.bindString(5, storeUid);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(6, className);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(7, classId);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(8, role);
        }

        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(9, classNo);
        }

        // Last column: bind index 10 matches the ten columns of CREATE TABLE.
        String classBlocked = entity.getClassBlocked();
        if (classBlocked != null) {
            stmt.bindString(10, classBlocked);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Clazz entity) {
        // Same bindings for the platform SQLiteStatement; keep these indexes in step with the
        // overload above.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String schoolName = entity.getSchoolName();
        if (schoolName != null) {
            stmt.bindString(2, schoolName);
        }

        String schoolId = entity.getSchoolId();
        if (schoolId != null) {
            stmt.bindString(3, schoolId);
        }

        String schoolType = entity.getSchoolType();
        if (schoolType != null) {
            stmt.bindString(4, schoolType);
        }

        String storeUid = entity.getStoreUid();
        if (storeUid != null) {
            stmt.bindString(5, storeUid);
        }

        String className = entity.getClassName();
        if (className != null) {
            stmt.bindString(6, className);
        }

        String classId = entity.getClassId();
        if (classId != null) {
            stmt.bindString(7, classId);
        }

        String role = entity.getRole();
        if (role != null) {
            stmt.bindString(8, role);
        }

        String classNo = entity.getClassNo();
        if (classNo != null) {
            stmt.bindString(9, classNo);
        }

        String classBlocked = entity.getClassBlocked();
        if (classBlocked != null) {
            stmt.bindString(10, classBlocked);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Clazz readEntity(Cursor cursor, int offset) {
        // Arguments go to the constructor in column order; a column added to the table must also
        // be added in this position and in the Clazz constructor.
        Clazz entity = new Clazz( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // schoolName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // schoolId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // schoolType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // storeUid
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // className
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // classId
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // role
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // classNo
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // classBlocked
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Clazz entity, int offset) {
        // Overwrites every field of an existing object in place. A NULL column sets the field to
        // null rather than leaving its old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSchoolName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSchoolId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSchoolType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStoreUid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setClassName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setClassId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setRole(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setClassNo(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setClassBlocked(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(Clazz entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity now reports hasKey true.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Clazz entity) {
        // Returns null for a null entity instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Clazz entity) {
        // True once the entity has an id, from an insert or a read.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows update and refresh of existing rows.
        return true;
    }

}
