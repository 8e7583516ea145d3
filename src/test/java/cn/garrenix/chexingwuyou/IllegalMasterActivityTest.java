/*
 * Checks that IllegalMasterActivity lists a member's vehicle and licence, shows each row's record
 * count, and passes those records on when a row is tapped. The member data is fetched with
 * MemberApiRequest and saved to MemberDatabase before the activity starts, so the list has saved
 * data to build from. The count helper reads a row's text, which is compared with the size of the
 * list sent in that row's intent.
 */
package cn.garrenix.chexingwuyou;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.garrenix.data.MemberDatabase;
import cn.garrenix.model.request.MemberQuery;
import cn.garrenix.store.remote.MemberApiRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IllegalMasterActivityTest {
    @Rule public ServerRule rule = new ServerRule();

    /**
     * Builds the row view straight from the adapter and returns its count text, so no layout pass
     * is needed.
     */
    private static String count(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.item_master_text)).getText().toString();
    }

    @Test
    public void eachVehicleAndLicenceShowsItsCountAndOpensItsRecords() throws Exception {
        // Fetches the member record for ServerRule.PHONE and saves it before the activity is
        // built.
        new MemberDatabase(RuntimeEnvironment.getApplication()).save(new MemberApiRequest(RuntimeEnvironment.getApplication(),
                "http://api.service.example:8586/open/2/CxwyMemberAPI", new MemberQuery(ServerRule.PHONE)).send());
        IllegalMasterActivity activity = Robolectric.setupActivity(IllegalMasterActivity.class);
        ListView list = (ListView) activity.findViewById(R.id.personal_master_list);
        // Two rows: position 0 opens a vehicle, position 1 a licence.
        assertEquals(2, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Intent vehicle = shadowOf(activity).getNextStartedActivity();
        // The count shown in a row must equal the size of the illegal list carried by its intent.
        assertEquals(count(list, 0), String.valueOf(((List<?>) vehicle.getSerializableExtra("illegal")).size()));
        assertEquals("贵A12345", ((cn.garrenix.model.entity.Vehicle) vehicle.getSerializableExtra("vehicle")).getPlateNumber());
        shadowOf(list).performItemClick(1);
        Intent licence = shadowOf(activity).getNextStartedActivity();
        assertEquals("1", count(list, 1));
        assertEquals(1, ((List<?>) licence.getSerializableExtra("illegal")).size());
        // Building WFCXListActivity from the licence intent checks it starts with these extras.
        Robolectric.buildActivity(WFCXListActivity.class, licence).setup();
    }
}
