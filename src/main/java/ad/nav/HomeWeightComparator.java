/*
 * Single shared instance that AdConfigLoader uses to sort AdManager.homeAds so the heaviest source
 * comes first.
 */
package ad.nav;

import com.wellalia.secure.net.model.Globalmodel.AdSource;

import java.util.Comparator;

import kotlin.text.StringsKt;

// Orders ad sources by their numeric weight, highest first; an unparsable weight counts as 0.
public final class HomeWeightComparator implements Comparator<AdSource> {

    public static final HomeWeightComparator instance = new HomeWeightComparator();

    @Override
    public final int compare(AdSource adSource, AdSource otherSource) {
        String weight = adSource.getWeight();
        Integer parsedWeight = StringsKt.toIntOrNull(weight);
        int otherValue = 0;
        int value = parsedWeight == null ? 0 : parsedWeight.intValue();
        String otherWeight = otherSource.getWeight();
        Integer otherParsedWeight = StringsKt.toIntOrNull(otherWeight);
        if (otherParsedWeight != null) {
            otherValue = otherParsedWeight.intValue();
        }
        // Comparing the other weight to this one reverses the natural order: "10" against "x"
        // gives compare(0, 10) = -1, so the 10 comes first. Integer.compare avoids subtraction
        // overflow.
        return Integer.compare(otherValue, value);
    }
}
