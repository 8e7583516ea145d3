/*
 * Builds one Dao per entity for a single unit of work and exposes them through getters. The
 * constructor takes the master's per-Dao configs and clones each one. Each clone gets an identity
 * scope of the requested type, and the Dao is created on that clone. Each Dao is then registered
 * under its entity class, so the base session's generic methods can find the right Dao for an
 * entity. Every clone is kept in daoConfigs, and clear walks that list to empty the identity
 * scopes of this session alone.
 */
package cn.garrenix.chexingwuyou.dao.greendao;

import cn.garrenix.chexingwuyou.bean.BindDataBean;
import cn.garrenix.chexingwuyou.bean.ClInfoDataBean;
import cn.garrenix.chexingwuyou.bean.FastChatSaveMessageBean;
import cn.garrenix.chexingwuyou.bean.IllegalAddextra;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.bean.KaiSiTingSiBean;
import cn.garrenix.chexingwuyou.bean.SearchDataBean;
import cn.garrenix.chexingwuyou.bean.UserActLogBean;
import cn.garrenix.chexingwuyou.bean.VehicleRecordBean;
import cn.garrenix.chexingwuyou.bean.Vip;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One Dao per entity, all sharing this session's database and identity scope type. */
public class DaoSession extends AbstractDaoSession {
    /**
     * Holds the cloned config of each of the ten Daos in creation order. Only clear reads it.
     */
    private final List<DaoConfig> daoConfigs = new ArrayList<>();

    private final BindDataBeanDao bindDataBeanDao;
    private final ClInfoDataBeanDao clInfoDataBeanDao;
    private final FastChatSaveMessageBeanDao fastChatSaveMessageBeanDao;
    private final IllegalAddextraDao illegalAddextraDao;
    private final IllegalsStatisticsDao illegalsStatisticsDao;
    private final KaiSiTingSiBeanDao kaiSiTingSiBeanDao;
    private final SearchDataBeanDao searchDataBeanDao;
    private final UserActLogBeanDao userActLogBeanDao;
    private final VehicleRecordBeanDao vehicleRecordBeanDao;
    private final VipDao vipDao;

    /**
     * The map must hold an entry for every Dao class built here. DaoMaster's constructor registers
     * all ten, so a session obtained from its newSession meets this.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        bindDataBeanDao = new BindDataBeanDao(config(daoConfigMap, BindDataBeanDao.class, type), this);
        clInfoDataBeanDao = new ClInfoDataBeanDao(config(daoConfigMap, ClInfoDataBeanDao.class, type), this);
        fastChatSaveMessageBeanDao = new FastChatSaveMessageBeanDao(config(daoConfigMap, FastChatSaveMessageBeanDao.class, type), this);
        illegalAddextraDao = new IllegalAddextraDao(config(daoConfigMap, IllegalAddextraDao.class, type), this);
        illegalsStatisticsDao = new IllegalsStatisticsDao(config(daoConfigMap, IllegalsStatisticsDao.class, type), this);
        kaiSiTingSiBeanDao = new KaiSiTingSiBeanDao(config(daoConfigMap, KaiSiTingSiBeanDao.class, type), this);
        searchDataBeanDao = new SearchDataBeanDao(config(daoConfigMap, SearchDataBeanDao.class, type), this);
        userActLogBeanDao = new UserActLogBeanDao(config(daoConfigMap, UserActLogBeanDao.class, type), this);
        vehicleRecordBeanDao = new VehicleRecordBeanDao(config(daoConfigMap, VehicleRecordBeanDao.class, type), this);
        vipDao = new VipDao(config(daoConfigMap, VipDao.class, type), this);

        // Registration comes after all Daos exist and maps each entity class to its Dao. The base
        // session's entity-taking methods, such as insert, then pick the Dao by the entity's
        // class.
        registerDao(BindDataBean.class, bindDataBeanDao);
        registerDao(ClInfoDataBean.class, clInfoDataBeanDao);
        registerDao(FastChatSaveMessageBean.class, fastChatSaveMessageBeanDao);
        registerDao(IllegalAddextra.class, illegalAddextraDao);
        registerDao(IllegalsStatistics.class, illegalsStatisticsDao);
        registerDao(KaiSiTingSiBean.class, kaiSiTingSiBeanDao);
        registerDao(SearchDataBean.class, searchDataBeanDao);
        registerDao(UserActLogBean.class, userActLogBeanDao);
        registerDao(VehicleRecordBean.class, vehicleRecordBeanDao);
        registerDao(Vip.class, vipDao);
    }

    // Each session gets its own copy of the master's config, so its identity scope is its own.
    private DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap,
                             Class<? extends AbstractDao<?, ?>> daoClass, IdentityScopeType type) {
        // For a Dao class never registered with the master, get returns null and clone then throws
        // NullPointerException, so the session is never built.
        DaoConfig daoConfig = daoConfigMap.get(daoClass).clone();
        // With IdentityScopeType.Session, loading the same key twice in this session returns the
        // same object. With None, no scope is set up and each load builds a new object.
        daoConfig.initIdentityScope(type);
        // Keeping the clone here is what lets clear reach its scope later.
        daoConfigs.add(daoConfig);
        return daoConfig;
    }

    /** Forgets the entities cached by this session. */
    public void clear() {
        // Only cached objects are dropped; database rows and objects the caller still holds are
        // untouched, and later loads build fresh objects. A config whose scope type was None has
        // nothing to clear.
        for (DaoConfig daoConfig : daoConfigs) {
            daoConfig.clearIdentityScope();
        }
    }

    public BindDataBeanDao getBindDataBeanDao() {
        return bindDataBeanDao;
    }

    public ClInfoDataBeanDao getClInfoDataBeanDao() {
        return clInfoDataBeanDao;
    }

    public FastChatSaveMessageBeanDao getFastChatSaveMessageBeanDao() {
        return fastChatSaveMessageBeanDao;
    }

    public IllegalAddextraDao getIllegalAddextraDao() {
        return illegalAddextraDao;
    }

    public IllegalsStatisticsDao getIllegalsStatisticsDao() {
        return illegalsStatisticsDao;
    }

    public KaiSiTingSiBeanDao getKaiSiTingSiBeanDao() {
        return kaiSiTingSiBeanDao;
    }

    public SearchDataBeanDao getSearchDataBeanDao() {
        return searchDataBeanDao;
    }

    public UserActLogBeanDao getUserActLogBeanDao() {
        return userActLogBeanDao;
    }

    public VehicleRecordBeanDao getVehicleRecordBeanDao() {
        return vehicleRecordBeanDao;
    }

    public VipDao getVipDao() {
        return vipDao;
    }
}
