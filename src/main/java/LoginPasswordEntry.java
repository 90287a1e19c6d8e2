/*
 * Defines the login/password record type: two free-text fields, Login and Password, each capped at
 * 42 characters. New instances have an empty name and type TYPE_PASSWORDS.
 */
import javax.microedition.lcdui.TextField;

public class LoginPasswordEntry extends RecordBase {
   static final int[] types = new int[]{TextField.ANY, TextField.ANY};
   static final int[] maxLengths = new int[]{42, 42};
   static final StringBuffer[] labels = new StringBuffer[]{new StringBuffer(" Логин"), new StringBuffer(" Пароль")};
   static final StringBuffer emptyTitle = new StringBuffer("");

   public LoginPasswordEntry() {
      super.fieldCount = 2;
      super.fieldNames = labels;
      super.fieldTypes = types;
      super.fieldMaxLengths = maxLengths;
      super.name = emptyTitle;
      super.type = TYPE_PASSWORDS;
   }

   /**
    * Joins a marker, the two AppResources suffixes and both field values. For values "bob" and
    * "x1" this gives "> " + suffix0 + "bob" + suffix1 + "x1".
    */
   public StringBuffer buildPreview() {
      StringBuffer preview = new StringBuffer(">" + " " + AppResources.pinLabelSuffixes[0]);
      preview.append(super.fieldValues[0]);
      preview.append(AppResources.pinLabelSuffixes[1]);
      preview.append(super.fieldValues[1]);
      return preview;
   }
}
