/*
 * Describes one entry panel: an integer primary key, the key group it shows, a display name and a
 * rectangular-shape flag. Values arrive through the four-argument constructor or the setters.
 * Equality and hashing depend on primary_id alone, as in the other model classes, so sets and maps
 * treat panels with the same id as one entry even when their name or group differ.
 */
package biz.quamevo.model;

public class Mdl_SpS_EntryPanels {
    private int primary_id;
    /**
     * Refers to the group object itself, and the group holds its own list of key info entries, so
     * panel, group and keys form a chain of shared references.
     */
    private Mdl_SpS_KeyGroups entryPanelKeyGroup;
    private String entryPanelName;
    private boolean entryPanelIsRectangular;

    //Constructor:
    public Mdl_SpS_EntryPanels() {}

    //Constructor:
    public Mdl_SpS_EntryPanels(int primary_id, Mdl_SpS_KeyGroups entryPanelKeyGroup, String entryPanelName, boolean entryPanelIsRectangular) {
        this.primary_id = primary_id;
        this.entryPanelKeyGroup = entryPanelKeyGroup;
        this.entryPanelName = entryPanelName;
        this.entryPanelIsRectangular = entryPanelIsRectangular;
    }

    //Getters:
    public int getPrimary_id() {
        return primary_id;
    }

    public Mdl_SpS_KeyGroups getEntryPanelKeyGroup() {
        return entryPanelKeyGroup;
    }

    public String getEntryPanelName() {
        return entryPanelName;
    }
    public boolean isEntryPanelIsRectangular() {
        return entryPanelIsRectangular;
    }

    //Setters:
    public void setPrimary_id(int primary_id) {
        this.primary_id = primary_id;
    }

    public void setEntryPanelKeyGroup(Mdl_SpS_KeyGroups entryPanelKeyGroup) {
        this.entryPanelKeyGroup = entryPanelKeyGroup;
    }

    public void setEntryPanelName(String entryPanelName) {
        this.entryPanelName = entryPanelName;
    }
    public void setEntryPanelIsRectangular(boolean entryPanelIsRectangular) {
        this.entryPanelIsRectangular = entryPanelIsRectangular;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + primary_id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Mdl_SpS_EntryPanels other = (Mdl_SpS_EntryPanels) obj;
        // Name, group and shape flag are ignored here; panels that differ only in those fields
        // compare equal.
        return primary_id == other.primary_id;
    }
}
