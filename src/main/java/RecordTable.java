/**
 * Twenty times in ascending order (lower is better) with a name each.
 */
public final class RecordTable extends AppHolder {

    public String[] names = new String[20];
    public int[]  times = new int[20];

    public RecordTable() {
        for (int i = 0; i < 20; i++) {
            names[i] = "WAP.STUDIO.EXAMPLE";
            times[i] = 3000 + i * 100;
        }
    }

    /**
     * Returns the first slot whose time is greater than or equal to timeVal, so a tie is placed
     * above the existing entry. With the default times 3000..4900, a value of 3150 gives 2, and
     * anything slower than slot 19 gives 999.
     */
    public final int indexFor(int timeVal) {
        int q = 999;
        for (int i = 0; i < 20; ++i) {
            if (timeVal <= this.times[i]) {
                q = i;
                break;
            }
        }
        return q;
    }

    // убирает лишнее унизу
    public final void insert(String nick, int timeVal) {
        int idx = indexFor(timeVal);
        if (idx > 20) return;
        // Entries from idx to 18 move down one place, so the old slot 19 is lost.
        for (int i = 18; i >= idx; i--) {
            this.times[i + 1] = this.times[i];
            this.names[i + 1] = this.names[i];
        }
        this.times[idx] = timeVal;
        this.names[idx] = nick;
        super.app.saveState.save();
    }
}
