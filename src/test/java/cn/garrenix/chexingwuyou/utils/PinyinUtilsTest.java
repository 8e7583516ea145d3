package cn.garrenix.chexingwuyou.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinUtilsTest {

    // AddVehicleRecordActivity upper-cases the result to find the brand's letter group
    @Test
    public void chineseGivesPinyinInitialOtherCharactersStay() {
        assertEquals("ad", PinyinUtils.getFirstSpell("奥迪"));
        assertEquals("DS", PinyinUtils.getFirstSpell("DS"));
    }
}
