/*
 * Immutable record of one loaded ad: the ad object plus its type, id, weight, close size and load
 * time. LoadNavAdListener creates one per loaded native ad and stores it in AdManager.adCache
 * under its place. equals, hashCode and toString all cover the same six fields, so two beans are
 * equal only when every field matches.
 */
package ad.nav;

import java.util.Objects;

public final class AdBean {
    public final Object ad;
    public final String type;
    public final String adId;
    /**
     * Boxed so that a source string that is not a number can be stored as null.
     */
    public final Integer weight;
    public final Integer closeSize;
    /**
     * Load time in milliseconds since the epoch, taken from System.currentTimeMillis when the ad
     * arrives.
     */
    public final Long time;

    public AdBean(Object ad, String type, String adId, Integer weight, Integer closeSize, Long time) {
        this.ad = ad;
        this.type = type;
        this.adId = adId;
        this.weight = weight;
        this.closeSize = closeSize;
        this.time = time;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AdBean)) {
            return false;
        }
        AdBean adBean = (AdBean) other;
        // Objects.equals treats two nulls as equal, so beans with the same missing fields still
        // match.
        if (!Objects.equals(this.ad, adBean.ad)) {
            return false;
        }
        if (!Objects.equals(this.type, adBean.type)) {
            return false;
        }
        if (!Objects.equals(this.adId, adBean.adId)) {
            return false;
        }
        if (!Objects.equals(this.weight, adBean.weight)) {
            return false;
        }
        if (!Objects.equals(this.closeSize, adBean.closeSize)) {
            return false;
        }
        if (!Objects.equals(this.time, adBean.time)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object ad = this.ad;
        int timePart = 0;
        // Each field, with null counted as 0, is added and then multiplied by 31, in the same
        // order as equals; e.g. with only weight 1 set this gives 1*31*31 = 961. Int overflow
        // simply wraps.
        int adPart = (ad == null ? 0 : ad.hashCode()) * 31;
        String type = this.type;
        int typePart = (adPart + (type == null ? 0 : type.hashCode())) * 31;
        String adId = this.adId;
        int idPart = (typePart + (adId == null ? 0 : adId.hashCode())) * 31;
        Integer weight = this.weight;
        int weightPart = (idPart + (weight == null ? 0 : weight.hashCode())) * 31;
        Integer closeSize = this.closeSize;
        int closeSizePart = (weightPart + (closeSize == null ? 0 : closeSize.hashCode())) * 31;
        Long time = this.time;
        if (time != null) {
            timePart = time.hashCode();
        }
        return closeSizePart + timePart;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("AdBean(ad=");
        builder.append(this.ad);
        builder.append(", type=");
        builder.append(this.type);
        builder.append(", id=");
        builder.append(this.adId);
        builder.append(", weight=");
        builder.append(this.weight);
        builder.append(", closeSize=");
        builder.append(this.closeSize);
        builder.append(", time=");
        builder.append(this.time);
        builder.append(')');
        return builder.toString();
    }
}
