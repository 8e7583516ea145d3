/*
 * Maps IllegalsStatistics objects to rows of the ILLEGALS_STATISTICS SQLite table for greenDAO's
 * AbstractDao, which runs every read and write through the overrides here. On a write, the entity
 * goes to bindValues, which fills statement slots 1 to 15 in column order. On a read, the cursor
 * goes to readEntity, which pulls columns offset+0 to offset+14 back into the same fields. The
 * Properties ordinals, the CREATE TABLE column order, the bind indexes and the cursor indexes must
 * stay aligned, so adding or moving a column means changing all four together. The row id held in
 * _id is the key and is copied back into the entity after an insert.
 */
package cn.garrenix.chexingwuyou.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "ILLEGALS_STATISTICS". */
public class IllegalsStatisticsDao extends AbstractDao<IllegalsStatistics, Long> {

    /**
     * Table name the base class works with; createTable and dropTable spell it out again inside
     * their SQL, so a rename must touch all three.
     */
    public static final String TABLENAME = "ILLEGALS_STATISTICS";

    /**
     * Column metadata used when building queries. Each Property holds an ordinal, a Java type, a
     * field name, a primary-key flag and a column name, and its ordinal must equal the column's
     * position in the CREATE TABLE statement and its cursor index.
     */
    public static class Properties {
        /**
         * The only key column; it maps to _id, so SQLite's row id doubles as the entity id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Serial = new Property(1, String.class, "serial", false, "SERIAL");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property ContentSecret = new Property(3, String.class, "contentSecret", false, "CONTENT_SECRET");
        public final static Property Cjh = new Property(4, String.class, "cjh", false, "CJH");
        public final static Property Syr = new Property(5, String.class, "syr", false, "SYR");
        public final static Property Clwzts = new Property(6, String.class, "clwzts", false, "CLWZTS");
        public final static Property Clfkzje = new Property(7, String.class, "clfkzje", false, "CLFKZJE");
        public final static Property Clwzzjf = new Property(8, String.class, "clwzzjf", false, "CLWZZJF");
        public final static Property Jszljkf = new Property(9, String.class, "jszljkf", false, "JSZLJKF");
        public final static Property Jszsyfs = new Property(10, String.class, "jszsyfs", false, "JSZSYFS");
        public final static Property Jszwjkzts = new Property(11, String.class, "jszwjkzts", false, "JSZWJKZTS");
        public final static Property Jszwjkzje = new Property(12, String.class, "jszwjkzje", false, "JSZWJKZJE");
        public final static Property IsVip = new Property(13, String.class, "isVip", false, "IS_VIP");
        public final static Property DataUpdateTime = new Property(14, String.class, "dataUpdateTime", false, "DATA_UPDATE_TIME");
    }

    /**
     * Passes both arguments straight to AbstractDao, which uses the config's table and column
     * information to build its SQL statements.
     */
    public IllegalsStatisticsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so calling
        // this on an existing table does nothing instead of raising an SQL error. Every column
        // except _id is nullable TEXT.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ILLEGALS_STATISTICS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERIAL\" TEXT ," + // 1: serial
                "\"CONTENT\" TEXT ," + // 2: content
                "\"CONTENT_SECRET\" TEXT ," + // 3: contentSecret
                "\"CJH\" TEXT ," + // 4: cjh
                "\"SYR\" TEXT ," + // 5: syr
                "\"CLWZTS\" TEXT ," + // 6: clwzts
                "\"CLFKZJE\" TEXT ," + // 7: clfkzje
                "\"CLWZZJF\" TEXT ," + // 8: clwzzjf
                "\"JSZLJKF\" TEXT ," + // 9: jszljkf
                "\"JSZSYFS\" TEXT ," + // 10: jszsyfs
                "\"JSZWJKZTS\" TEXT ," + // 11: jszwjkzts
                "\"JSZWJKZJE\" TEXT ," + // 12: jszwjkzje
                "\"IS_VIP\" TEXT ," + // 13: isVip
                "\"DATA_UPDATE_TIME\" TEXT );"); // 14: dataUpdateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a missing table is a no-op rather than an error;
        // any existing rows are deleted with the table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ILLEGALS_STATISTICS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IllegalsStatistics entity) {
        // Clearing first is needed because statements can be reused: any field skipped below must
        // end up NULL, not keep the value bound for the previous entity.
        stmt.clearBindings();

        // A null id leaves slot 1 as NULL, so on insert SQLite's INTEGER PRIMARY KEY assigns the
        // next row id. A set id targets that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind slots are 1-based, one above the Property ordinal: serial has ordinal 1 and goes in
        // slot 2, and dataUpdateTime has ordinal 14 and goes in slot 15. Null strings are skipped
        // and so are stored as NULL.
        if (entity.getSerial() != null) stmt.bindString(2, entity.getSerial());
        if (entity.getContent() != null) stmt.bindString(3, entity.getContent());
        if (entity.getContentSecret() != null) stmt.bindString(4, entity.getContentSecret());
        if (entity.getCjh() != null) stmt.bindString(5, entity.getCjh());
        if (entity.getSyr() != null) stmt.bindString(6, entity.getSyr());
        if (entity.getClwzts() != null) stmt.bindString(7, entity.getClwzts());
        if (entity.getClfkzje() != null) stmt.bindString(8, entity.getClfkzje());
        if (entity.getClwzzjf() != null) stmt.bindString(9, entity.getClwzzjf());
        if (entity.getJszljkf() != null) stmt.bindString(10, entity.getJszljkf());
        if (entity.getJszsyfs() != null) stmt.bindString(11, entity.getJszsyfs());
        if (entity.getJszwjkzts() != null) stmt.bindString(12, entity.getJszwjkzts());
        if (entity.getJszwjkzje() != null) stmt.bindString(13, entity.getJszwjkzje());
        if (entity.getIsVip() != null) stmt.bindString(14, entity.getIsVip());
        if (entity.getDataUpdateTime() != null) stmt.bindString(15, entity.getDataUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IllegalsStatistics entity) {
        // Wraps the Android statement so both entry points share one binding routine and cannot
        // drift apart.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, 0 for a plain query. A
        // NULL _id yields a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IllegalsStatistics readEntity(Cursor cursor, int offset) {
        // Cursor indexes are 0-based from offset, so column k is read at offset + k. getString
        // returns null for NULL cells, so absent fields stay null on the way back. The arguments
        // must follow the constructor's parameter order.
        IllegalsStatistics entity = new IllegalsStatistics( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // serial
            cursor.getString(offset + 2), // content
            cursor.getString(offset + 3), // contentSecret
            cursor.getString(offset + 4), // cjh
            cursor.getString(offset + 5), // syr
            cursor.getString(offset + 6), // clwzts
            cursor.getString(offset + 7), // clfkzje
            cursor.getString(offset + 8), // clwzzjf
            cursor.getString(offset + 9), // jszljkf
            cursor.getString(offset + 10), // jszsyfs
            cursor.getString(offset + 11), // jszwjkzts
            cursor.getString(offset + 12), // jszwjkzje
            cursor.getString(offset + 13), // isVip
            cursor.getString(offset + 14) // dataUpdateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IllegalsStatistics entity, int offset) {
        // Refills an existing instance in place with the same mapping as the constructor path, so
        // a held object can be refreshed without being replaced.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerial(cursor.getString(offset + 1));
        entity.setContent(cursor.getString(offset + 2));
        entity.setContentSecret(cursor.getString(offset + 3));
        entity.setCjh(cursor.getString(offset + 4));
        entity.setSyr(cursor.getString(offset + 5));
        entity.setClwzts(cursor.getString(offset + 6));
        entity.setClfkzje(cursor.getString(offset + 7));
        entity.setClwzzjf(cursor.getString(offset + 8));
        entity.setJszljkf(cursor.getString(offset + 9));
        entity.setJszsyfs(cursor.getString(offset + 10));
        entity.setJszwjkzts(cursor.getString(offset + 11));
        entity.setJszwjkzje(cursor.getString(offset + 12));
        entity.setIsVip(cursor.getString(offset + 13));
        entity.setDataUpdateTime(cursor.getString(offset + 14));
    }

    @Override
    protected final Long updateKeyAfterInsert(IllegalsStatistics entity, long rowId) {
        // Copies SQLite's new row id into the entity so later updates and deletes target the row
        // just written. For example, inserting with id null gets back row id 12, and getId() then
        // returns 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IllegalsStatistics entity) {
        // Tolerates a null entity by reporting a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IllegalsStatistics entity) {
        // entity must be non-null; a non-null id is what marks it as already having a row key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that loaded instances can be refreshed through the
        // in-place readEntity and written back with updates.
        return true;
    }
}
