/*
 * Maps FastChatSaveMessageBean objects to rows of one SQLite table for greenDAO's base Dao.
 * Properties gives each field an ordinal that equals its column position in CREATE TABLE, and
 * bindValues and both readEntity methods rely on that same order. A field with ordinal n is bound
 * at statement index n + 1 and read from cursor column offset + n; for example, title (ordinal 3)
 * binds at index 4 and is read from offset + 3. After an insert, the new row id is written back
 * into the entity through updateKeyAfterInsert.
 */
package cn.garrenix.chexingwuyou.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.garrenix.chexingwuyou.bean.FastChatSaveMessageBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "FAST_CHAT_SAVE_MESSAGE_BEAN". */
public class FastChatSaveMessageBeanDao extends AbstractDao<FastChatSaveMessageBean, Long> {

    public static final String TABLENAME = "FAST_CHAT_SAVE_MESSAGE_BEAN";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FastChatId = new Property(1, String.class, "fastChatId", false, "FAST_CHAT_ID");
        public final static Property Serial = new Property(2, String.class, "serial", false, "SERIAL");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        /**
         * isSave is a primitive boolean, so its column is NOT NULL and every bind writes a value
         * for it.
         */
        public final static Property IsSave = new Property(4, boolean.class, "isSave", false, "IS_SAVE");
    }

    public FastChatSaveMessageBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, running this against a database that already holds the table
        // throws.
        db.execSQL("CREATE TABLE " + constraint + "\"FAST_CHAT_SAVE_MESSAGE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"FAST_CHAT_ID\" TEXT ," + // 1: fastChatId
                "\"SERIAL\" TEXT ," + // 2: serial
                "\"TITLE\" TEXT ," + // 3: title
                "\"IS_SAVE\" INTEGER NOT NULL );"); // 4: isSave
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAST_CHAT_SAVE_MESSAGE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FastChatSaveMessageBean entity) {
        // Clearing first matters because the base class reuses prepared statements. A null field
        // then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so _id stays NULL. Because the column is INTEGER PRIMARY
            // KEY, SQLite then fills in a new row id.
            stmt.bindLong(1, id);
        }
        if (entity.getFastChatId() != null) stmt.bindString(2, entity.getFastChatId());
        if (entity.getSerial() != null) stmt.bindString(3, entity.getSerial());
        if (entity.getTitle() != null) stmt.bindString(4, entity.getTitle());
        // Stored as 1 or 0. For example, true binds 1L at index 5, matching ordinal 4.
        stmt.bindLong(5, entity.getIsSave() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FastChatSaveMessageBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public FastChatSaveMessageBean readEntity(Cursor cursor, int offset) {
        FastChatSaveMessageBean entity = new FastChatSaveMessageBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // fastChatId
            cursor.getString(offset + 2), // serial
            cursor.getString(offset + 3), // title
            cursor.getShort(offset + 4) != 0 // isSave
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, FastChatSaveMessageBean entity, int offset) {
        // Overwrites every field of an existing object from the same columns as the constructor
        // path. A NULL text column sets the field to null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setFastChatId(cursor.getString(offset + 1));
        entity.setSerial(cursor.getString(offset + 2));
        entity.setTitle(cursor.getString(offset + 3));
        // Any nonzero stored value reads back as true, so a 2 written by other SQL also becomes
        // true.
        entity.setIsSave(cursor.getShort(offset + 4) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(FastChatSaveMessageBean entity, long rowId) {
        // Because _id aliases the SQLite row id, the rowId returned by the insert is exactly the
        // row's key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(FastChatSaveMessageBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FastChatSaveMessageBean entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write generated keys back into entity objects.
        return true;
    }
}
