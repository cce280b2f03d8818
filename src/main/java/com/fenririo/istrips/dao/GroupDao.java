/*
 * Maps Group objects to rows of the quoted GROUP table and back. Columns are _id, GROUP_ID and
 * GROUP_NAME, in that order; the Properties ordinals, the statement bind indexes (one-based) and
 * the cursor offsets (zero-based) all follow it. An insert leaves _id unbound when the entity has
 * no id, so SQLite assigns one and updateKeyAfterInsert writes it back onto the entity.
 */
package com.fenririo.istrips.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.fenririo.istrips.vo.Group;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "GROUP", in the shape greenDAO 3 generates.
 */
public class GroupDao extends AbstractDao<Group, Long> {

    /**
     * GROUP is an SQL keyword, which is why every statement below wraps the table name in double
     * quotes.
     */
    public static final String TABLENAME = "GROUP";

    /**
     * Properties of entity Group.
     */
    public static class Properties {
        /**
         * The true flag makes this the primary key, stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupId = new Property(1, int.class, "groupId", false, "GROUP_ID");
        public final static Property GroupName = new Property(2, String.class, "groupName", false, "GROUP_NAME");
    }

    public GroupDao(DaoConfig config) {
        super(config);
    }

    public GroupDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true this yields CREATE TABLE IF NOT EXISTS "GROUP" (...), so a
        // repeated call does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"GROUP_ID\" INTEGER NOT NULL ," +
                "\"GROUP_NAME\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Group entity) {
        // Statements are reused between entities, so clearing first turns a null id or null name
        // into SQL NULL instead of leaving the previous entity's value bound.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
    }

    /**
     * Same bindings as the Database variant above for a raw SQLiteStatement; a new column must be
     * bound in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Group entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getGroupId());
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(3, groupName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset is where this entity's columns begin in the cursor; a NULL _id gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Group readEntity(Cursor cursor, int offset) {
        return new Group(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0),
                cursor.getInt(offset + 1),
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    /**
     * Refills an existing Group in place instead of building a new one.
     */
    @Override
    public void readEntity(Cursor cursor, Group entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupId(cursor.getInt(offset + 1));
        entity.setGroupName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
    }

    @Override
    protected final Long updateKeyAfterInsert(Group entity, long rowId) {
        // The row id SQLite assigned becomes the entity's id, so later updates and deletes can
        // find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Group entity) {
        // A null entity gives a null key here, while hasKey needs a non-null entity.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(Group entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets update() rewrite rows of this table.
        return true;
    }
}
