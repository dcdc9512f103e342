import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Record layout is version 11, then the track id, then 20 pairs of time int and UTF name, read and
 * written in the same order.
 */
public final class SaveState extends ScoreStore {
	
	public final void readData(DataInputStream dis) {
		try {
			// Any other version leaves the current values untouched; a read error partway leaves
			// earlier entries already overwritten.
			if (dis.readInt() == 11) {
				app.trackId = dis.readInt();
				for (int i = 0; i < 20; i++) {
					app.recordTable.times[i] = dis.readInt();
					app.recordTable.names[i] = dis.readUTF();	
				}
			}
		} catch (IOException ioe) {
		}
	}

	public final void writeData(DataOutputStream dos) {
		try {	
			dos.writeInt(11);
			dos.writeInt(app.trackId);
			for (int i = 0; i < 20; i++) {
				dos.writeInt(app.recordTable.times[i]);
				dos.writeUTF(app.recordTable.names[i]);	
			}
		} catch (IOException ioe) {
		}
	}
	
	

}
