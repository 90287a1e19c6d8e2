/*
 * Sets up a PIN record for RecordBase. The static arrays are shared by every instance, and
 * buildPreview gives the line shown for it.
 */
import javax.microedition.lcdui.TextField;

/**
 * A PIN record: one numeric field of at most 12 digits.
 */
public class NoteEntry extends RecordBase {
   static final int[] types = new int[]{TextField.NUMERIC};
   static final int[] maxLengths = new int[]{12};
   static final StringBuffer[] labels = new StringBuffer[]{new StringBuffer(AppResources.pinSuffix)};
   /**
    * Every new NoteEntry starts with this same buffer as its name. ImportExporter.matches gives
    * each record it loads a buffer of its own.
    */
   static final StringBuffer emptyTitle = new StringBuffer("");

   public NoteEntry() {
      super.fieldCount = 1;
      super.fieldNames = labels;
      super.fieldTypes = types;
      super.fieldMaxLengths = maxLengths;
      super.name = emptyTitle;
      // ImportExporter.matches builds a NoteEntry for this type byte.
      super.type = TYPE_PINS;
   }

   /**
    * Builds "> " + field 0.
    */
   public StringBuffer buildPreview() {
      StringBuffer preview = new StringBuffer("> ");
      // fieldValues must be filled first; a value "1234" gives "> 1234".
      preview.append(super.fieldValues[0]);
      return preview;
   }
}
