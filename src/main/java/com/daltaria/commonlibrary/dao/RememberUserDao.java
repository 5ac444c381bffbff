/*
 * Maps RememberUser objects to rows of REMEMBER_USER for greenDAO. bindValues writes the four
 * fields into a statement, readKey and readEntity read them back from a cursor, and
 * updateKeyAfterInsert stores the new row id in the entity. RememberUserManager reaches this DAO
 * through the DaoSession and uses its Properties to filter by account and to order by id. Because
 * _id is AUTOINCREMENT, SQLite does not reuse an id even after a delete, so a later insert gets a
 * higher id.
 */
package com.daltaria.commonlibrary.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.daltaria.commonlibrary.model.RememberUser;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "REMEMBER_USER": the accounts offered on the login screen.
 */
public class RememberUserDao extends AbstractDao<RememberUser, Long> {

    public static final String TABLENAME = "REMEMBER_USER";

    /**
     * Properties of entity RememberUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Account is the column RememberUserManager matches on. Nothing in the table makes it
         * unique, so the same account can be stored more than once.
         */
        public final static Property Account = new Property(1, String.class, "account", false, "ACCOUNT");
        public final static Property PassWord = new Property(2, String.class, "passWord", false, "PASS_WORD");
        public final static Property HeadPic = new Property(3, String.class, "headPic", false, "HEAD_PIC");
    }

    public RememberUserDao(DaoConfig config) {
        super(config);
    }

    public RememberUserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here must match the Property positions: _id, ACCOUNT, PASS_WORD and
        // HEAD_PIC are positions 0 to 3.
        db.execSQL("CREATE TABLE " + constraint + "\"REMEMBER_USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + //
                "\"ACCOUNT\" TEXT ," + //
                "\"PASS_WORD\" TEXT ," + //
                "\"HEAD_PIC\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"REMEMBER_USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RememberUser entity) {
        // Reset before binding, since a null field is skipped and would otherwise keep the value
        // bound for the previous entity. After the reset, a skipped parameter is written as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String passWord = entity.getPassWord();
        if (passWord != null) {
            // An empty password is a non-null string, so it is stored as empty TEXT, not as NULL.
            stmt.bindString(3, passWord);
        }

        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(4, headPic);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RememberUser entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(2, account);
        }

        String passWord = entity.getPassWord();
        if (passWord != null) {
            stmt.bindString(3, passWord);
        }

        String headPic = entity.getHeadPic();
        if (headPic != null) {
            stmt.bindString(4, headPic);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RememberUser readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's order (id, account, passWord, headPic), which matches
        // column positions offset + 0 to offset + 3.
        RememberUser entity = new RememberUser( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // account
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // passWord
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // headPic
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RememberUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassWord(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHeadPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(RememberUser entity, long rowId) {
        // Keeps the entity in step with its row, so that update and delete, which go by id, work
        // on it right after the insert.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RememberUser entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RememberUser entity) {
        // Expects a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
