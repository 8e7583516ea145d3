/*
 * Exercises the greenDAO tables through a fresh DaoSession over test.db. Every entity is
 * round-tripped through its DAO, then the queries are checked: filtering, ordering, limits, update
 * in place and delete by key.
 */
package cn.garrenix.chexingwuyou.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSON;

import cn.garrenix.chexingwuyou.bean.ClInfoDataBean;
import cn.garrenix.chexingwuyou.bean.IllegalAddextra;
import cn.garrenix.chexingwuyou.bean.IllegalsStatistics;
import cn.garrenix.chexingwuyou.bean.UserActLogBean;
import cn.garrenix.chexingwuyou.dao.greendao.ClInfoDataBeanDao;
import cn.garrenix.chexingwuyou.dao.greendao.DaoMaster;
import cn.garrenix.chexingwuyou.dao.greendao.DaoSession;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalAddextraDao;
import cn.garrenix.chexingwuyou.dao.greendao.IllegalsStatisticsDao;
import cn.garrenix.chexingwuyou.dao.greendao.UserActLogBeanDao;
import cn.garrenix.chexingwuyou.dao.greendao.VipDao;

import java.lang.reflect.Constructor;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GreenDaoTablesTest {
    private static final String SERIAL = "13800000000";

    private DaoMaster.OpenHelper helper;
    private DaoSession session;

    @Before
    public void setUp() {
        // Opening the writable database through the OpenHelper creates the tables on first use.
        helper = new DaoMaster.OpenHelper(RuntimeEnvironment.getApplication(), "test.db");
        session = new DaoMaster(helper.getWritableDb()).newSession();
    }

    @After
    public void tearDown() {
        helper.close();
    }

    // An entity made with its widest constructor: id null, every other value distinct per seed,
    // or every String null when sparse (fields a server reply left out).
    private static Object sample(Class<?> type, int seed, boolean sparse) throws Exception {
        // The constructor with the most parameters is chosen; on a tie the one found first is
        // kept.
        Constructor<?> widest = type.getConstructors()[0];
        for (Constructor<?> c : type.getConstructors()) {
            if (c.getParameterCount() > widest.getParameterCount()) {
                widest = c;
            }
        }
        Class<?>[] types = widest.getParameterTypes();
        Object[] args = new Object[types.length];
        // Starting at 1 leaves the first argument, the id, null. Boxed and other types also stay
        // null. For example, seed 2 at i=3 gives "v2_3" for a String, 2003 for a long, 203 for an
        // int and false for a boolean.
        for (int i = 1; i < types.length; i++) {
            if (types[i] == String.class) {
                args[i] = sparse ? null : "v" + seed + "_" + i;
            } else if (types[i] == long.class) {
                args[i] = 1000L * seed + i;
            } else if (types[i] == int.class) {
                args[i] = 100 * seed + i;
            } else if (types[i] == boolean.class) {
                args[i] = seed % 2 == 1;
            }
        }
        return widest.newInstance(args);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void everyEntityKeepsAllItsColumns() throws Exception {
        // Covers every DAO the session knows, so a new table is tested without any change here.
        for (AbstractDao<?, ?> anyDao : session.getAllDaos()) {
            AbstractDao<Object, Long> dao = (AbstractDao<Object, Long>) anyDao;
            // The entity class is the first type argument of the DAO's AbstractDao superclass.
            Class<?> type = (Class<?>) ((ParameterizedType) dao.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
            List<Object> stored = new ArrayList<>();
            stored.add(sample(type, 1, false));
            if (!(anyDao instanceof VipDao)) { // the given Vip table declares every column NOT NULL
                stored.add(sample(type, 2, true));
            }
            for (Object entity : stored) {
                // greenDAO's insert writes the new row id back into the entity, so stored then
                // matches the rows read below.
                dao.insert(entity);
            }
            // Clearing the identity scope makes the query read rows from the database instead of
            // returning the cached objects.
            session.clear();
            // Comparing JSON forms checks every property at once; ordering by the key matches
            // insertion order.
            assertEquals(type.getSimpleName(), JSON.toJSONString(stored),
                    JSON.toJSONString(dao.queryBuilder().orderAsc(dao.getPkProperty()).list()));

            Object other = sample(type, 3, false);
            type.getMethod("setId", Long.class).invoke(other, type.getMethod("getId").invoke(stored.get(0)));
            // refresh overwrites seed-3 values with the stored row, which shows that reading into
            // an existing object also covers every column.
            dao.refresh(other);
            assertEquals(type.getSimpleName(), JSON.toJSONString(stored.get(0)), JSON.toJSONString(other));
        }
    }

    private IllegalAddextra violation(String serial, String hphm, String clbj, String jkbj) throws Exception {
        // Seed-1 values fill the other columns; only the fields the query filters and sorts on are
        // set.
        IllegalAddextra violation = (IllegalAddextra) sample(IllegalAddextra.class, 1, false);
        violation.setSerial(serial);
        violation.setHphm(hphm);
        violation.setHpzl("02");
        violation.setClbj(clbj);
        violation.setJkbj(jkbj);
        return violation;
    }

    @Test
    public void aVehiclesViolationsAreListedUnhandledThenUnpaidFirst() throws Exception {
        IllegalAddextraDao dao = session.getIllegalAddextraDao();
        // Five rows are inserted. The one with plate 贵B00001 and the one with serial 13900000000
        // fall outside the filter, which leaves three.
        dao.insert(violation(SERIAL, "贵A12345", "1", "1"));
        dao.insert(violation(SERIAL, "贵A12345", "0", "0"));
        dao.insert(violation(SERIAL, "贵B00001", "0", "0"));
        dao.insert(violation("13900000000", "贵A12345", "0", "0"));
        dao.insert(violation(SERIAL, "贵A12345", "1", "0"));

        List<String> flags = new ArrayList<>();
        for (IllegalAddextra v : dao.queryBuilder().where(IllegalAddextraDao.Properties.Serial.eq(SERIAL),
                IllegalAddextraDao.Properties.Hphm.eq("贵A12345"), IllegalAddextraDao.Properties.Hpzl.eq("02"))
                .orderAsc(IllegalAddextraDao.Properties.Clbj, IllegalAddextraDao.Properties.Jkbj).build().list()) {
            flags.add(v.getClbj() + v.getJkbj());
        }
        assertEquals(Arrays.asList("00", "10", "11"), flags);
    }

    @Test
    public void anAccountsStatisticsAreListedNewestFirst() {
        IllegalsStatisticsDao dao = session.getIllegalsStatisticsDao();
        for (String[] row : new String[][]{{SERIAL, "2024-01-02 10:00:00"}, {SERIAL, "2024-03-01 08:00:00"},
                {"13900000000", "2024-04-01 08:00:00"}, {SERIAL, "2024-02-15 09:30:00"}}) {
            // The update times are strings in yyyy-MM-dd HH:mm:ss form, so a descending text sort
            // is also newest first.
            dao.insert(new IllegalsStatistics(null, row[0], "02贵A12345", "", "", "", "0", "0", "0", "", "", "", "", "0", row[1]));
        }

        List<String> times = new ArrayList<>();
        for (IllegalsStatistics s : dao.queryBuilder().where(IllegalsStatisticsDao.Properties.Serial.eq(SERIAL))
                .orderDesc(IllegalsStatisticsDao.Properties.DataUpdateTime).limit(2).build().list()) {
            times.add(s.getDataUpdateTime());
        }
        assertEquals(Arrays.asList("2024-03-01 08:00:00", "2024-02-15 09:30:00"), times);
    }

    @Test
    public void vehicleInfoIsUpdatedInPlaceAndDeletedByKey() {
        ClInfoDataBeanDao dao = session.getClInfoDataBeanDao();
        dao.insert(new ClInfoDataBean(null, SERIAL, "贵A12345", "02", "", "", "", "", "logo.png"));
        // The two rows share a serial and plate and differ only in hpzl, so the query below picks
        // one of them.
        dao.insert(new ClInfoDataBean(null, SERIAL, "贵A12345", "01", "", "", "", "", ""));

        ClInfoDataBean row = dao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(SERIAL),
                ClInfoDataBeanDao.Properties.Hpzl.eq("02"), ClInfoDataBeanDao.Properties.Hphm.eq("贵A12345")).build().unique();
        row.setBxrq("2025-06-30");
        // update writes the row by its key, keeping its other columns, such as the logo URL.
        dao.update(row);
        // Clearing the session makes load below read from the database.
        session.clear();

        List<ClInfoDataBean> rows = dao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(SERIAL)).build().list();
        assertEquals(2, rows.size());
        assertEquals("2025-06-30", dao.load(row.getId()).getBxrq());
        assertEquals("logo.png", dao.load(row.getId()).getCarLogoIconUrl());

        // Deleting by key removes only that row, so the other plate type's row remains and the
        // count is 1.
        dao.deleteByKey(row.getId());
        assertNull(dao.queryBuilder().where(ClInfoDataBeanDao.Properties.Serial.eq(SERIAL),
                ClInfoDataBeanDao.Properties.Hpzl.eq("02"), ClInfoDataBeanDao.Properties.Hphm.eq("贵A12345")).build().unique());
        assertEquals(1, dao.count());
    }

    @Test
    public void onlyLogsNotYetSubmittedAreSelected() {
        UserActLogBeanDao dao = session.getUserActLogBeanDao();
        dao.insert(new UserActLogBean(null, "android", "1.0", "MainActivity", "", SERIAL, "2024-01-01 10:00:00", false));
        dao.insert(new UserActLogBean(null, "android", "1.0", "LoginActivity", "", SERIAL, "2024-01-01 10:01:00", true));
        dao.insert(new UserActLogBean(null, "android", "1.0", "SettingActivity", "", SERIAL, "2024-01-01 10:02:00", false));

        List<String> acts = new ArrayList<>();
        // Only the two rows stored with false match, and they come back in insertion order.
        for (UserActLogBean log : dao.queryBuilder().where(UserActLogBeanDao.Properties.IsActLogSubmitOk.eq(false)).build().list()) {
            acts.add(log.getAct());
        }
        assertEquals(Arrays.asList("MainActivity", "SettingActivity"), acts);
    }
}
