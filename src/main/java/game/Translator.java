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
            String utf = "";
            try {
                // each entry is "key: value"
                while ((utf = this.input.readUTF()) != null) {
                    if (utf == null) {
                        break;
                    }
                    final int index = utf.indexOf(':');
                    if (index <= -1) {
                        continue;
                    }
                    // The value skips the colon and the one character after it, so "key: value"
                    // maps key to value.
                    this.translations.put(utf.substring(0, index), utf.substring(index + 2, utf.length()));
                }
            }
            catch (EOFException ex) {}
            this.input.close();
            this.input = null;
            System.gc();
        }
        catch (Exception ex2) {}
    }
    
    public String translate(final String s) {
        // Keys with no entry give null.
        return (String)this.translations.get(s);
    }
}
