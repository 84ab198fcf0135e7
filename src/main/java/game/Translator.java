/*
 * Loads a table of key and value strings from a bundled resource when constructed, then looks
 * values up by key.
 */
package game;

import java.io.DataInputStream;
import java.io.EOFException;
import java.util.Hashtable;

public class Translator
{
    private DataInputStream input;
    private Hashtable translations;
    
    public Translator() {
        this.translations = new Hashtable();
        try {
            this.input = new DataInputStream(PlatformGame.instance.getClass().getResourceAsStream("/P/res/translate"));
            String entry = "";
            try {
                // each entry is "key: value"
                while ((entry = this.input.readUTF()) != null) {
                    if (entry == null) {
                        break;
                    }
                    // The value starts two characters after the first colon, so "title: Start"
                    // gives key "title" and value "Start". Entries without a colon are skipped.
                    final int index = entry.indexOf(':');
                    if (index <= -1) {
                        continue;
                    }
                    this.translations.put(entry.substring(0, index), entry.substring(index + 2, entry.length()));
                }
            }
            catch (EOFException ex) {}
            this.input.close();
            this.input = null;
            System.gc();
        }
        catch (Exception ex2) {}
    }
    
    public String translate(final String key) {
        // Returns null for a key that is not in the table.
        return (String)this.translations.get(key);
    }
}
