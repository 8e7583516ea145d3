/*
 * Maps UserActLogBean records to the USER_ACT_LOG_BEAN table through greenDAO's AbstractDao. Seven
 * text fields are stored as nullable TEXT, and isActLogSubmitOk as a NOT NULL INTEGER holding 1 or
 * 0. bindValues fills slots 1 to 8 and readEntity reads columns offset+0 to offset+7, in the same
 * order as the Properties ordinals and the CREATE TABLE list; all of these must move together. The
 * boolean column can be filtered through Properties.IsActLogSubmitOk, for example to select rows
 * still stored as 0.
 */
package cn.garrenix.chexingwuyou.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.garrenix.chexingwuyou.bean.UserActLogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "USER_ACT_LOG_BEAN". */
public class UserActLogBeanDao extends AbstractDao<UserActLogBean, Long> {

    /**
     * Table name for the base class; the SQL strings below repeat it literally.
     */
    public static final String TABLENAME = "USER_ACT_LOG_BEAN";

    /**
     * Ordinals give each column's table position and cursor index; serial sits at ordinal 5 here,
     * not 1 as in the other tables.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Platform = new Property(1, String.class, "platform", false, "PLATFORM");
        public final static Property VersionName = new Property(2, String.class, "versionName", false, "VERSION_NAME");
        public final static Property Act = new Property(3, String.class, "act", false, "ACT");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
        public final static Property Serial = new Property(5, String.class, "serial", false, "SERIAL");
        public final static Property Time = new Property(6, String.class, "time", false, "TIME");
        /**
         * boolean.class pairs with an INTEGER NOT NULL column, with true stored as 1 and false as
         * 0.
         */
        public final static Property IsActLogSubmitOk = new Property(7, boolean.class, "isActLogSubmitOk", false, "IS_ACT_LOG_SUBMIT_OK");
    }

    public UserActLogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // IF NOT EXISTS only when asked. The one NOT NULL column is the flag, which bindValues
        // always binds.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_ACT_LOG_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PLATFORM\" TEXT ," + // 1: platform
                "\"VERSION_NAME\" TEXT ," + // 2: versionName
                "\"ACT\" TEXT ," + // 3: act
                "\"DATA\" TEXT ," + // 4: data
                "\"SERIAL\" TEXT ," + // 5: serial
                "\"TIME\" TEXT ," + // 6: time
                "\"IS_ACT_LOG_SUBMIT_OK\" INTEGER NOT NULL );"); // 7: isActLogSubmitOk
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table with all logged rows; ifExists avoids an error when it is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_ACT_LOG_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserActLogBean entity) {
        // Clears old bindings so any null text field below is written as NULL.
        stmt.clearBindings();

        // A null id leaves slot 1 unbound, so SQLite assigns a new row id.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Slot is ordinal plus one, for example platform at ordinal 1 goes in slot 2 and time at
        // ordinal 6 in slot 7; null strings are skipped.
        if (entity.getPlatform() != null) stmt.bindString(2, entity.getPlatform());
        if (entity.getVersionName() != null) stmt.bindString(3, entity.getVersionName());
        if (entity.getAct() != null) stmt.bindString(4, entity.getAct());
        if (entity.getData() != null) stmt.bindString(5, entity.getData());
        if (entity.getSerial() != null) stmt.bindString(6, entity.getSerial());
        if (entity.getTime() != null) stmt.bindString(7, entity.getTime());
        // The primitive flag is always bound, encoded as 1L for true and 0L for false, which keeps
        // the NOT NULL constraint met.
        stmt.bindLong(8, entity.getIsActLogSubmitOk() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserActLogBean entity) {
        // Shares the single binding routine for the Android statement type.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // NULL _id is returned as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public UserActLogBean readEntity(Cursor cursor, int offset) {
        // Columns are read at offset + k. The flag is decoded with getShort != 0, so any nonzero
        // stored value, such as 2, reads as true and only 0 reads as false.
        UserActLogBean entity = new UserActLogBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // platform
            cursor.getString(offset + 2), // versionName
            cursor.getString(offset + 3), // act
            cursor.getString(offset + 4), // data
            cursor.getString(offset + 5), // serial
            cursor.getString(offset + 6), // time
            cursor.getShort(offset + 7) != 0 // isActLogSubmitOk
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserActLogBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPlatform(cursor.getString(offset + 1));
        entity.setVersionName(cursor.getString(offset + 2));
        entity.setAct(cursor.getString(offset + 3));
        entity.setData(cursor.getString(offset + 4));
        entity.setSerial(cursor.getString(offset + 5));
        entity.setTime(cursor.getString(offset + 6));
        // Same decoding as the constructor path, so an object refreshed in place sees the flag
        // exactly as a freshly loaded one would.
        entity.setIsActLogSubmitOk(cursor.getShort(offset + 7) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserActLogBean entity, long rowId) {
        // Puts SQLite's new row id into the entity; for example, an insert given row 8 leaves
        // getId() returning 8.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(UserActLogBean entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserActLogBean entity) {
        // Requires a non-null entity; a non-null id marks the row key as known.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao refresh and update loaded instances.
        return true;
    }
}
