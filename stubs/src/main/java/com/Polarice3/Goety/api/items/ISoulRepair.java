// Stand-in for the parent mod's ISoulRepair (parent mod, not available here).
package com.Polarice3.Goety.api.items;

/** An item that mends itself with its holder's soul energy. */
public interface ISoulRepair {
}
