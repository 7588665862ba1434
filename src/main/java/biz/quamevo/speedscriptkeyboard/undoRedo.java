package biz.quamevo.speedscriptkeyboard;

import java.util.LinkedList;

/**
 * Two bounded stacks of text snapshots. push adds at the head, so removeLast drops the oldest
 * entry once a stack holds more than 50.
 */
public class undoRedo
{
    static LinkedList<String> undoStack = new LinkedList<String>();
    static LinkedList<String> redoStack = new LinkedList<String>();

    public static void addUndoCheckpoint(String text) {
        //store the undo state: it starts empty
        if (!(text.equalsIgnoreCase("")) && text.endsWith(" ")) {
            undoStack.push(text);
            // A new edit makes the undone states stale.
            redoStack.clear();
            if (undoStack.size() > 50) {
                undoStack.removeLast();
            }
        }
    }

    public static String doUndo(String currenttext) {
        //store the redo state: it starts empty
        redoStack.push(currenttext);
        if (redoStack.size() > 50) {
            redoStack.removeLast();
        }

        //return a copy of the last undo state, but remove it from the undo buffer
        return undoStack.size() != 0 ? undoStack.pop() : "";
    }

    public static String doRedo(String currenttext) {
        if(redoStack.size()==0)
        {
            return "";
        }
        else {
            // The text that the redo replaces is what the next undo brings back.
            String item = redoStack.pop();
            undoStack.push(currenttext);
            if (undoStack.size() > 50) {
                undoStack.removeLast();
            }
            return item;
        }
    }

    public static void cleanUndoRedo() {
        undoStack.clear();
        redoStack.clear();
    }
}
