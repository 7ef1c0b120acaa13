/*
 * Holds one entry of the options list. MainActivity reads only the name and the icon resource id,
 * shown as a row with a left icon. The id, visibility text and selection flag are only stored.
 */
package com.solteno.model;

public class MoreOptionModel {
    private int id, optionIcon;
    private String visible, optionName;
    private boolean select;

    public void setId(int id) { this.id = id; }
    public void setVisible(String visible) { this.visible = visible; }
    public String getVisible() { return visible; }
    public void setOptionName(String optionName) { this.optionName = optionName; }
    public String getOptionName() { return optionName; }
    public void setOptionIcon(int optionIcon) { this.optionIcon = optionIcon; }
    public int getOptionIcon() { return optionIcon; }
    public void setSelect(boolean select) { this.select = select; }
}
