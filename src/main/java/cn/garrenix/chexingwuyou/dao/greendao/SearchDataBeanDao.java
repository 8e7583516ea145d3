/*
 * Maps SearchDataBean objects, each holding serial, searchContent and searchTime text, to the
 * SEARCH_DATA_BEAN table through greenDAO's AbstractDao. bindValues writes an entity into
 * statement slots 1 to 4, and readEntity reads cursor columns offset+0 to offset+3. Both follow
 * the order of the Properties ordinals and the CREATE TABLE columns, which must change together.
 * _id is the key and is filled from SQLite's row id after an insert.
 */
package cn.garrenix.chexingwuyou.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.garrenix.chexingwuyou.bean.SearchDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "SEARCH_DATA_BEAN". */
public class SearchDataBeanDao extends AbstractDao<SearchDataBean, Long> {

    public static final String TABLENAME = "SEARCH_DATA_BEAN";

    /**
     * Ordinals 0 to 3 fix each column's table position and cursor index; only Id is the primary
     * key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Serial = new Property(1, String.class, "serial", false, "SERIAL");
        public final static Property SearchContent = new Property(2, String.class, "searchContent", false, "SEARCH_CONTENT");
        public final static Property SearchTime = new Property(3, String.class, "searchTime", false, "SEARCH_TIME");
    }

    public SearchDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The three data columns are nullable TEXT with no uniqueness constraint, so duplicate
        // search entries can coexist. Because searchTime is text, any ORDER BY on it compares
        // strings rather than numbers.
        db.execSQL("CREATE TABLE " + constraint + "\"SEARCH_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERIAL\" TEXT ," + // 1: serial
                "\"SEARCH_CONTENT\" TEXT ," + // 2: searchContent
                "\"SEARCH_TIME\" TEXT );"); // 3: searchTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists turns a missing table into a no-op instead of an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SEARCH_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SearchDataBean entity) {
        // Needed so fields skipped below become NULL instead of reusing a previous entity's
        // values.
        stmt.clearBindings();

        // With no id, slot 1 stays NULL and SQLite picks the row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot equals ordinal plus one: serial goes in 2, searchContent in 3, searchTime in 4.
        // Nulls are left unbound.
        if (entity.getSerial() != null) stmt.bindString(2, entity.getSerial());
        if (entity.getSearchContent() != null) stmt.bindString(3, entity.getSearchContent());
        if (entity.getSearchTime() != null) stmt.bindString(4, entity.getSearchTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SearchDataBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id maps to a null key, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public SearchDataBean readEntity(Cursor cursor, int offset) {
        // Column k is read at offset + k, in constructor parameter order; NULL text comes back as
        // null.
        SearchDataBean entity = new SearchDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // serial
            cursor.getString(offset + 2), // searchContent
            cursor.getString(offset + 3) // searchTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SearchDataBean entity, int offset) {
        // In-place version of the read above, used to refresh an existing object.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerial(cursor.getString(offset + 1));
        entity.setSearchContent(cursor.getString(offset + 2));
        entity.setSearchTime(cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(SearchDataBean entity, long rowId) {
        // Stores the assigned row id on the entity so follow-up updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SearchDataBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SearchDataBean entity) {
        // entity must be non-null; a set id means the row key is known.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
