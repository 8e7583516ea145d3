/*
 * Maps KaiSiTingSiBean objects to the KAI_SI_TING_SI_BEAN table through greenDAO's AbstractDao,
 * which calls bindValues for each insert or update and readEntity for each loaded row. Nine
 * columns are kept in one order across the Properties ordinals, the CREATE TABLE list, bind slots
 * 1 to 9 and cursor indexes offset+0 to offset+8. Unlike the text columns, time is a primitive
 * long stored in a NOT NULL INTEGER column, so it is always written and is never read back as
 * null.
 */
package cn.garrenix.chexingwuyou.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.garrenix.chexingwuyou.bean.KaiSiTingSiBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "KAI_SI_TING_SI_BEAN". */
public class KaiSiTingSiBeanDao extends AbstractDao<KaiSiTingSiBean, Long> {

    /**
     * Table name used by the base class; the SQL in createTable and dropTable repeats it
     * literally.
     */
    public static final String TABLENAME = "KAI_SI_TING_SI_BEAN";

    /**
     * Each ordinal equals the column's position in the table and its cursor index. Time is typed
     * long.class to match its NOT NULL column, while the other columns are nullable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Serial = new Property(1, String.class, "serial", false, "SERIAL");
        public final static Property Hphm = new Property(2, String.class, "hphm", false, "HPHM");
        public final static Property Hpzl = new Property(3, String.class, "hpzl", false, "HPZL");
        public final static Property Date = new Property(4, String.class, "date", false, "DATE");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
        public final static Property Des = new Property(6, String.class, "des", false, "DES");
        public final static Property Time = new Property(7, long.class, "time", false, "TIME");
        public final static Property Flag = new Property(8, String.class, "flag", false, "FLAG");
    }

    /**
     * Hands config and session to AbstractDao, which builds this table's statements from the
     * config.
     */
    public KaiSiTingSiBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS is added only when requested. TIME is the only NOT NULL column, and the
        // unconditional long binding in bindValues is what satisfies it.
        db.execSQL("CREATE TABLE " + constraint + "\"KAI_SI_TING_SI_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERIAL\" TEXT ," + // 1: serial
                "\"HPHM\" TEXT ," + // 2: hphm
                "\"HPZL\" TEXT ," + // 3: hpzl
                "\"DATE\" TEXT ," + // 4: date
                "\"TYPE\" TEXT ," + // 5: type
                "\"DES\" TEXT ," + // 6: des
                "\"TIME\" INTEGER NOT NULL ," + // 7: time
                "\"FLAG\" TEXT );"); // 8: flag
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Removes the table and all its rows; ifExists keeps a missing table from raising an SQL
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KAI_SI_TING_SI_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KaiSiTingSiBean entity) {
        // Resets earlier bindings so fields skipped for being null become NULL rather than
        // leftovers from a previous entity.
        stmt.clearBindings();

        // An unset id stays unbound, so SQLite assigns a fresh row id on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot number is the Property ordinal plus one, for example hphm with ordinal 2 goes in
        // slot 3; null strings are left unbound.
        if (entity.getSerial() != null) stmt.bindString(2, entity.getSerial());
        if (entity.getHphm() != null) stmt.bindString(3, entity.getHphm());
        if (entity.getHpzl() != null) stmt.bindString(4, entity.getHpzl());
        if (entity.getDate() != null) stmt.bindString(5, entity.getDate());
        if (entity.getType() != null) stmt.bindString(6, entity.getType());
        if (entity.getDes() != null) stmt.bindString(7, entity.getDes());
        // getTime() returns a primitive, so it is bound every time with no null check; this keeps
        // the NOT NULL constraint met.
        stmt.bindLong(8, entity.getTime());
        if (entity.getFlag() != null) stmt.bindString(9, entity.getFlag());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KaiSiTingSiBean entity) {
        // Delegates through a wrapper so the Android statement path binds exactly like the generic
        // one.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL rather than letting getLong turn it into 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public KaiSiTingSiBean readEntity(Cursor cursor, int offset) {
        // Column k is read at offset + k. time is read with getLong to match its INTEGER column;
        // the text columns use getString, which gives null for NULL cells.
        KaiSiTingSiBean entity = new KaiSiTingSiBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // serial
            cursor.getString(offset + 2), // hphm
            cursor.getString(offset + 3), // hpzl
            cursor.getString(offset + 4), // date
            cursor.getString(offset + 5), // type
            cursor.getString(offset + 6), // des
            cursor.getLong(offset + 7), // time
            cursor.getString(offset + 8) // flag
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KaiSiTingSiBean entity, int offset) {
        // Same mapping as the constructor path, applied to an existing object so it can be
        // refreshed in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerial(cursor.getString(offset + 1));
        entity.setHphm(cursor.getString(offset + 2));
        entity.setHpzl(cursor.getString(offset + 3));
        entity.setDate(cursor.getString(offset + 4));
        entity.setType(cursor.getString(offset + 5));
        entity.setDes(cursor.getString(offset + 6));
        entity.setTime(cursor.getLong(offset + 7));
        entity.setFlag(cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(KaiSiTingSiBean entity, long rowId) {
        // Writes the row id SQLite assigned back into the entity; for example, an insert returning
        // row 5 leaves getId() equal to 5.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(KaiSiTingSiBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KaiSiTingSiBean entity) {
        // Requires a non-null entity; a present id means the row key is known.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to refresh and update already loaded instances.
        return true;
    }
}
