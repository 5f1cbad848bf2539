/*
 * Value holder for one ad source. Placement id, weight, type and size are all strings, set once in
 * the constructor and never changed.
 */
package com.wellalia.secure.net.model.Globalmodel;

public class AdSource {

    private String adPlaceID;//这是该广告位的广告id
    private String weight;
    private String type;
    private String size;

    public AdSource(String adPlaceID,String weight,String type, String size) {
        this.adPlaceID =adPlaceID;
        this.weight = weight;
        this.type = type;
        this.size = size;
    }

    public String getAdPlaceID() {
        return adPlaceID;
    }

    //未配置时默认 "30"
    public String getSize() {
        // Null and empty size both fall back to "30". The other getters return their fields
        // unchanged, which may be null.
        return  size == null || size.isEmpty()?"30":size;
    }

    public String getType() {
        return type;
    }

    public String getWeight() {
        return weight;
    }

}
