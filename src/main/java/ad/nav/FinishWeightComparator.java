/*
 * Shared stateless comparator that AdConfigLoader passes to Collections.sort for
 * AdManager.finishAds, leaving the highest weight at the front.
 */
package ad.nav;

import com.wellalia.secure.net.model.Globalmodel.AdSource;

import java.util.Comparator;

import kotlin.text.StringsKt;

// Orders ad sources by their numeric weight, highest first; an unparsable weight counts as 0.
public final class FinishWeightComparator implements Comparator<AdSource> {

    public static final FinishWeightComparator instance = new FinishWeightComparator();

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
        // Swapping the arguments gives descending order: weights "3" and "7" yield compare(7, 3) =
        // 1, so the 3 sorts after the 7. Integer.compare also cannot overflow.
        return Integer.compare(otherValue, value);
    }
}
