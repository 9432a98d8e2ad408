package com.jaldatix.goetyawaken.api;

/**
 * A mob that can wear the illager armor enhancement: the flag is kept by the mob (synched data)
 * and saved through ArmorEnhancementHelper.
 */
public interface IArmorEnhanceable {
    boolean hasArmorEnhancement();

    void setArmorEnhancement(boolean hasEnhancement);
}
