/*
 * Holds one link between two entry panels, a source panel and a target panel, under an integer id.
 * It is a plain mutable holder, filled either by the three-argument constructor or by the
 * no-argument constructor plus setters. hashCode and equals look only at the integer id, so the
 * two panel references play no part in identity or in hash-based collections.
 */
package biz.quamevo.model;

public class Mdl_SpS_EntryPanelToggling {
    private int EntryPanelToggling_id;
    /**
     * Holds the whole source panel object, not an int, despite the _id suffix; after the
     * no-argument constructor it stays null until its setter runs.
     */
    private Mdl_SpS_EntryPanels entryPanelTogglingEntryPanelPerKeyboardFrom_id;
    private Mdl_SpS_EntryPanels entryPanelTogglingEntryPanelPerKeyboardTo_id;

    //Constructor:
    public Mdl_SpS_EntryPanelToggling(int entryPanelToggling_id, Mdl_SpS_EntryPanels entryPanelTogglingEntryPanelPerKeyboardFrom_id, Mdl_SpS_EntryPanels entryPanelTogglingEntryPanelPerKeyboardTo_id) {
        this.EntryPanelToggling_id = entryPanelToggling_id;
        this.entryPanelTogglingEntryPanelPerKeyboardFrom_id = entryPanelTogglingEntryPanelPerKeyboardFrom_id;
        this.entryPanelTogglingEntryPanelPerKeyboardTo_id = entryPanelTogglingEntryPanelPerKeyboardTo_id;
    }

    //Constructor:
    public Mdl_SpS_EntryPanelToggling() {}

    //Getters:
    public int getEntryPanelToggling_id() {
        return EntryPanelToggling_id;
    }

    public Mdl_SpS_EntryPanels getEntryPanelTogglingEntryPanelPerKeyboardFrom_id() {
        return entryPanelTogglingEntryPanelPerKeyboardFrom_id;
    }

    public Mdl_SpS_EntryPanels getEntryPanelTogglingEntryPanelPerKeyboardTo_id() {
        return entryPanelTogglingEntryPanelPerKeyboardTo_id;
    }

    //Setters:
    public void setEntryPanelToggling_id(int entryPanelToggling_id) {
        EntryPanelToggling_id = entryPanelToggling_id;
    }

    public void setEntryPanelTogglingEntryPanelPerKeyboardFrom_id(Mdl_SpS_EntryPanels entryPanelTogglingEntryPanelPerKeyboardFrom_id) {
        this.entryPanelTogglingEntryPanelPerKeyboardFrom_id = entryPanelTogglingEntryPanelPerKeyboardFrom_id;
    }

    public void setEntryPanelTogglingEntryPanelPerKeyboardTo_id(Mdl_SpS_EntryPanels entryPanelTogglingEntryPanelPerKeyboardTo_id) {
        this.entryPanelTogglingEntryPanelPerKeyboardTo_id = entryPanelTogglingEntryPanelPerKeyboardTo_id;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With result starting at 1 the hash is 31 + id, e.g. id 7 gives 38; ids near
        // Integer.MAX_VALUE wrap around silently in int arithmetic.
        result = prime * result + EntryPanelToggling_id;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing runtime classes means a subclass instance never equals a base instance, even
        // with the same id.
        if (getClass() != obj.getClass())
            return false;
        Mdl_SpS_EntryPanelToggling other = (Mdl_SpS_EntryPanelToggling) obj;
        // Only the id is compared, so two objects built by the no-argument constructor (id 0) are
        // equal whatever panels they point to.
        return EntryPanelToggling_id == other.EntryPanelToggling_id;
    }
}
