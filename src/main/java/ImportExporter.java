import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

/**
 * The records in record store "pw", and their export to and import from the sync server. A record
 * is stored as its type, favourite flag, name and values, encrypted with the login password.
 */
public class ImportExporter {
   private static RecordStore store = null;
   private static RecordBase current = null;
   // The secret code typed for the next import.
   public static String secretCode = "";

   public static void open() {
      try {
         store = RecordStore.openRecordStore("pw", true);
      } catch (Exception e) {
      }
   }

   public static void close() {
      try {
         store.closeRecordStore();
      } catch (Exception e) {
      }
   }

   /**
    * The next record id: records hold ids 1 to count() - 1, where deleted ones leave holes.
    */
   public static int count() {
      try {
         return store.getNextRecordID();
      } catch (Exception e) {
         return 1;
      }
   }

   public static int reserved() {
      try {
         return store.getNumRecords();
      } catch (Exception e) {
         return 0;
      }
   }

   /**
    * Reads record id into next(); a deleted id, or one the key doesn't open, gives false.
    */
   public static boolean matches(int id, int mode, byte[] key, boolean search, String text, boolean favoritesOnly) {
      try {
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(crypt(store.getRecord(id), key)));
         byte type = in.readByte();
         switch(type) {
         case RecordBase.TYPE_PASSWORDS:
            current = new LoginPasswordEntry();
            break;
         case RecordBase.TYPE_PINS:
            current = new NoteEntry();
            break;
         case RecordBase.TYPE_CONTACTS:
            current = new ContactRecord();
            break;
         default:
            current = new NoteRecord();
         }

         current.recordId = id;
         current.favorite = in.readBoolean();
         current.name = new StringBuffer(in.readUTF());
         boolean found = current.name.toString().toLowerCase().indexOf(text) >= 0;
         current.fieldValues = new StringBuffer[current.fieldCount];
         for(int i = 0; i < current.fieldCount; ++i) {
            current.fieldValues[i] = new StringBuffer(in.readUTF());
            found = found || current.fieldValues[i].toString().toLowerCase().indexOf(text) >= 0;
         }

         if (favoritesOnly) {
            return current.favorite;
         } else if (search) {
            return found;
         } else {
            return type == mode;
         }
      } catch (Exception e) {
         return false;
      }
   }

   public static RecordBase next() {
      return current;
   }

   /**
    * Adds the record and sets its recordId, or replaces the stored one where it has one.
    */
   public static void saveEntry(RecordBase record, byte[] key) {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeByte(record.type);
         out.writeBoolean(record.favorite);
         out.writeUTF(record.name.toString());
         for(int i = 0; i < record.fieldCount; ++i) {
            out.writeUTF(record.fieldValues[i].toString());
         }

         byte[] data = crypt(bytes.toByteArray(), key);
         if (record.recordId > 0) {
            store.setRecord(record.recordId, data, 0, data.length);
         } else {
            record.recordId = store.addRecord(data, 0, data.length);
         }
      } catch (Exception e) {
      }
   }

   public static void deleteEntry(int id) {
      try {
         store.deleteRecord(id);
      } catch (Exception e) {
      }
   }

   public static void deleteStore(String name) {
      try {
         RecordStore.deleteRecordStore(name);
      } catch (Exception e) {
      }
   }

   /**
    * The byte-wise cipher of the records: the same call encrypts and decrypts.
    */
   static byte[] crypt(byte[] data, byte[] key) {
      byte[] result = new byte[data.length];
      for(int i = 0; i < data.length; ++i) {
         result[i] = (byte)(data[i] ^ key[i % key.length]);
      }

      return result;
   }

   /**
    * The records of a store in id order.
    */
   private static Vector records(String name) throws Exception {
      RecordStore source = RecordStore.openRecordStore(name, true);
      Vector list = new Vector();
      for(int id = 1; id < source.getNextRecordID(); ++id) {
         try {
            list.addElement(source.getRecord(id));
         } catch (InvalidRecordIDException e) {
         }
      }

      source.closeRecordStore();
      ImportState.progress = 0;
      ImportState.total = list.size();
      return list;
   }

   /**
    * Makes store to anew with every record of from, in id order; with recrypt, each is decrypted
    * with fromKey and encrypted with toKey.
    */
   public static void transferStore(String from, String to, byte[] fromKey, byte[] toKey, boolean recrypt) {
      deleteStore(to);
      try {
         Vector list = records(from);
         RecordStore target = RecordStore.openRecordStore(to, true);
         for(int i = 0; i < list.size(); ++i) {
            byte[] data = (byte[])list.elementAt(i);
            if (recrypt) {
               data = crypt(crypt(data, fromKey), toKey);
            }

            target.addRecord(data, 0, data.length);
            ImportState.progress = i + 1;
         }

         target.closeRecordStore();
      } catch (Exception e) {
      }
   }

   public static boolean hasSpace() {
      return freeBytes() >= usedBytes();
   }

   public static int usedBytes() {
      return size(false);
   }

   public static int freeBytes() {
      return size(true);
   }

   private static int size(boolean free) {
      try {
         RecordStore records = RecordStore.openRecordStore("pw", true);
         int size = free ? records.getSizeAvailable() : records.getSize();
         records.closeRecordStore();
         return size;
      } catch (Exception e) {
         return 0;
      }
   }

   /**
    * The sync server's address for a query: the one set in the sync settings, or serverUrl while
    * those hold the default.
    */
   static String url(String query) {
      String server = ConfigStore.syncServer.toString();
      if (server.length() == 0 || server.equals(AppResources.defaultLabel)) {
         server = AppResources.serverUrl;
      }

      return server + "?" + query + AppResources.deviceInfoQuery + "email=" + ConfigStore.email;
   }

   /**
    * Posts the count of the records, then each record as stored: its length and bytes. True when
    * the server accepted them.
    */
   public static boolean exportData() {
      try {
         Vector list = records("pw");
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeInt(list.size());
         for(int i = 0; i < list.size(); ++i) {
            byte[] data = (byte[])list.elementAt(i);
            out.writeInt(data.length);
            out.write(data);
            ImportState.progress = i + 1;
         }

         HttpConnection connection = (HttpConnection)Connector.open(url(AppResources.exportQuery));
         try {
            connection.setRequestMethod(HttpConnection.POST);
            OutputStream body = connection.openOutputStream();
            body.write(bytes.toByteArray());
            body.close();
            return connection.getResponseCode() == HttpConnection.HTTP_OK;
         } finally {
            connection.close();
         }
      } catch (Exception e) {
         return false;
      }
   }

   /**
    * Asks the server for the records exported under the e-mail with secretCode. The answer is a
    * status, then on 0 the count of the records and each record, which is added to "pw" as it
    * comes. ImportScreen passes ImportState.total, which it has just reset; the count comes from
    * the answer.
    */
   public static boolean importData(int total) {
      try {
         HttpConnection connection = (HttpConnection)Connector.open(url(AppResources.importQuery) + "&code=" + secretCode);
         try {
            DataInputStream in = connection.openDataInputStream();
            ImportState.resultCode = in.readInt();
            if (ImportState.resultCode == 0) {
               ImportState.total = in.readInt();
               open();
               for(ImportState.progress = 0; ImportState.progress < ImportState.total; ++ImportState.progress) {
                  byte[] data = new byte[in.readInt()];
                  in.readFully(data);
                  store.addRecord(data, 0, data.length);
               }
            }

            in.close();
         } finally {
            close();
            connection.close();
         }
      } catch (Exception e) {
         ImportState.resultCode = -1;
      }

      return ImportState.resultCode == 0;
   }
}
