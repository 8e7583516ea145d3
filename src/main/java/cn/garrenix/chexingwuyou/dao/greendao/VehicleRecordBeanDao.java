/*
 * Maps VehicleRecordBean objects to the VEHICLE_RECORD_BEAN table through greenDAO's AbstractDao.
 * bindValues writes the fourteen fields into statement slots 1 to 14, and readEntity reads them
 * back from cursor columns offset+0 to offset+13. The Properties ordinals, the CREATE TABLE column
 * order, the bind slots and the cursor indexes must stay in step when columns change. The only key
 * is the SQLite row id in _id. vehicleRecordId is an ordinary text column, so the code never uses
 * it to look up or match rows.
 */
package cn.garrenix.chexingwuyou.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "VEHICLE_RECORD_BEAN". */
public class VehicleRecordBeanDao extends AbstractDao<VehicleRecordBean, Long> {

    /**
     * Name the base class targets; createTable and dropTable repeat it in their SQL, so renaming
     * means editing all three places.
     */
    public static final String TABLENAME = "VEHICLE_RECORD_BEAN";

    /**
     * Each Property's ordinal is its column position and cursor index. Id is the sole primary key;
     * VehicleRecordId is flagged false, so it is not a key.
     */
    public static class Properties {
        /**
         * Primary key mapped to _id so it is SQLite's row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Serial = new Property(1, String.class, "serial", false, "SERIAL");
        /**
         * Plain TEXT with no UNIQUE constraint, so two rows may carry the same value; this code
         * does not deduplicate them.
         */
        public final static Property VehicleRecordId = new Property(2, String.class, "vehicleRecordId", false, "VEHICLE_RECORD_ID");
        public final static Property Content = new Property(3, String.class, "content", false, "CONTENT");
        public final static Property ContentSecret = new Property(4, String.class, "contentSecret", false, "CONTENT_SECRET");
        public final static Property Cjh = new Property(5, String.class, "cjh", false, "CJH");
        public final static Property Cclzrq = new Property(6, String.class, "cclzrq", false, "CCLZRQ");
        public final static Property Bxdqrq = new Property(7, String.class, "bxdqrq", false, "BXDQRQ");
        public final static Property Scrq = new Property(8, String.class, "scrq", false, "SCRQ");
        public final static Property LogoUrl = new Property(9, String.class, "logoUrl", false, "LOGO_URL");
        public final static Property BrandItem = new Property(10, String.class, "brandItem", false, "BRAND_ITEM");
        public final static Property CarYear = new Property(11, String.class, "carYear", false, "CAR_YEAR");
        public final static Property Pailiang = new Property(12, String.class, "pailiang", false, "PAILIANG");
        public final static Property BrandImg = new Property(13, String.class, "brandImg", false, "BRAND_IMG");
    }

    /**
     * Forwards config and session to AbstractDao, which derives its SQL from the config.
     */
    public VehicleRecordBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when requested. Every data column is nullable TEXT,
        // including the date-like and numeric-looking ones, so any comparison or sort on them in
        // SQL is by string.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VEHICLE_RECORD_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERIAL\" TEXT ," + // 1: serial
                "\"VEHICLE_RECORD_ID\" TEXT ," + // 2: vehicleRecordId
                "\"CONTENT\" TEXT ," + // 3: content
                "\"CONTENT_SECRET\" TEXT ," + // 4: contentSecret
                "\"CJH\" TEXT ," + // 5: cjh
                "\"CCLZRQ\" TEXT ," + // 6: cclzrq
                "\"BXDQRQ\" TEXT ," + // 7: bxdqrq
                "\"SCRQ\" TEXT ," + // 8: scrq
                "\"LOGO_URL\" TEXT ," + // 9: logoUrl
                "\"BRAND_ITEM\" TEXT ," + // 10: brandItem
                "\"CAR_YEAR\" TEXT ," + // 11: carYear
                "\"PAILIANG\" TEXT ," + // 12: pailiang
                "\"BRAND_IMG\" TEXT );"); // 13: brandImg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists makes dropping an absent table a no-op instead of an SQL error; existing rows
        // are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VEHICLE_RECORD_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VehicleRecordBean entity) {
        // Statements can be reused, so bindings are cleared first; otherwise a null field skipped
        // below would keep the previous entity's value.
        stmt.clearBindings();

        // With id null, slot 1 stays NULL and SQLite assigns the next row id on insert. With an id
        // set, that row is written.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot is the Property ordinal plus one: serial at ordinal 1 goes in slot 2, and brandImg
        // at ordinal 13 in slot 14. Null strings stay unbound and are stored as NULL.
        if (entity.getSerial() != null) stmt.bindString(2, entity.getSerial());
        if (entity.getVehicleRecordId() != null) stmt.bindString(3, entity.getVehicleRecordId());
        if (entity.getContent() != null) stmt.bindString(4, entity.getContent());
        if (entity.getContentSecret() != null) stmt.bindString(5, entity.getContentSecret());
        if (entity.getCjh() != null) stmt.bindString(6, entity.getCjh());
        if (entity.getCclzrq() != null) stmt.bindString(7, entity.getCclzrq());
        if (entity.getBxdqrq() != null) stmt.bindString(8, entity.getBxdqrq());
        if (entity.getScrq() != null) stmt.bindString(9, entity.getScrq());
        if (entity.getLogoUrl() != null) stmt.bindString(10, entity.getLogoUrl());
        if (entity.getBrandItem() != null) stmt.bindString(11, entity.getBrandItem());
        if (entity.getCarYear() != null) stmt.bindString(12, entity.getCarYear());
        if (entity.getPailiang() != null) stmt.bindString(13, entity.getPailiang());
        if (entity.getBrandImg() != null) stmt.bindString(14, entity.getBrandImg());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VehicleRecordBean entity) {
        // Wraps the Android statement so both entry points bind through the same code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the row, 0 for a plain query. A NULL _id
        // returns null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public VehicleRecordBean readEntity(Cursor cursor, int offset) {
        // Column k is read at offset + k, and arguments follow the constructor's parameter order.
        // getString yields null for NULL cells, so unset fields round-trip as null.
        VehicleRecordBean entity = new VehicleRecordBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // serial
            cursor.getString(offset + 2), // vehicleRecordId
            cursor.getString(offset + 3), // content
            cursor.getString(offset + 4), // contentSecret
            cursor.getString(offset + 5), // cjh
            cursor.getString(offset + 6), // cclzrq
            cursor.getString(offset + 7), // bxdqrq
            cursor.getString(offset + 8), // scrq
            cursor.getString(offset + 9), // logoUrl
            cursor.getString(offset + 10), // brandItem
            cursor.getString(offset + 11), // carYear
            cursor.getString(offset + 12), // pailiang
            cursor.getString(offset + 13) // brandImg
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VehicleRecordBean entity, int offset) {
        // Refreshes an existing object with the same column-to-field mapping as the constructor
        // path, so a loaded instance can be updated in place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerial(cursor.getString(offset + 1));
        entity.setVehicleRecordId(cursor.getString(offset + 2));
        entity.setContent(cursor.getString(offset + 3));
        entity.setContentSecret(cursor.getString(offset + 4));
        entity.setCjh(cursor.getString(offset + 5));
        entity.setCclzrq(cursor.getString(offset + 6));
        entity.setBxdqrq(cursor.getString(offset + 7));
        entity.setScrq(cursor.getString(offset + 8));
        entity.setLogoUrl(cursor.getString(offset + 9));
        entity.setBrandItem(cursor.getString(offset + 10));
        entity.setCarYear(cursor.getString(offset + 11));
        entity.setPailiang(cursor.getString(offset + 12));
        entity.setBrandImg(cursor.getString(offset + 13));
    }

    @Override
    protected final Long updateKeyAfterInsert(VehicleRecordBean entity, long rowId) {
        // Stores SQLite's assigned row id on the entity; for example, an insert given row 3 makes
        // getId() return 3, so later updates and deletes hit that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(VehicleRecordBean entity) {
        // A null entity gives a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VehicleRecordBean entity) {
        // entity must be non-null; only a non-null _id counts as a key, and vehicleRecordId plays
        // no part.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao refresh loaded instances through the in-place readEntity
        // and write changes back.
        return true;
    }
}
