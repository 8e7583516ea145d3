/*
 * Maps the Vip entity to the SQLite table VIP for greenDAO. The column order is fixed in one place
 * and repeated in four others: the Properties ordinals, the CREATE TABLE statement, the bind
 * indices (ordinal + 1) and the cursor offsets (offset + ordinal). bindValues writes an entity
 * into an insert or update statement, and the readEntity overloads rebuild or refill an entity
 * from a cursor row. updateKeyAfterInsert writes the new row id back into the entity. Adding or
 * reordering a column means changing all of these places together.
 */
package cn.garrenix.chexingwuyou.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.garrenix.chexingwuyou.bean.Vip;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "VIP". */
public class VipDao extends AbstractDao<Vip, Long> {

    /**
     * The name is repeated, quoted, inside the SQL of createTable and dropTable, so renaming the
     * table means editing those strings as well.
     */
    public static final String TABLENAME = "VIP";

    /**
     * Properties of entity Vip.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only property flagged as primary key and maps to "_id". Its ordinal 0 matches
         * cursor offset + 0 and bind index 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Serial = new Property(1, String.class, "serial", false, "SERIAL");
        public final static Property Idvip = new Property(2, String.class, "idvip", false, "IDVIP");
        public final static Property Accountserial = new Property(3, String.class, "accountserial", false, "ACCOUNTSERIAL");
        public final static Property Membertype = new Property(4, String.class, "membertype", false, "MEMBERTYPE");
        public final static Property Servicecontent = new Property(5, String.class, "servicecontent", false, "SERVICECONTENT");
        public final static Property Begintime = new Property(6, String.class, "begintime", false, "BEGINTIME");
        public final static Property Endtime = new Property(7, String.class, "endtime", false, "ENDTIME");
        /**
         * Time uses the primitive long, so it can never be null; readEntity reads it with getLong
         * without an isNull check.
         */
        public final static Property Time = new Property(8, long.class, "time", false, "TIME");
    }


    public VipDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * This variant passes the session on to AbstractDao along with the config.
     */
    public VipDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps the concatenated statement valid; with
        // false the statement is a plain CREATE TABLE.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except _id is NOT NULL, so bindValues binds each of them unconditionally.
        // Android's bindString rejects a null value, so every String getter must return non-null
        // before an insert.
        db.execSQL("CREATE TABLE " + constraint + "\"VIP\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERIAL\" TEXT NOT NULL ," + // 1: serial
                "\"IDVIP\" TEXT NOT NULL ," + // 2: idvip
                "\"ACCOUNTSERIAL\" TEXT NOT NULL ," + // 3: accountserial
                "\"MEMBERTYPE\" TEXT NOT NULL ," + // 4: membertype
                "\"SERVICECONTENT\" TEXT NOT NULL ," + // 5: servicecontent
                "\"BEGINTIME\" TEXT NOT NULL ," + // 6: begintime
                "\"ENDTIME\" TEXT NOT NULL ," + // 7: endtime
                "\"TIME\" INTEGER NOT NULL );"); // 8: time
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true this yields DROP TABLE IF EXISTS "VIP"; with false, dropping a
        // missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIP\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vip entity) {
        // Clearing first leaves index 1 as NULL when id is null, so a previous entity's id is
        // never reused and SQLite assigns the INTEGER PRIMARY KEY itself.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getSerial());
        stmt.bindString(3, entity.getIdvip());
        stmt.bindString(4, entity.getAccountserial());
        stmt.bindString(5, entity.getMembertype());
        stmt.bindString(6, entity.getServicecontent());
        stmt.bindString(7, entity.getBegintime());
        stmt.bindString(8, entity.getEndtime());
        stmt.bindLong(9, entity.getTime());
    }

    /**
     * Twin of the DatabaseStatement overload for Android's own statement type; both must keep the
     * same index order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Vip entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getSerial());
        stmt.bindString(3, entity.getIdvip());
        stmt.bindString(4, entity.getAccountserial());
        stmt.bindString(5, entity.getMembertype());
        stmt.bindString(6, entity.getServicecontent());
        stmt.bindString(7, entity.getBegintime());
        stmt.bindString(8, entity.getEndtime());
        stmt.bindLong(9, entity.getTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives a null key rather than 0, matching the nullable Long id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Vip readEntity(Cursor cursor, int offset) {
        // Adding offset to each index lets the entity start partway through a wider row; the
        // arguments must follow the Vip constructor's parameter order.
        Vip entity = new Vip( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // serial
            cursor.getString(offset + 2), // idvip
            cursor.getString(offset + 3), // accountserial
            cursor.getString(offset + 4), // membertype
            cursor.getString(offset + 5), // servicecontent
            cursor.getString(offset + 6), // begintime
            cursor.getString(offset + 7), // endtime
            cursor.getLong(offset + 8) // time
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Vip entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSerial(cursor.getString(offset + 1));
        entity.setIdvip(cursor.getString(offset + 2));
        entity.setAccountserial(cursor.getString(offset + 3));
        entity.setMembertype(cursor.getString(offset + 4));
        entity.setServicecontent(cursor.getString(offset + 5));
        entity.setBegintime(cursor.getString(offset + 6));
        entity.setEndtime(cursor.getString(offset + 7));
        entity.setTime(cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Vip entity, long rowId) {
        // The rowId from the insert is the new _id, so storing it makes hasKey true for this
        // entity afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Vip entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(Vip entity) {
        // Unlike getKey, this dereferences entity directly, so it must not be null.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing rows of this entity type.
        return true;
    }
    
}
