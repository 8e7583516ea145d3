/*
 * Saves member JSON with an "illegals" array through MemberDatabase, then checks
 * IllegalRecordStore's counts. It covers unhandled records, records not yet viewed for a plate,
 * and all records for a plate, across repeated saves.
 */
package cn.garrenix.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import cn.garrenix.model.entity.Vehicle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IllegalRecordStoreTest {

    @Test
    public void unhandledAndNewRecordsAreCounted() {
        Context context = RuntimeEnvironment.getApplication();
        new MemberDatabase(context).save(JSON.parseObject("{\"illegals\":["
                + "{\"recordId\":\"1\",\"owner\":\"贵A12345\",\"type\":0},"
                + "{\"recordId\":\"2\",\"owner\":\"贵A12345\",\"type\":2},"
                + "{\"recordId\":\"3\",\"owner\":\"贵A12345\",\"type\":3}]}"));
        IllegalRecordStore store = new IllegalRecordStore(context);
        Vehicle vehicle = new Vehicle("02", "贵A12345");
        // Three records with types 0, 2 and 3 give 2 unhandled and 3 new ones.
        assertEquals(2, store.getUnhandledCount());
        assertEquals(3, store.countNewVehicleIllegals(vehicle));
        // Marks the plate's current records as seen, so only records that arrive later count as
        // new.
        store.clearNewVehicleIllegals(vehicle);
        new MemberDatabase(context).save(JSON.parseObject("{\"illegals\":["
                + "{\"recordId\":\"1\",\"owner\":\"贵A12345\",\"type\":1},"
                + "{\"recordId\":\"4\",\"owner\":\"贵A12345\",\"type\":0}]}"));
        // After the second save record 1 has type 1 and record 4 is added. That gives 1 unhandled
        // and 1 new, since only record 4 was never seen.
        assertEquals(1, store.getUnhandledCount());
        assertEquals(1, store.countNewVehicleIllegals(vehicle));
        // 2, not 4, so a save replaces the earlier records instead of merging with them.
        assertEquals(2, store.countRecords(vehicle));
    }

    @Test
    public void newRecordsStayNewUntilViewedOverTwoUpdates() {
        Context context = RuntimeEnvironment.getApplication();
        String member = "{\"illegals\":[{\"recordId\":\"1\",\"owner\":\"贵A12345\",\"type\":0}]}";
        new MemberDatabase(context).save(JSON.parseObject(member));
        // The same unseen record is saved twice and still counts once, so a repeated save neither
        // duplicates it nor marks it seen.
        new MemberDatabase(context).save(JSON.parseObject(member));
        assertEquals(1, new IllegalRecordStore(context).countNewVehicleIllegals(new Vehicle("02", "贵A12345")));
    }
}
