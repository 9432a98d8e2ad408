// Stand-in for the parent mod's ISpellEntity (parent mod, not available here).
package com.Polarice3.Goety.api.entities;

/** An entity a spell made (fangs, traps, vortices): it marks them apart from creatures. */
public interface ISpellEntity {
}
