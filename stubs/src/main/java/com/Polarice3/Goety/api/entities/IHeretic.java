// Stand-in for Goety's IHeretic (parent mod, not available here).
package com.Polarice3.Goety.api.entities;

/** Marks a mob of the heretic cultists' side. */
public interface IHeretic {
}
