// Stand-in for Goety's ICustomAttributes (parent mod, not available here).
package com.Polarice3.Goety.api.entities;

/** A mob whose base attributes come from the config and are set again on spawn and load. */
public interface ICustomAttributes {
    void setConfigurableAttributes();
}
