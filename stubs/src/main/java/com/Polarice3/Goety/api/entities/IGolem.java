// Stand-in for Goety's IGolem (parent mod, not available here).
package com.Polarice3.Goety.api.entities;

/** Marks a golem servant. */
public interface IGolem {
}
