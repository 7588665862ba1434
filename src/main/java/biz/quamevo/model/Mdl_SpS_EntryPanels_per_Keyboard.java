/*
 * Records where one entry panel is placed on a keyboard and whether that placement is active. A
 * row id, a reference to the panel object and two integer coordinates are stored as given with no
 * range checks, so negative or oversized positions are kept unchanged. As in the sibling model
 * classes, hashCode and equals come from the row id alone. Mdl_SpS_KeyInfo holds one of these
 * objects per key in its entryPanelPerKeyInfo field.
 */
package biz.quamevo.model;

public class Mdl_SpS_EntryPanels_per_Keyboard {
    private int EntryPanels_per_Keyboard_id;
    /**
     * Holds the panel object itself rather than its number; it is null after the no-argument
     * constructor until set.
     */
    private Mdl_SpS_EntryPanels entryPanelPerKeyboardEntryPanel_id;
    /**
     * After the no-argument constructor this is false, so isEntryPanelPerKeyboardActive returns
     * false until the setter is called with true.
     */
    private boolean entryPanelPerKeyboardActive;
    private int entryPanelPerKeyboardPosX;
    private int entryPanelPerKeyboardPosY;

    //Constructor:
    public Mdl_SpS_EntryPanels_per_Keyboard(int entryPanels_per_Keyboard_id, Mdl_SpS_EntryPanels entryPanelPerKeyboardEntryPanel_id, boolean entryPanelPerKeyboardActive, int entryPanelPerKeyboardPosX, int entryPanelPerKeyboardPosY) {
        this.EntryPanels_per_Keyboard_id = entryPanels_per_Keyboard_id;
        this.entryPanelPerKeyboardEntryPanel_id = entryPanelPerKeyboardEntryPanel_id;
        this.entryPanelPerKeyboardActive = entryPanelPerKeyboardActive;
        this.entryPanelPerKeyboardPosX = entryPanelPerKeyboardPosX;
        this.entryPanelPerKeyboardPosY = entryPanelPerKeyboardPosY;
    }

    //Constructor:
    public Mdl_SpS_EntryPanels_per_Keyboard() {}

    //Getters:
    public int getEntryPanels_per_Keyboard_id() {
        return EntryPanels_per_Keyboard_id;
    }

    public Mdl_SpS_EntryPanels getEntryPanelPerKeyboardEntryPanel_id() {
        return entryPanelPerKeyboardEntryPanel_id;
    }

    public boolean isEntryPanelPerKeyboardActive() {
        return entryPanelPerKeyboardActive;
    }

    public int getEntryPanelPerKeyboardPosX() {
        return entryPanelPerKeyboardPosX;
    }

    public int getEntryPanelPerKeyboardPosY() {
        return entryPanelPerKeyboardPosY;
    }

    //Setters:
    public void setEntryPanels_per_Keyboard_id(int entryPanels_per_Keyboard_id) {
        EntryPanels_per_Keyboard_id = entryPanels_per_Keyboard_id;
    }

    public void setEntryPanelPerKeyboardEntryPanel_id(Mdl_SpS_EntryPanels entryPanelPerKeyboardEntryPanel_id) {
        this.entryPanelPerKeyboardEntryPanel_id = entryPanelPerKeyboardEntryPanel_id;
    }

    public void setEntryPanelPerKeyboardActive(boolean entryPanelPerKeyboardActive) {
        this.entryPanelPerKeyboardActive = entryPanelPerKeyboardActive;
    }

    public void setEntryPanelPerKeyboardPosX(int entryPanelPerKeyboardPosX) {
        this.entryPanelPerKeyboardPosX = entryPanelPerKeyboardPosX;
    }

    public void setEntryPanelPerKeyboardPosY(int entryPanelPerKeyboardPosY) {
        this.entryPanelPerKeyboardPosY = entryPanelPerKeyboardPosY;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash is 31 + id, so id 12 yields 43.
        result = prime * result + EntryPanels_per_Keyboard_id;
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
        Mdl_SpS_EntryPanels_per_Keyboard other = (Mdl_SpS_EntryPanels_per_Keyboard) obj;
        // Position, panel and active flag are not compared, so two placements with the same id but
        // different coordinates are equal.
        if (EntryPanels_per_Keyboard_id != other.EntryPanels_per_Keyboard_id)
            return false;
        return true;
    }
}
