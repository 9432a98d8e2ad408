/*
 * Contract for objects that report and toggle a glint flag.
 */
package com.jaldatix.goetyawaken.api;

public interface IAncientGlint {
    boolean hasAncientGlint();
    void setAncientGlint(boolean hasGlint);
    
    default String getGlintTextureType() {
        return "ancient";
    }
    
    /**
     * Setters default to no-ops, so getters keep returning "ancient" and 0 unless overridden.
     */
    default void setGlintTextureType(String type) {
    }

    default int getAncientHuntNumber() {
        return 0;
    }
    
    default void setAncientHuntNumber(int number) {
    }
}
