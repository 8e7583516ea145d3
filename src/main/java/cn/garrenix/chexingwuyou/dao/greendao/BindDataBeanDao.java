/*
 * Maps BindDataBean objects to rows of the BIND_DATA_BEAN table for greenDAO's AbstractDao. The
 * Properties ordinals fix each column's place, shared by createTable, bindValues (slot =
 * ordinal+1) and both readEntity forms (column = offset+ordinal). After an insert,
 * updateKeyAfterInsert copies the new row id into the entity so later updates and deletes by key
 * find the row.
 */
package cn.garrenix.chexingwuyou.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.garrenix.chexingwuyou.bean.BindDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "BIND_DATA_BEAN". */
public class BindDataBeanDao extends AbstractDao<BindDataBean, Long> {

    public static final String TABLENAME = "BIND_DATA_BEAN";

    /**
     * Ordinal, field name and column name here must agree with createTable and the bind and read
     * methods; for example Serial is ordinal 2, statement slot 3 and cursor column offset+2.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property BindID = new Property(1, int.class, "bindID", false, "BIND_ID");
        public final static Property Serial = new Property(2, String.class, "serial", false, "SERIAL");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ContentSecret = new Property(4, String.class, "contentSecret", false, "CONTENT_SECRET");
        public final static Property Cjh = new Property(5, String.class, "cjh", false, "CJH");
        public final static Property Deleted = new Property(6, int.class, "deleted", false, "DELETED");
        public final static Property Isvip = new Property(7, String.class, "isvip", false, "ISVIP");
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
    }

    public BindDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL starts CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, so SQLite assigns a new row id when the inserted id is NULL;
        // BIND_ID, DELETED and TIME are NOT NULL and match the primitive int and long fields,
        // which bindValues binds without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"BIND_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BIND_ID\" INTEGER NOT NULL ," + // 1: bindID
                "\"SERIAL\" TEXT ," + // 2: serial
                "\"CONTENT\" TEXT ," + // 3: content
                "\"CONTENT_SECRET\" TEXT ," + // 4: contentSecret
                "\"CJH\" TEXT ," + // 5: cjh
                "\"DELETED\" INTEGER NOT NULL ," + // 6: deleted
                "\"ISVIP\" TEXT ," + // 7: isvip
                "\"TIME\" INTEGER NOT NULL );"); // 8: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BIND_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BindDataBean entity) {
        // If this statement was bound for an earlier row, clearing is what turns a now-null serial
        // or content into NULL; the null checks below skip binding, so the old value would
        // otherwise stay.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, i.e. NULL, which lets SQLite pick the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBindID());
        if (entity.getSerial() != null) stmt.bindString(3, entity.getSerial());
        if (entity.getContent() != null) stmt.bindString(4, entity.getContent());
        if (entity.getContentSecret() != null) stmt.bindString(5, entity.getContentSecret());
        if (entity.getCjh() != null) stmt.bindString(6, entity.getCjh());
        stmt.bindLong(7, entity.getDeleted());
        if (entity.getIsvip() != null) stmt.bindString(8, entity.getIsvip());
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BindDataBean entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Key is column offset+0; a SQL NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BindDataBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from columns offset+0 to offset+8 in Properties order; offset lets
        // the entity's columns start partway into a wider cursor row.
        BindDataBean entity = new BindDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // bindID
            cursor.getString(offset + 2), // serial
            cursor.getString(offset + 3), // content
            cursor.getString(offset + 4), // contentSecret
            cursor.getString(offset + 5), // cjh
            cursor.getInt(offset + 6), // deleted
            cursor.getString(offset + 7), // isvip
            cursor.getLong(offset + 8) // time
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BindDataBean entity, int offset) {
        // Refills an existing object in place with the same column mapping, so any change to
        // column order must be made here and in the constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBindID(cursor.getInt(offset + 1));
        entity.setSerial(cursor.getString(offset + 2));
        entity.setContent(cursor.getString(offset + 3));
        entity.setContentSecret(cursor.getString(offset + 4));
        entity.setCjh(cursor.getString(offset + 5));
        entity.setDeleted(cursor.getInt(offset + 6));
        entity.setIsvip(cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(BindDataBean entity, long rowId) {
        // Called after insert with SQLite's row id, which for an INTEGER PRIMARY KEY table equals
        // _id; storing it makes hasKey true from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BindDataBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(BindDataBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
