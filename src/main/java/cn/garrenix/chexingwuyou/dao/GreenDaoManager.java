package cn.garrenix.chexingwuyou.dao;

import cn.garrenix.application.CXWYApplication;
import cn.garrenix.chexingwuyou.dao.greendao.DaoMaster;
import cn.garrenix.chexingwuyou.dao.greendao.DaoSession;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Hands out greenDAO sessions on the app's database. The database is opened once and stays open
 * for the app's lifetime, shared by every manager, so SQLite sees a single connection pool and
 * closing one manager never cuts off another. Each manager has its own session: close() drops
 * the entities it has cached. The shared instance from getInstance() is never closed and caches
 * nothing, so it always reads what the other managers have written.
 */
public class GreenDaoManager {
    private static final String DB_NAME = "cxwy.db";

    private static DaoMaster daoMaster;
    private static GreenDaoManager instance;

    private final DaoSession session;

    public GreenDaoManager() {
        this(IdentityScopeType.Session);
    }

    private GreenDaoManager(IdentityScopeType type) {
        session = getDaoMaster().newSession(type);
    }

    private static synchronized DaoMaster getDaoMaster() {
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(CXWYApplication.getContext(), DB_NAME);
            daoMaster = new DaoMaster(helper.getWritableDb());
        }
        return daoMaster;
    }

    public static synchronized GreenDaoManager getInstance() {
        if (instance == null) {
            instance = new GreenDaoManager(IdentityScopeType.None);
        }
        return instance;
    }

    public DaoSession getSession() {
        return session;
    }

    public void close() {
        session.clear();
    }
}
