/*
 * Ties ten entity Daos into one greenDAO schema at version 1. The constructor registers each Dao
 * class so the base class can build a config per Dao. newSession hands those configs to a
 * DaoSession, which clones them for its own use. OpenHelper opens the database file at
 * SCHEMA_VERSION and, when the file is created, calls createAllTables to issue one CREATE TABLE
 * per entity.
 */
package cn.garrenix.chexingwuyou.dao.greendao;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** Master of the app's greenDAO schema: knows every Dao and creates their tables. */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the base class and to OpenHelper. Raising it makes the helper take its
     * upgrade path instead of onCreate for files created at a lower version.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all entities. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        BindDataBeanDao.createTable(db, ifNotExists);
        ClInfoDataBeanDao.createTable(db, ifNotExists);
        FastChatSaveMessageBeanDao.createTable(db, ifNotExists);
        IllegalAddextraDao.createTable(db, ifNotExists);
        IllegalsStatisticsDao.createTable(db, ifNotExists);
        KaiSiTingSiBeanDao.createTable(db, ifNotExists);
        SearchDataBeanDao.createTable(db, ifNotExists);
        UserActLogBeanDao.createTable(db, ifNotExists);
        VehicleRecordBeanDao.createTable(db, ifNotExists);
        VipDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BindDataBeanDao.class);
        registerDaoClass(ClInfoDataBeanDao.class);
        registerDaoClass(FastChatSaveMessageBeanDao.class);
        registerDaoClass(IllegalAddextraDao.class);
        registerDaoClass(IllegalsStatisticsDao.class);
        registerDaoClass(KaiSiTingSiBeanDao.class);
        registerDaoClass(SearchDataBeanDao.class);
        registerDaoClass(UserActLogBeanDao.class);
        registerDaoClass(VehicleRecordBeanDao.class);
        registerDaoClass(VipDao.class);
    }

    @Override
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /** Opens the database file and creates all tables when the file is new. */
    public static class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Plain CREATE TABLE is used because onCreate runs only for a new database. If a table
            // of the same name already existed, this call would throw.
            createAllTables(db, false);
        }
    }
}
