/*
 * Read-only holder for one ad slot's settings: a switch value, a position string and its list of
 * AdSource entries, exposed only through getters.
 */
package com.wellalia.secure.net.model.Globalmodel;

import java.util.List;

/**
 * 参数信息
 */
public class AdCfgsJson {
    private int adSwitch;
    private String position;
    private List<AdSource> adSource;

    public List<AdSource> getAdSource() {
        return adSource;
    }

    public int getAdSwitch() {
        return adSwitch;
    }

    public String getPosition() {
        return  position;
    }
}
