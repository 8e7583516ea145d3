package cn.garrenix.data.api;

import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSONObject;

import cn.garrenix.model.entity.DriverLicense;
import cn.garrenix.model.entity.Vehicle;
import cn.garrenix.model.request.DxbaRequest;
import cn.garrenix.net.api.LicenceQueryRequest;
import cn.garrenix.service.api.DxbaQuery;
import cn.garrenix.service.api.DxbaTokenRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OldViolationCallsTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
        System.setProperty("api.server", server.url());
    }

    @After
    public void stop() {
        System.clearProperty("api.server");
        server.stop();
    }

    @Test
    public void guizhouQueryRefusesAWrongEngineNumber() throws Exception {
        JSONObject wrong = new VehicleDetailRequest(new Vehicle("02", "贵A12345", "000000")).send();
        assertEquals(2, wrong.getIntValue("code"));
        JSONObject right = new VehicleDetailRequest(new Vehicle("02", "贵A12345", "873214")).send();
        assertEquals(0, right.getIntValue("code"));
        assertEquals(2, right.getJSONArray("illegals").size());
        assertEquals(0, right.getJSONArray("illegals").getJSONObject(0).getIntValue("type"));
    }

    @Test
    public void handlingOnlineAddsThePointsOnceAndRefusesTheSameRecordAgain() throws Exception {
        JSONObject token = new DxbaTokenRequest("GZ2017082100001", "520100123456", "520102198806150011").send();
        assertEquals(0, token.getIntValue("code"));
        DxbaRequest request = new DxbaRequest();
        request.setToken(token.getString("token"));
        assertEquals(0, new DxbaQuery(request).send().getIntValue("code"));
        assertEquals(1, new DxbaQuery(request).send().getIntValue("code"));
        JSONObject licence = new LicenceQueryRequest(new DriverLicense("520100123456", "520102198806150011")).send();
        assertEquals(6, licence.getJSONObject("licence").getIntValue("score"));
        assertEquals(1, licence.getJSONArray("illegals").getJSONObject(0).getIntValue("type"));
        assertEquals(4, new DxbaTokenRequest("GZ2017082100001", "520100123456", "520102198806150011").send().getIntValue("code"));
    }
}
