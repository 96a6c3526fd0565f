/*
 * Holds a fixed id, label, icon and action type for one menu row. The other getters return
 * constant answers, so every entry built here has no caption or additional text, is authenticated,
 * is not always visible and is not the default.
 */
package com.rensatec.buzz.model;

/**
 * An entry of the sliding menu.
 */
public class MenuEntry {

    private final String id;
    private final String label;
    private final String icon;
    private final ActionType actionType;

    public MenuEntry(String id, String label, String icon, ActionType actionType) {
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.actionType = actionType;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The title is the label itself.
     */
    public String getTitle() {
        return label;
    }

    public String getCaption() {
        return null;
    }

    public String getIcon() {
        return icon;
    }

    public String getAdditional() {
        return null;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public boolean isAlwaysVisible() {
        return false;
    }

    public boolean isAuthenticated() {
        return true;
    }

    public boolean isDefaultEntry() {
        return false;
    }
}
