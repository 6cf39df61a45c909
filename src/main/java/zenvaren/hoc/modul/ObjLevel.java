/*
 * Wraps a single int level, zero until setLevel is called.
 */
package zenvaren.hoc.modul;

public class ObjLevel {
    int level;

    public int getLevel() {
        return level;
    }

    public void setLevel(int value) {
        this.level = value;
    }
}
