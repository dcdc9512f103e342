/*
 * Keeps a single record in the RMS record store named "3DR.Virazh". save deletes the store and
 * writes one record built by writeData. load opens or creates the store and passes the first
 * record it finds to readData. Errors are swallowed and shown only through the boolean results.
 * The base readData and writeData exchange an int and a string.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class ScoreStore extends AppHolder {

    public static void deleteStore() {
        try {
            // The exception thrown for a store that does not exist is ignored, so calling this
            // with no store present has no effect.
            RecordStore.deleteRecordStore("3DR.Virazh");
        } catch (RecordStoreException re) {
        }
    }

    public final boolean load() {
        RecordStore store = null;
        try {
            // true creates the store if it is absent, so a first run succeeds without reading any
            // data.
            store = RecordStore.openRecordStore("3DR.Virazh", true);
            RecordEnumeration re = store.enumerateRecords(null, null, false);
            // Only the first record is read; save leaves exactly one record, so that is the saved
            // one.
            if (re.hasNextElement()) {
                byte[] record = re.nextRecord();
                ByteArrayInputStream bis = new ByteArrayInputStream(record);
                DataInputStream dis = new DataInputStream(bis);

                readData(dis);

                try {
                    dis.close();
                    bis.close();
                } catch (IOException io) {
                }
            }
            store.closeRecordStore();
            // Returns true even when the store was empty and nothing was read.
            return true;
        } catch (RecordStoreException re) {
            // Any store error wipes the whole store, so the next save starts from a clean one;
            // it is closed first, as an open store cannot be deleted.
            closeStore(store);
            deleteStore();
            return false;
        }
    }

    /**
     * Reads back the shape the base writeData writes; a short or failing stream stops without any
     * signal.
     */
    public void readData(DataInputStream dis) {
        try {
            dis.readInt();
            dis.readUTF();
        } catch (IOException io) {
        }
    }

    public void writeData(DataOutputStream dos) {
        try {
            dos.writeInt(0);
            dos.writeUTF("zero");
        } catch (IOException io) {
        }
    }

    // Replaces the whole store with a single freshly written record
    public final boolean save() {
        // Deleting first means the store ends up holding only the record added below.
        deleteStore();

        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore("3DR.Virazh", true);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            try {
                writeData(dos);
                dos.close();
                bos.close();
            } catch (IOException io) {
            }

            byte[] data = bos.toByteArray();
            store.addRecord(data, 0, data.length);
            store.closeRecordStore();
            return true;
        } catch (RecordStoreException re) {
            closeStore(store);
            return false;
        }
    }

    /**
     * Ignores a null store and any close error, so the catch blocks can call it whatever state
     * they are in.
     */
    private static void closeStore(RecordStore store) {
        try {
            if (store != null) store.closeRecordStore();
        } catch (RecordStoreException re) {
        }
    }
}
