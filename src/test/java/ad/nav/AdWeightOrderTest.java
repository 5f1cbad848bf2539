/*
 * Sorts four ad sources with StartWeightComparator and checks the order of their place IDs:
 * heaviest weight first, with a weight string that does not parse ranked as zero.
 */
package ad.nav;

import static org.junit.Assert.assertEquals;

import com.wellalia.secure.net.model.Globalmodel.AdSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AdWeightOrderTest {

    private static List<String> idsSortedBy(java.util.Comparator<AdSource> comparator) {
        // The second argument is the weight; "-1" sits below "x", so the test can tell a zero
        // apart from the bottom of the order.
        List<AdSource> sources = new ArrayList<>(Arrays.asList(
                new AdSource("low", "5", "int", null),
                new AdSource("broken", "x", "int", null),
                new AdSource("high", "9", "int", null),
                new AdSource("negative", "-1", "int", null)));
        sources.sort(comparator);
        List<String> ids = new ArrayList<>();
        for (AdSource source : sources) {
            ids.add(source.getAdPlaceID());
        }
        return ids;
    }

    @Test
    public void heaviestSourceComesFirstAndAnUnparsableWeightCountsAsZero() {
        assertEquals(Arrays.asList("high", "low", "broken", "negative"),
                idsSortedBy(StartWeightComparator.instance));
    }
}
