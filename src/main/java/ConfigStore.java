import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The password, the login settings, the pending action and the sync settings, kept together in
 * record 1 of record store "ps". Every call reads the store first, so a wiped store reads as a
 * first start.
 */
public class ConfigStore {
   public static StringBuffer email = new StringBuffer("");
   public static StringBuffer syncServer = new StringBuffer("");
   // Slot 1 is the password that login checks, slot 2 the new one during a change.
   private static String[] passwords = new String[]{"", "", ""};
   private static byte state;
   private static boolean favorites;
   private static boolean extraSafe;
   private static byte attempts;

   public static void load() {
      passwords[1] = "";
      passwords[2] = "";
      state = 0;
      favorites = false;
      extraSafe = false;
      attempts = 0;
      email.setLength(0);
      syncServer.setLength(0);
      syncServer.append(AppResources.defaultLabel);

      try {
         RecordStore store = RecordStore.openRecordStore("ps", false);
         try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
            passwords[1] = in.readUTF();
            passwords[2] = in.readUTF();
            state = in.readByte();
            favorites = in.readBoolean();
            extraSafe = in.readBoolean();
            attempts = in.readByte();
            email.append(in.readUTF());
            syncServer.setLength(0);
            syncServer.append(in.readUTF());
         } finally {
            store.closeRecordStore();
         }
      } catch (Exception e) {
      }
   }

   private static void write() {
      try {
         ByteArrayOutputStream bytes = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(bytes);
         out.writeUTF(passwords[1]);
         out.writeUTF(passwords[2]);
         out.writeByte(state);
         out.writeBoolean(favorites);
         out.writeBoolean(extraSafe);
         out.writeByte(attempts);
         out.writeUTF(email.toString());
         out.writeUTF(syncServer.toString());
         byte[] data = bytes.toByteArray();
         RecordStore store = RecordStore.openRecordStore("ps", true);
         if (store.getNumRecords() == 0) {
            store.addRecord(data, 0, data.length);
         } else {
            store.setRecord(1, data, 0, data.length);
         }
         store.closeRecordStore();
      } catch (Exception e) {
      }
   }

   public static void save(String newEmail, String newServer) {
      load();
      email.setLength(0);
      email.append(newEmail);
      syncServer.setLength(0);
      syncServer.append(newServer);
      write();
   }

   public static boolean needsNewPassword() {
      load();
      return passwords[1].length() == 0;
   }

   public static void storePassword(StringBuffer password, int slot) {
      load();
      passwords[slot] = password.toString();
      write();
   }

   public static boolean checkPassword(StringBuffer password) {
      load();
      return passwords[1].equals(password.toString());
   }

   /**
    * The new password of a change becomes the one that login checks.
    */
   public static void commit() {
      load();
      passwords[1] = passwords[2];
      write();
   }

   /**
    * What the login screen does at the next start: 1 change password, 2 restore DB, 3 to 5 the
    * copy steps of either, 0 nothing.
    */
   public static byte getState() {
      load();
      return state;
   }

   public static void setState(byte newState) {
      load();
      state = newState;
      write();
   }

   /**
    * Writes favorites and extraSafe only where their set-flags are true; the count of failed
    * logins always.
    */
   public static void storeSettings(boolean newFavorites, boolean setFavorites, boolean newExtraSafe, boolean setExtraSafe, byte failedAttempts) {
      load();
      if (setFavorites) {
         favorites = newFavorites;
      }

      if (setExtraSafe) {
         extraSafe = newExtraSafe;
      }

      attempts = failedAttempts;
      write();
   }

   public static boolean isFavorites() {
      load();
      return favorites;
   }

   /**
    * -1 while extra safe is off, else the count of failed logins.
    */
   public static int getFailedAttempts() {
      load();
      return extraSafe ? attempts : -1;
   }
}
