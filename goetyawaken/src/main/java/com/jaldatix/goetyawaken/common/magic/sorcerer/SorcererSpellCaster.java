package com.jaldatix.goetyawaken.common.magic.sorcerer;

/**
 * A mob that casts focus spells through a wand it holds only in its data: the goals drive the
 * cast through {@link SorcererSpellData}, and while it casts, the wand lookup returns the item in
 * use.
 */
public interface SorcererSpellCaster {
    SorcererSpellData getSpellData();

    /** True while a spell is being cast. */
    boolean isCastingSpell2();

    /** 0 ends the cast; any other id marks a cast in progress. */
    void setIsCastingSpell(int id);

    /** The id of the focus being cast, or "" when none. */
    void setCurrentSpellName(String name);

    /** Higher levels cast with the upgraded staff. */
    int getSorcererLevel();
}
