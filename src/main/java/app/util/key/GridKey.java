/*
 * Immutable key made of a row and column, with kind fixed at 0. Keys with equal kind, row and col
 * are equal and hash alike. For example, (1, 2) hashes as 17*31+0=527, then 527*31+1=16338, then
 * 16338*31+2=506480.
 */
package app.util.key;

public final class GridKey {
    public final int row;
    public final int col;

    public final int kind;

    public GridKey(int row, int col) {
        this.kind = 0;
        this.row = row;
        this.col = col;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof GridKey)) return false;
        GridKey other = (GridKey) obj;
        return this.kind == other.kind &&
                this.row == other.row &&
                this.col == other.col;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + kind;
        result = 31 * result + row;
        result = 31 * result + col;
        return result;
    }
}
