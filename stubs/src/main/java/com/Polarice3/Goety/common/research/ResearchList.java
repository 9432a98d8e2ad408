// Stand-in for Goety's ResearchList (parent mod, not available here).
package com.Polarice3.Goety.common.research;

/** The research a player can learn. */
public class ResearchList {
    public static final Research RAVAGING = new Research("ravaging");
}
