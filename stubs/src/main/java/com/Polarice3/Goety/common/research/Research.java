// Stand-in for Goety's Research (parent mod, not available here).
package com.Polarice3.Goety.common.research;

/** A piece of knowledge a player can learn, known by its id. */
public class Research {
    private final String id;

    public Research(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }
}
