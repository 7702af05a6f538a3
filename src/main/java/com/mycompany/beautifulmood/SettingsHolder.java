/*
 * Tags a settings holder as default when built without arguments, or ties it to an
 * ObjectDefinition parent otherwise.
 */
package com.mycompany.beautifulmood;

public class SettingsHolder {
    boolean isDefault = false;
    ObjectDefinition parent;

    public SettingsHolder() {
        isDefault = true;
    }

    public SettingsHolder(ObjectDefinition parent) {
        this.parent = parent;
    }
}
