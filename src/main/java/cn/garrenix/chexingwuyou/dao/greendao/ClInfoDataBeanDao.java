/*
 * Maps ClInfoDataBean objects to rows of the CL_INFO_DATA_BEAN table for greenDAO's AbstractDao.
 * Apart from the _id key, all eight columns are nullable TEXT, so each field is bound only when
 * non-null and read back with getString. Column order is fixed by the Properties ordinals and
 * shared by createTable, bindValues (slot = ordinal+1) and both readEntity forms (column =
 * offset+ordinal); updateKeyAfterInsert writes the new row id back into the entity.
 */
package cn.garrenix.chexingwuyou.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.garrenix.chexingwuyou.bean.ClInfoDataBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "CL_INFO_DATA_BEAN". */
public class ClInfoDataBeanDao extends AbstractDao<ClInfoDataBean, Long> {

    public static final String TABLENAME = "CL_INFO_DATA_BEAN";

    /**
     * Example of the shared numbering: CarLogoIconUrl is ordinal 8, bound at slot 9, read from
     * cursor column offset+8, and is the last column in createTable.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Serial = new Property(1, String.class, "serial", false, "SERIAL");
        public final static Property Hphm = new Property(2, String.class, "hphm", false, "HPHM");
        public final static Property Hpzl = new Property(3, String.class, "hpzl", false, "HPZL");
        public final static Property Clzt = new Property(4, String.class, "clzt", false, "CLZT");
        public final static Property Syr = new Property(5, String.class, "syr", false, "SYR");
        public final static Property Scrq = new Property(6, String.class, "scrq", false, "SCRQ");
        public final static Property Bxrq = new Property(7, String.class, "bxrq", false, "BXRQ");
        public final static Property CarLogoIconUrl = new Property(8, String.class, "carLogoIconUrl", false, "CAR_LOGO_ICON_URL");
    }

    public ClInfoDataBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // False gives a plain CREATE TABLE, which fails if CL_INFO_DATA_BEAN already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CL_INFO_DATA_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERIAL\" TEXT ," + // 1: serial
                "\"HPHM\" TEXT ," + // 2: hphm
                "\"HPZL\" TEXT ," + // 3: hpzl
                "\"CLZT\" TEXT ," + // 4: clzt
                "\"SYR\" TEXT ," + // 5: syr
                "\"SCRQ\" TEXT ," + // 6: scrq
                "\"BXRQ\" TEXT ," + // 7: bxrq
                "\"CAR_LOGO_ICON_URL\" TEXT );"); // 8: carLogoIconUrl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true adds IF EXISTS so dropping a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CL_INFO_DATA_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ClInfoDataBean entity) {
        // Every non-key column here is optional, so a null field leaves its slot untouched;
        // clearing first makes such a slot NULL rather than a value left from an earlier bind of
        // this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id means a new row: slot 1 stays NULL and SQLite assigns _id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        if (entity.getSerial() != null) stmt.bindString(2, entity.getSerial());
        if (entity.getHphm() != null) stmt.bindString(3, entity.getHphm());
        if (entity.getHpzl() != null) stmt.bindString(4, entity.getHpzl());
        if (entity.getClzt() != null) stmt.bindString(5, entity.getClzt());
        if (entity.getSyr() != null) stmt.bindString(6, entity.getSyr());
        if (entity.getScrq() != null) stmt.bindString(7, entity.getScrq());
        if (entity.getBxrq() != null) stmt.bindString(8, entity.getBxrq());
        if (entity.getCarLogoIconUrl() != null) stmt.bindString(9, entity.getCarLogoIconUrl());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ClInfoDataBean entity) {
        // Routes the raw Android statement through the DatabaseStatement version so both paths
        // bind identically.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Null when the key column holds SQL NULL, otherwise the long at offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ClInfoDataBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments must stay in Properties order; offset shifts all nine reads when
        // the entity's columns do not start at 0.
        ClInfoDataBean entity = new ClInfoDataBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // serial
            cursor.getString(offset + 2), // hphm
            cursor.getString(offset + 3), // hpzl
            cursor.getString(offset + 4), // clzt
            cursor.getString(offset + 5), // syr
            cursor.getString(offset + 6), // scrq
            cursor.getString(offset + 7), // bxrq
            cursor.getString(offset + 8) // carLogoIconUrl
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ClInfoDataBean entity, int offset) {
        // In-place counterpart of the method above for an already created object; the two must be
        // edited together when a column is added.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerial(cursor.getString(offset + 1));
        entity.setHphm(cursor.getString(offset + 2));
        entity.setHpzl(cursor.getString(offset + 3));
        entity.setClzt(cursor.getString(offset + 4));
        entity.setSyr(cursor.getString(offset + 5));
        entity.setScrq(cursor.getString(offset + 6));
        entity.setBxrq(cursor.getString(offset + 7));
        entity.setCarLogoIconUrl(cursor.getString(offset + 8));
    }

    @Override
    protected final Long updateKeyAfterInsert(ClInfoDataBean entity, long rowId) {
        // Stores the inserted row's id so hasKey returns true and later updates target this row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ClInfoDataBean entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ClInfoDataBean entity) {
        // An entity without an id counts as not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
