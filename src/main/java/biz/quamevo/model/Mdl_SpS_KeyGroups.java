/*
 * Groups key info entries under an integer id and a name. The list passed to the constructor is
 * kept by reference, and getKeyInfo hands back that same list, so callers that add or remove
 * entries change the group itself. Hashing and equality rest on keyGroup_id alone.
 */
package biz.quamevo.model;

import java.util.ArrayList;

public class Mdl_SpS_KeyGroups {
    private int keyGroup_id;
    private String keyGroupName;
    private ArrayList<Mdl_SpS_KeyInfo> KeyInfo;

    //Constructor:
    public Mdl_SpS_KeyGroups() {}

    //Constructor:
    public Mdl_SpS_KeyGroups(int keyGroup_id, String keyGroupName, ArrayList<Mdl_SpS_KeyInfo> keyInfo) {
        this.keyGroup_id = keyGroup_id;
        this.keyGroupName = keyGroupName;
        // A null list is replaced by a new empty one, so getKeyInfo returns a list after this
        // constructor; the no-argument constructor and setKeyInfo(null) skip this and leave the
        // field null.
        if (null == keyInfo) {
            KeyInfo = new ArrayList<>();
        } else {
            KeyInfo = keyInfo;
        }
    }

    //Getters:
    public int getKeyGroup_id() {
        return keyGroup_id;
    }

    public String getKeyGroupName() {
        return keyGroupName;
    }

    public ArrayList<Mdl_SpS_KeyInfo> getKeyInfo() {
        return KeyInfo;
    }

    //Setters:
    public void setKeyGroup_id(int keyGroup_id) {
        this.keyGroup_id = keyGroup_id;
    }

    public void setKeyGroupName(String keyGroupName) {
        this.keyGroupName = keyGroupName;
    }

    public void setKeyInfo(ArrayList<Mdl_SpS_KeyInfo> keyInfo) {
        KeyInfo = keyInfo;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + keyGroup_id;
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
        Mdl_SpS_KeyGroups other = (Mdl_SpS_KeyGroups) obj;
        if (keyGroup_id != other.keyGroup_id)
            return false;
        return true;
    }
}
