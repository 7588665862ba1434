/*
 * Carries everything about one key in a key group: the key, its group, behaviour flags, width and
 * edge strings, grid coordinates, popup display switches, and lists of keyboard and entry-panel
 * toggle links. Most members are plain field access, but two public int fields are derived rather
 * than set directly. edgeFlags is computed from the edge string inside setKeyInfoEdge, and menuPos
 * is recomputed from the grid coordinates each time getKeyInfoMenuPos runs. Because the full
 * constructor assigns keyInfoEdge directly, edgeFlags stays 0 after construction until
 * setKeyInfoEdge is called. Equality and hashing use KeyInfo_id only.
 */
package biz.quamevo.model;

import java.util.ArrayList;

public class Mdl_SpS_KeyInfo {
    private int KeyInfo_id;
    /**
     * References the key object itself rather than a number, despite the _id suffix.
     */
    private Mdl_SpS_Keys keyInfoKey_id;
    /**
     * Set independently of the owning group's KeyInfo list: adding this entry to that list does
     * not update this field, and setting this field does not add the entry to the list.
     */
    private Mdl_SpS_KeyGroups keyInfoKeyGroup_id;
    private boolean keyInfoReplace;
    private boolean keyInfoSAT;
    private boolean keyInfoIsModifier;
    private boolean keyInfoIsSticky;
    private boolean keyInfoIsRepeatable;
    /**
     * Width and edge are kept as strings; only the edge string is translated further, into
     * edgeFlags, and only by its setter.
     */
    private String keyInfoWidth;
    private String keyInfoEdge;
    /**
     * Grid coordinates read by getKeyInfoMenuPos; only the values 0, 1 and 2 on each axis can map
     * to a non-zero menu slot.
     */
    private int KeyInfoPosX;
    private int KeyInfoPosY;
    private boolean keyInfoIsKeyboardToggler;
    private boolean popupHasHandedness;
    private boolean popupHasTopRowHandedness;
    private boolean popupMiddleKeyInvisible;
    private boolean popupShowLabelNotIcon;
    private boolean noPopupInPortrait;
    private boolean noPopupInLandscape;
    private boolean noPrimaryPopupInPortrait;
    private boolean noPrimaryPopupInLandscape;

    /**
     * Both toggle lists are stored by reference with no null replacement, unlike in
     * Mdl_SpS_KeyGroups, so they are null after the no-argument constructor until a setter or the
     * full constructor supplies them.
     */
    private ArrayList<Mdl_SpS_KeyboardToggling> KeyboardToggling;
    private ArrayList<Mdl_SpS_EntryPanelToggling> EntryPanelToggling;
    private Mdl_SpS_EntryPanels_per_Keyboard entryPanelPerKeyInfo;

    /**
     * Public and written only by setKeyInfoEdge in this class; it keeps its previous value (0
     * initially) when the edge string matches none of the eight recognised names.
     */
    public int edgeFlags;
    /**
     * Holds the result of the last getKeyInfoMenuPos call; changing the coordinates does not
     * update it, so reading it directly can give an outdated slot.
     */
    public int menuPos;

    //Constructor:
    public Mdl_SpS_KeyInfo() {}

    //Constructor:
    public Mdl_SpS_KeyInfo(int keyInfo_id,
                           Mdl_SpS_Keys keyInfoKey_id,
                           Mdl_SpS_KeyGroups keyInfoKeyGroup_id,
                           boolean keyInfoReplace,
                           boolean keyInfoSAT,
                           boolean keyInfoIsModifier,
                           boolean keyInfoIsSticky,
                           boolean keyInfoIsRepeatable,
                           String keyInfoWidth,
                           String keyInfoEdge,
                           int KeyInfoPosX,
                           int KeyInfoPosY,
                           boolean keyInfoIsKeyboardToggler,
                           boolean popupHasHandedness,
                           boolean popupHasTopRowHandedness,
                           boolean popupMiddleKeyInvisible,
                           boolean popupShowLabelNotIcon,
                           boolean noPopupInPortrait,
                           boolean noPopupInLandscape,
                           boolean noPrimaryPopupInPortrait,
                           boolean noPrimaryPopupInLandscape,
                           ArrayList<Mdl_SpS_KeyboardToggling> KeyboardToggling,
                           ArrayList<Mdl_SpS_EntryPanelToggling> EntryPanelToggling,
                           Mdl_SpS_EntryPanels_per_Keyboard entryPanelPerKeyInfo) {
        // All arguments are stored as given, including null lists, and keyInfoEdge does not pass
        // through setKeyInfoEdge, so edgeFlags keeps 0 here.
        this.KeyInfo_id = keyInfo_id;
        this.keyInfoKey_id = keyInfoKey_id;
        this.keyInfoKeyGroup_id = keyInfoKeyGroup_id;
        this.keyInfoReplace = keyInfoReplace;
        this.keyInfoSAT = keyInfoSAT;
        this.keyInfoIsModifier = keyInfoIsModifier;
        this.keyInfoIsSticky = keyInfoIsSticky;
        this.keyInfoIsRepeatable = keyInfoIsRepeatable;
        this.keyInfoWidth = keyInfoWidth;
        this.keyInfoEdge = keyInfoEdge;
        this.KeyInfoPosX = KeyInfoPosX;
        this.KeyInfoPosY = KeyInfoPosY;
        this.keyInfoIsKeyboardToggler = keyInfoIsKeyboardToggler;
        this.popupHasHandedness = popupHasHandedness;
        this.popupHasTopRowHandedness = popupHasTopRowHandedness;
        this.popupMiddleKeyInvisible = popupMiddleKeyInvisible;
        this.popupShowLabelNotIcon = popupShowLabelNotIcon;
        this.noPopupInPortrait = noPopupInPortrait;
        this.noPopupInLandscape = noPopupInLandscape;
        this.noPrimaryPopupInPortrait = noPrimaryPopupInPortrait;
        this.noPrimaryPopupInLandscape = noPrimaryPopupInLandscape;
        this.KeyboardToggling = KeyboardToggling;
        this.EntryPanelToggling = EntryPanelToggling;
        this.entryPanelPerKeyInfo = entryPanelPerKeyInfo;
    }

    //Getters:
    public int getKeyInfo_id() {
        return KeyInfo_id;
    }

    public Mdl_SpS_Keys getKeyInfoKey_id() {
        return keyInfoKey_id;
    }

    public Mdl_SpS_KeyGroups getKeyInfoKeyGroup_id() {
        return keyInfoKeyGroup_id;
    }

    public boolean isKeyInfoReplace() {
        return keyInfoReplace;
    }

    public boolean isKeyInfoSAT() {
        return keyInfoSAT;
    }

    public boolean isKeyInfoIsModifier() {
        return keyInfoIsModifier;
    }

    public boolean isKeyInfoIsSticky() {
        return keyInfoIsSticky;
    }

    public boolean isKeyInfoIsRepeatable() {
        return keyInfoIsRepeatable;
    }

    public String getKeyInfoWidth() {
        return keyInfoWidth;
    }

    public String getKeyInfoEdge() {
        return keyInfoEdge;
    }

    public int getKeyInfoPosX() {
        return KeyInfoPosX;
    }

    public int getKeyInfoPosY() {
        return KeyInfoPosY;
    }

    // Maps a position on the 3x3 grid to a menu slot, clockwise from the top-left (1..8); 0 for the centre or any other position.
    public int getKeyInfoMenuPos() {
        // Each branch tests one exact (x, y) pair; e.g. x=2, y=1 fails three tests and yields 4,
        // while x=1, y=1 or any value outside 0..2 reaches the else and yields 0.
        if (getKeyInfoPosX()==0 && getKeyInfoPosY()==0) {
            menuPos=1;
        } else if (getKeyInfoPosX()==1 && getKeyInfoPosY()==0) {
            menuPos=2;
        } else if (getKeyInfoPosX()==2 && getKeyInfoPosY()==0) {
            menuPos=3;
        } else if (getKeyInfoPosX()==2 && getKeyInfoPosY()==1) {
            menuPos=4;
        } else if (getKeyInfoPosX()==2 && getKeyInfoPosY()==2) {
            menuPos=5;
        }  else if (getKeyInfoPosX()==1 && getKeyInfoPosY()==2) {
            menuPos=6;
        }  else if (getKeyInfoPosX()==0 && getKeyInfoPosY()==2) {
            menuPos=7;
        }  else if (getKeyInfoPosX()==0 && getKeyInfoPosY()==1) {
            menuPos=8;
        } else {
            menuPos=0;
        }
        // The slot is also stored in the public menuPos field as a side effect before it is
        // returned.
        return menuPos;
    }

    public boolean isKeyInfoIsKeyboardToggler() {
        return keyInfoIsKeyboardToggler;
    }

    public boolean getPopupHasHandedness() {
        return popupHasHandedness;
    }

    public boolean getPopupHasTopRowHandedness() {
        return popupHasTopRowHandedness;
    }

    public boolean getPopupMiddleKeyInvisible() {
        return popupMiddleKeyInvisible;
    }

    public boolean getPopupShowLabelNotIcon() {
        return popupShowLabelNotIcon;
    }

    public boolean getNoPopupInPortrait() {
        return noPopupInPortrait;
    }

    public boolean getNoPopupInLandscape() {
        return noPopupInLandscape;
    }

    public boolean getNoPrimaryPopupInPortrait() {
        return noPrimaryPopupInPortrait;
    }

    public boolean getNoPrimaryPopupInLandscape() {
        return noPrimaryPopupInLandscape;
    }

    public ArrayList<Mdl_SpS_KeyboardToggling> getKeyboardToggling() {
        return KeyboardToggling;
    }

    public ArrayList<Mdl_SpS_EntryPanelToggling> getEntryPanelToggling() {
        return EntryPanelToggling;
    }

    public Mdl_SpS_EntryPanels_per_Keyboard getentryPanelPerKeyInfo() {
        return entryPanelPerKeyInfo;
    }

    //Setters:
    public void setKeyInfo_id(int keyInfo_id) {
        KeyInfo_id = keyInfo_id;
    }

    public void setKeyInfoKey_id(Mdl_SpS_Keys keyInfoKey_id) {
        this.keyInfoKey_id = keyInfoKey_id;
    }

    public void setKeyInfoKeyGroup_id(Mdl_SpS_KeyGroups keyInfoKeyGroup_id) {
        this.keyInfoKeyGroup_id = keyInfoKeyGroup_id;
    }

    public void setKeyInfoReplace(boolean keyInfoReplace) {
        this.keyInfoReplace = keyInfoReplace;
    }
    public void setKeyInfoSAT(boolean keyInfoSAT) {
        this.keyInfoSAT = keyInfoSAT;
    }

    public void setKeyInfoIsModifier(boolean keyInfoIsModifier) {
        this.keyInfoIsModifier = keyInfoIsModifier;
    }

    public void setKeyInfoIsSticky(boolean keyInfoIsSticky) {
        this.keyInfoIsSticky = keyInfoIsSticky;
    }

    public void setKeyInfoIsRepeatable(boolean keyInfoIsRepeatable) {
        this.keyInfoIsRepeatable = keyInfoIsRepeatable;
    }

    public void setKeyInfoWidth(String keyInfoWidth) {
        this.keyInfoWidth = keyInfoWidth;
    }

    public void setKeyInfoEdge(String keyInfoEdge) {
        this.keyInfoEdge = keyInfoEdge;
        // Matching uses String.equals, so it is exact and case-sensitive: "left" leaves edgeFlags
        // unchanged, and a null argument throws NullPointerException here after the field has
        // already been assigned.
        if (keyInfoEdge.equals("LEFT")) {
            // Each recognised name overwrites edgeFlags completely rather than OR-ing into it, so
            // calling the setter twice keeps only the last value; e.g. TOP then LEFT leaves 0b100.
            edgeFlags=0b100;
        } else if (keyInfoEdge.equals("RIGHT")) {
            edgeFlags=0b1000;
        } else if (keyInfoEdge.equals("BOTTOM")) {
            edgeFlags=0b10;
        } else if (keyInfoEdge.equals("TOP")) {
            edgeFlags=0b01;
        } else if (keyInfoEdge.equals("TOPLEFT")) {
            edgeFlags=0b11;
        } else if (keyInfoEdge.equals("TOPRIGHT")) {
            edgeFlags=0b101;
        } else if (keyInfoEdge.equals("BOTTOMLEFT")) {
            edgeFlags=0b110;
        } else if (keyInfoEdge.equals("BOTTOMRIGHT")) {
            edgeFlags=0b111;
        }
    }

    /**
     * Changing either coordinate does not refresh menuPos; call getKeyInfoMenuPos afterwards to
     * recompute it.
     */
    public void setKeyInfoPosX(int KeyInfoPosX) {
        this.KeyInfoPosX = KeyInfoPosX;
    }

    public void setKeyInfoPosY(int KeyInfoPosY) {
        this.KeyInfoPosY = KeyInfoPosY;
    }

    public void setKeyInfoIsKeyboardToggler(boolean keyInfoIsKeyboardToggler) {
        this.keyInfoIsKeyboardToggler = keyInfoIsKeyboardToggler;
    }

    public void setPopupHasHandedness(boolean keyInfoHasHandedness) {
        this.popupHasHandedness = keyInfoHasHandedness;
    }

    public void setPopupHasTopRowHandedness(boolean keyInfoHasTopRowHandedness) {
        this.popupHasTopRowHandedness = keyInfoHasTopRowHandedness;
    }

    public void setPopupMiddleKeyInvisible(boolean popupMiddleKeyIsInvisible) {
        this.popupMiddleKeyInvisible = popupMiddleKeyIsInvisible;
    }

    public void setPopupShowLabelNotIcon(boolean popupShowLabelNotIcon) {
        this.popupShowLabelNotIcon = popupShowLabelNotIcon;
    }

    public void setNoPopupInPortrait(boolean noPopupInPortrait) {
        this.noPopupInPortrait = noPopupInPortrait;
    }

    public void setNoPopupInLandscape(boolean noPopupInLandscape) {
        this.noPopupInLandscape = noPopupInLandscape;
    }

    public void setNoPrimaryPopupInPortrait(boolean noPrimaryPopupInPortrait) {
        this.noPrimaryPopupInPortrait = noPrimaryPopupInPortrait;
    }

    public void setNoPrimaryPopupInLandscape(boolean noPrimaryPopupInLandscape) {
        this.noPrimaryPopupInLandscape = noPrimaryPopupInLandscape;
    }

    public void setKeyboardToggling(ArrayList<Mdl_SpS_KeyboardToggling> keyboardToggling) {
        // Stores the caller's list itself, so later changes the caller makes to it show through
        // getKeyboardToggling.
        KeyboardToggling = keyboardToggling;
    }

    public void setEntryPanelToggling(ArrayList<Mdl_SpS_EntryPanelToggling> entryPanelToggling) {
        EntryPanelToggling = entryPanelToggling;
    }

    public void setentryPanelPerKeyInfo(Mdl_SpS_EntryPanels_per_Keyboard entryPanelPerKeyInfoToInsert) {
        // Replaces the placement link outright; passing null clears it.
        this.entryPanelPerKeyInfo = entryPanelPerKeyInfoToInsert;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The hash is 31 + KeyInfo_id, e.g. id 100 gives 131.
        result = prime * result + KeyInfo_id;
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
        Mdl_SpS_KeyInfo other = (Mdl_SpS_KeyInfo) obj;
        // Flags, coordinates and references are ignored, so two entries with the same id compare
        // equal even if one has been edited since.
        if (KeyInfo_id != other.KeyInfo_id)
            return false;
        return true;
    }
}
