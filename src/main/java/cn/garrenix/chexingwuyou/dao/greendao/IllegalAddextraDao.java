/*
 * Maps IllegalAddextra objects to rows of a 46-column SQLite table for greenDAO's base Dao. Apart
 * from the Long key, all 45 fields are strings stored as nullable TEXT, so the table enforces no
 * format, range or uniqueness on them. Properties, createTable, bindValues and both readEntity
 * methods list the columns in one shared order. The field with ordinal n is bound at statement
 * index n + 1 and read from cursor column offset + n. Saving goes through bindValues and loading
 * through readEntity, and after an insert the new row id is fed back into the entity through
 * updateKeyAfterInsert.
 */
package cn.garrenix.chexingwuyou.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import cn.garrenix.chexingwuyou.bean.IllegalAddextra;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** DAO for table "ILLEGAL_ADDEXTRA". */
public class IllegalAddextraDao extends AbstractDao<IllegalAddextra, Long> {

    /**
     * Read by the base class when this Dao's config is built and used in the SQL it generates. It
     * must match the name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "ILLEGAL_ADDEXTRA";

    /**
     * Read by reflection when the master builds this Dao's config. Each Property's first argument
     * is its ordinal and its last is the column name. Changing either here without the same change
     * in createTable, bindValues and both readEntity methods misaligns the columns.
     */
    public static class Properties {
        /**
         * Only the key is a Long and marked as primary key, and it maps to _id rather than to an
         * upper-case name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Serial = new Property(1, String.class, "serial", false, "SERIAL");
        public final static Property Hphm = new Property(2, String.class, "hphm", false, "HPHM");
        public final static Property Hpzl = new Property(3, String.class, "hpzl", false, "HPZL");
        public final static Property Fdjh = new Property(4, String.class, "fdjh", false, "FDJH");
        /**
         * Like every column except _id, updatetime is TEXT, so whatever string the caller supplies
         * is what is stored and compared.
         */
        public final static Property Updatetime = new Property(5, String.class, "updatetime", false, "UPDATETIME");
        public final static Property Datasources = new Property(6, String.class, "datasources", false, "DATASOURCES");
        public final static Property Xh = new Property(7, String.class, "xh", false, "XH");
        public final static Property Cjjg = new Property(8, String.class, "cjjg", false, "CJJG");
        public final static Property Cjjgmc = new Property(9, String.class, "cjjgmc", false, "CJJGMC");
        /**
         * Ordering by WFSJ in SQL sorts by characters. That matches any other order only if all
         * stored values share one fixed-width format.
         */
        public final static Property Wfsj = new Property(10, String.class, "wfsj", false, "WFSJ");
        public final static Property Wfdd = new Property(11, String.class, "wfdd", false, "WFDD");
        public final static Property Wfdz = new Property(12, String.class, "wfdz", false, "WFDZ");
        public final static Property Wfxw = new Property(13, String.class, "wfxw", false, "WFXW");
        public final static Property Jdsbh = new Property(14, String.class, "jdsbh", false, "JDSBH");
        public final static Property Jkbj = new Property(15, String.class, "jkbj", false, "JKBJ");
        public final static Property Jkrq = new Property(16, String.class, "jkrq", false, "JKRQ");
        public final static Property Clbj = new Property(17, String.class, "clbj", false, "CLBJ");
        public final static Property Clsj = new Property(18, String.class, "clsj", false, "CLSJ");
        public final static Property Cljgmc = new Property(19, String.class, "cljgmc", false, "CLJGMC");
        public final static Property Fkje = new Property(20, String.class, "fkje", false, "FKJE");
        public final static Property Wfjfs = new Property(21, String.class, "wfjfs", false, "WFJFS");
        public final static Property Jszh = new Property(22, String.class, "jszh", false, "JSZH");
        public final static Property Dsr = new Property(23, String.class, "dsr", false, "DSR");
        public final static Property Bz = new Property(24, String.class, "bz", false, "BZ");
        public final static Property Reason = new Property(25, String.class, "reason", false, "REASON");
        public final static Property Code = new Property(26, String.class, "code", false, "CODE");
        public final static Property Archive = new Property(27, String.class, "archive", false, "ARCHIVE");
        public final static Property Telephone = new Property(28, String.class, "telephone", false, "TELEPHONE");
        public final static Property Excutelocation = new Property(29, String.class, "excutelocation", false, "EXCUTELOCATION");
        public final static Property Excutedepartment = new Property(30, String.class, "excutedepartment", false, "EXCUTEDEPARTMENT");
        public final static Property Category = new Property(31, String.class, "category", false, "CATEGORY");
        public final static Property Latefine = new Property(32, String.class, "latefine", false, "LATEFINE");
        public final static Property Punishmentaccording = new Property(33, String.class, "punishmentaccording", false, "PUNISHMENTACCORDING");
        public final static Property Illegalentry = new Property(34, String.class, "illegalentry", false, "ILLEGALENTRY");
        public final static Property Locationid = new Property(35, String.class, "locationid", false, "LOCATIONID");
        /**
         * Column names split camel-case field names with underscores, so locationName becomes
         * LOCATION_NAME. All-lower-case names such as locationid stay one word.
         */
        public final static Property LocationName = new Property(36, String.class, "locationName", false, "LOCATION_NAME");
        public final static Property DataSourceID = new Property(37, String.class, "dataSourceID", false, "DATA_SOURCE_ID");
        public final static Property RecordType = new Property(38, String.class, "recordType", false, "RECORD_TYPE");
        public final static Property Poundage = new Property(39, String.class, "poundage", false, "POUNDAGE");
        /**
         * canProcess and canprocessMsg map to CAN_PROCESS and CANPROCESS_MSG, two separate
         * columns, because only the first has an inner capital.
         */
        public final static Property CanProcess = new Property(40, String.class, "canProcess", false, "CAN_PROCESS");
        /**
         * UNIQUE_CODE has no UNIQUE constraint in createTable. Saving the same record twice
         * without its id therefore creates two rows with equal codes.
         */
        public final static Property UniqueCode = new Property(41, String.class, "uniqueCode", false, "UNIQUE_CODE");
        public final static Property SecondaryUniqueCode = new Property(42, String.class, "secondaryUniqueCode", false, "SECONDARY_UNIQUE_CODE");
        public final static Property DegreePoundage = new Property(43, String.class, "degreePoundage", false, "DEGREE_POUNDAGE");
        public final static Property Other = new Property(44, String.class, "other", false, "OTHER");
        public final static Property CanprocessMsg = new Property(45, String.class, "canprocessMsg", false, "CANPROCESS_MSG");
    }

    /**
     * The session passes in a config whose identity scope it has already set up, one per session.
     */
    public IllegalAddextraDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The IF NOT EXISTS prefix makes a repeat call a no-op. Without it, a second call fails
        // because the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column is SQLite's row id, so a row inserted without an id gets a
        // new one.
        db.execSQL("CREATE TABLE " + constraint + "\"ILLEGAL_ADDEXTRA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"SERIAL\" TEXT ," + // 1: serial
                "\"HPHM\" TEXT ," + // 2: hphm
                "\"HPZL\" TEXT ," + // 3: hpzl
                "\"FDJH\" TEXT ," + // 4: fdjh
                "\"UPDATETIME\" TEXT ," + // 5: updatetime
                "\"DATASOURCES\" TEXT ," + // 6: datasources
                "\"XH\" TEXT ," + // 7: xh
                "\"CJJG\" TEXT ," + // 8: cjjg
                "\"CJJGMC\" TEXT ," + // 9: cjjgmc
                "\"WFSJ\" TEXT ," + // 10: wfsj
                "\"WFDD\" TEXT ," + // 11: wfdd
                "\"WFDZ\" TEXT ," + // 12: wfdz
                "\"WFXW\" TEXT ," + // 13: wfxw
                "\"JDSBH\" TEXT ," + // 14: jdsbh
                "\"JKBJ\" TEXT ," + // 15: jkbj
                "\"JKRQ\" TEXT ," + // 16: jkrq
                "\"CLBJ\" TEXT ," + // 17: clbj
                "\"CLSJ\" TEXT ," + // 18: clsj
                "\"CLJGMC\" TEXT ," + // 19: cljgmc
                "\"FKJE\" TEXT ," + // 20: fkje
                "\"WFJFS\" TEXT ," + // 21: wfjfs
                "\"JSZH\" TEXT ," + // 22: jszh
                "\"DSR\" TEXT ," + // 23: dsr
                "\"BZ\" TEXT ," + // 24: bz
                "\"REASON\" TEXT ," + // 25: reason
                "\"CODE\" TEXT ," + // 26: code
                "\"ARCHIVE\" TEXT ," + // 27: archive
                "\"TELEPHONE\" TEXT ," + // 28: telephone
                "\"EXCUTELOCATION\" TEXT ," + // 29: excutelocation
                "\"EXCUTEDEPARTMENT\" TEXT ," + // 30: excutedepartment
                "\"CATEGORY\" TEXT ," + // 31: category
                "\"LATEFINE\" TEXT ," + // 32: latefine
                "\"PUNISHMENTACCORDING\" TEXT ," + // 33: punishmentaccording
                "\"ILLEGALENTRY\" TEXT ," + // 34: illegalentry
                "\"LOCATIONID\" TEXT ," + // 35: locationid
                "\"LOCATION_NAME\" TEXT ," + // 36: locationName
                "\"DATA_SOURCE_ID\" TEXT ," + // 37: dataSourceID
                "\"RECORD_TYPE\" TEXT ," + // 38: recordType
                "\"POUNDAGE\" TEXT ," + // 39: poundage
                "\"CAN_PROCESS\" TEXT ," + // 40: canProcess
                "\"UNIQUE_CODE\" TEXT ," + // 41: uniqueCode
                "\"SECONDARY_UNIQUE_CODE\" TEXT ," + // 42: secondaryUniqueCode
                "\"DEGREE_POUNDAGE\" TEXT ," + // 43: degreePoundage
                "\"OTHER\" TEXT ," + // 44: other
                "\"CANPROCESS_MSG\" TEXT );"); // 45: canprocessMsg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // All stored rows go with the table. With ifExists false, a missing table makes execSQL
        // throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ILLEGAL_ADDEXTRA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IllegalAddextra entity) {
        // Clearing resets every index to NULL. Each null field skipped below is then stored as
        // NULL rather than a value left from an earlier bind of this reused statement.
        stmt.clearBindings();

        // A null id is left unbound so that SQLite picks the key on insert.
        Long id = entity.getId();
        if (id != null) {
            // A set id is bound at index 1. On insert it is stored as given, and a plain insert
            // fails if a row already holds that key.
            stmt.bindLong(1, id);
        }
        // Statement indexes start at 1, so each field binds at its ordinal plus one; for example,
        // serial (ordinal 1) goes to index 2.
        if (entity.getSerial() != null) stmt.bindString(2, entity.getSerial());
        if (entity.getHphm() != null) stmt.bindString(3, entity.getHphm());
        if (entity.getHpzl() != null) stmt.bindString(4, entity.getHpzl());
        if (entity.getFdjh() != null) stmt.bindString(5, entity.getFdjh());
        if (entity.getUpdatetime() != null) stmt.bindString(6, entity.getUpdatetime());
        if (entity.getDatasources() != null) stmt.bindString(7, entity.getDatasources());
        if (entity.getXh() != null) stmt.bindString(8, entity.getXh());
        if (entity.getCjjg() != null) stmt.bindString(9, entity.getCjjg());
        if (entity.getCjjgmc() != null) stmt.bindString(10, entity.getCjjgmc());
        if (entity.getWfsj() != null) stmt.bindString(11, entity.getWfsj());
        if (entity.getWfdd() != null) stmt.bindString(12, entity.getWfdd());
        if (entity.getWfdz() != null) stmt.bindString(13, entity.getWfdz());
        if (entity.getWfxw() != null) stmt.bindString(14, entity.getWfxw());
        if (entity.getJdsbh() != null) stmt.bindString(15, entity.getJdsbh());
        if (entity.getJkbj() != null) stmt.bindString(16, entity.getJkbj());
        // Each getter must pair with the index of its own column; for example, jkrq (ordinal 16)
        // binds at index 17. A swapped index silently stores the value in a neighbouring column.
        if (entity.getJkrq() != null) stmt.bindString(17, entity.getJkrq());
        if (entity.getClbj() != null) stmt.bindString(18, entity.getClbj());
        if (entity.getClsj() != null) stmt.bindString(19, entity.getClsj());
        if (entity.getCljgmc() != null) stmt.bindString(20, entity.getCljgmc());
        // fkje is stored as text, so ordering or comparing FKJE in SQL works on strings, and '9'
        // sorts after '10'.
        if (entity.getFkje() != null) stmt.bindString(21, entity.getFkje());
        if (entity.getWfjfs() != null) stmt.bindString(22, entity.getWfjfs());
        if (entity.getJszh() != null) stmt.bindString(23, entity.getJszh());
        // An empty string is not null, so it is bound and stored as empty TEXT, unlike a null
        // field, which stays NULL.
        if (entity.getDsr() != null) stmt.bindString(24, entity.getDsr());
        if (entity.getBz() != null) stmt.bindString(25, entity.getBz());
        if (entity.getReason() != null) stmt.bindString(26, entity.getReason());
        if (entity.getCode() != null) stmt.bindString(27, entity.getCode());
        if (entity.getArchive() != null) stmt.bindString(28, entity.getArchive());
        if (entity.getTelephone() != null) stmt.bindString(29, entity.getTelephone());
        if (entity.getExcutelocation() != null) stmt.bindString(30, entity.getExcutelocation());
        if (entity.getExcutedepartment() != null) stmt.bindString(31, entity.getExcutedepartment());
        if (entity.getCategory() != null) stmt.bindString(32, entity.getCategory());
        if (entity.getLatefine() != null) stmt.bindString(33, entity.getLatefine());
        if (entity.getPunishmentaccording() != null) stmt.bindString(34, entity.getPunishmentaccording());
        if (entity.getIllegalentry() != null) stmt.bindString(35, entity.getIllegalentry());
        if (entity.getLocationid() != null) stmt.bindString(36, entity.getLocationid());
        if (entity.getLocationName() != null) stmt.bindString(37, entity.getLocationName());
        if (entity.getDataSourceID() != null) stmt.bindString(38, entity.getDataSourceID());
        if (entity.getRecordType() != null) stmt.bindString(39, entity.getRecordType());
        if (entity.getPoundage() != null) stmt.bindString(40, entity.getPoundage());
        if (entity.getCanProcess() != null) stmt.bindString(41, entity.getCanProcess());
        if (entity.getUniqueCode() != null) stmt.bindString(42, entity.getUniqueCode());
        if (entity.getSecondaryUniqueCode() != null) stmt.bindString(43, entity.getSecondaryUniqueCode());
        if (entity.getDegreePoundage() != null) stmt.bindString(44, entity.getDegreePoundage());
        if (entity.getOther() != null) stmt.bindString(45, entity.getOther());
        // The last field, canprocessMsg (ordinal 45), binds at index 46. That is also the column
        // count, so all 46 placeholders are covered.
        if (entity.getCanprocessMsg() != null) stmt.bindString(46, entity.getCanprocessMsg());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IllegalAddextra entity) {
        // Wraps the Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the column at offset, so the key can be checked without building an entity. A
        // NULL _id yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public IllegalAddextra readEntity(Cursor cursor, int offset) {
        // Builds a new object by passing every column to the constructor in ordinal order. The
        // offset lets this entity's columns start later in the cursor; with offset 3, the key is
        // read from column 3 and canprocessMsg from column 48. The key is tested for NULL first so
        // that a row without a key gives a null id, not a number.
        IllegalAddextra entity = new IllegalAddextra( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // serial
            cursor.getString(offset + 2), // hphm
            cursor.getString(offset + 3), // hpzl
            cursor.getString(offset + 4), // fdjh
            cursor.getString(offset + 5), // updatetime
            cursor.getString(offset + 6), // datasources
            cursor.getString(offset + 7), // xh
            cursor.getString(offset + 8), // cjjg
            cursor.getString(offset + 9), // cjjgmc
            cursor.getString(offset + 10), // wfsj
            cursor.getString(offset + 11), // wfdd
            cursor.getString(offset + 12), // wfdz
            cursor.getString(offset + 13), // wfxw
            cursor.getString(offset + 14), // jdsbh
            cursor.getString(offset + 15), // jkbj
            cursor.getString(offset + 16), // jkrq
            cursor.getString(offset + 17), // clbj
            cursor.getString(offset + 18), // clsj
            cursor.getString(offset + 19), // cljgmc
            cursor.getString(offset + 20), // fkje
            cursor.getString(offset + 21), // wfjfs
            cursor.getString(offset + 22), // jszh
            cursor.getString(offset + 23), // dsr
            cursor.getString(offset + 24), // bz
            cursor.getString(offset + 25), // reason
            cursor.getString(offset + 26), // code
            cursor.getString(offset + 27), // archive
            cursor.getString(offset + 28), // telephone
            cursor.getString(offset + 29), // excutelocation
            cursor.getString(offset + 30), // excutedepartment
            cursor.getString(offset + 31), // category
            cursor.getString(offset + 32), // latefine
            cursor.getString(offset + 33), // punishmentaccording
            cursor.getString(offset + 34), // illegalentry
            cursor.getString(offset + 35), // locationid
            cursor.getString(offset + 36), // locationName
            cursor.getString(offset + 37), // dataSourceID
            cursor.getString(offset + 38), // recordType
            cursor.getString(offset + 39), // poundage
            cursor.getString(offset + 40), // canProcess
            cursor.getString(offset + 41), // uniqueCode
            cursor.getString(offset + 42), // secondaryUniqueCode
            cursor.getString(offset + 43), // degreePoundage
            cursor.getString(offset + 44), // other
            cursor.getString(offset + 45) // canprocessMsg
        );
        // The object is returned as built; the base class handles any identity-scope caching.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IllegalAddextra entity, int offset) {
        // Fills a caller-supplied object from the same columns as the constructor path, with the
        // same order and offset rule. The two readEntity methods must therefore change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Each setter receives null for a NULL column, which clears any value the object held
        // before.
        entity.setSerial(cursor.getString(offset + 1));
        entity.setHphm(cursor.getString(offset + 2));
        entity.setHpzl(cursor.getString(offset + 3));
        entity.setFdjh(cursor.getString(offset + 4));
        entity.setUpdatetime(cursor.getString(offset + 5));
        entity.setDatasources(cursor.getString(offset + 6));
        entity.setXh(cursor.getString(offset + 7));
        entity.setCjjg(cursor.getString(offset + 8));
        entity.setCjjgmc(cursor.getString(offset + 9));
        entity.setWfsj(cursor.getString(offset + 10));
        entity.setWfdd(cursor.getString(offset + 11));
        entity.setWfdz(cursor.getString(offset + 12));
        entity.setWfxw(cursor.getString(offset + 13));
        entity.setJdsbh(cursor.getString(offset + 14));
        entity.setJkbj(cursor.getString(offset + 15));
        entity.setJkrq(cursor.getString(offset + 16));
        entity.setClbj(cursor.getString(offset + 17));
        entity.setClsj(cursor.getString(offset + 18));
        entity.setCljgmc(cursor.getString(offset + 19));
        entity.setFkje(cursor.getString(offset + 20));
        entity.setWfjfs(cursor.getString(offset + 21));
        entity.setJszh(cursor.getString(offset + 22));
        entity.setDsr(cursor.getString(offset + 23));
        entity.setBz(cursor.getString(offset + 24));
        entity.setReason(cursor.getString(offset + 25));
        entity.setCode(cursor.getString(offset + 26));
        entity.setArchive(cursor.getString(offset + 27));
        entity.setTelephone(cursor.getString(offset + 28));
        entity.setExcutelocation(cursor.getString(offset + 29));
        entity.setExcutedepartment(cursor.getString(offset + 30));
        entity.setCategory(cursor.getString(offset + 31));
        entity.setLatefine(cursor.getString(offset + 32));
        entity.setPunishmentaccording(cursor.getString(offset + 33));
        entity.setIllegalentry(cursor.getString(offset + 34));
        entity.setLocationid(cursor.getString(offset + 35));
        entity.setLocationName(cursor.getString(offset + 36));
        entity.setDataSourceID(cursor.getString(offset + 37));
        entity.setRecordType(cursor.getString(offset + 38));
        entity.setPoundage(cursor.getString(offset + 39));
        entity.setCanProcess(cursor.getString(offset + 40));
        entity.setUniqueCode(cursor.getString(offset + 41));
        entity.setSecondaryUniqueCode(cursor.getString(offset + 42));
        entity.setDegreePoundage(cursor.getString(offset + 43));
        entity.setOther(cursor.getString(offset + 44));
        // canprocessMsg is the last column read, at offset + 45, so the cursor needs at least
        // offset + 46 columns.
        entity.setCanprocessMsg(cursor.getString(offset + 45));
    }

    @Override
    protected final Long updateKeyAfterInsert(IllegalAddextra entity, long rowId) {
        // Because _id aliases the row id, the rowId returned by the insert is exactly the key now
        // in the row; for example, rowId 7 sets id 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(IllegalAddextra entity) {
        // Returns null both for a null entity and for one not yet inserted, so the result alone
        // cannot tell these cases apart.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IllegalAddextra entity) {
        // Needs a non-null entity, unlike getKey. True means only that an id is set, not that a
        // row with that id exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class store generated keys into entity objects after
        // inserts.
        return true;
    }
}
