package com.jaldatix.goetyawaken.api;

/**
 * Added to the parent's PoisonQuill by a mixin: marks a dart cast from the potato staff.
 */
public interface PoisonQuillAccessor {
    void goetyawaken$setPoisonPotatoMode(boolean poisonPotatoMode);
}
