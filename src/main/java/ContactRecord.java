import javax.microedition.lcdui.TextField;

/**
 * Represents a contact information record. It extends the RecordBase class by
 * adding a number of fields and creating corresponding labels for them.
 */
public class ContactRecord extends RecordBase {

    /**
     * The input constraints of the contact description fields.
     */
    final static int[] fieldConstraints = new int[] {
        TextField.ANY, TextField.ANY,
        TextField.PHONENUMBER, TextField.PHONENUMBER,
        TextField.EMAILADDR, TextField.ANY
    };

    /**
     * Maximum allowable lengths (in characters) of the contact description
     * fields.
     */
    final static int[] fieldLengths = new int[] {
        40, 240, 25, 25, 40, 130
    };

    /**
     * Labels associated with the contact description fields: name, address,
     * two telephone numbers, e-mail and comment.
     */
    final static StringBuffer[] fieldLabels = new StringBuffer[] {
        new StringBuffer(" Имя"),
        new StringBuffer(" Адрес"),
        new StringBuffer(" Тел. 1"),
        new StringBuffer(" Тел. 2"),
        new StringBuffer(" E-mail"),
        new StringBuffer(" Коммент.")
    };

    final static StringBuffer emptyValue = new StringBuffer("");

    /**
     * Constructs a new contact record. The number of fields is set to 6.
     */
    public ContactRecord() {
        fieldCount = 6;
        // The three arrays are parallel, indexed by field, with six entries each to match
        // fieldCount; every ContactRecord shares them by reference, so changing an element changes
        // it for all records.
        fieldNames = fieldLabels;
        fieldTypes = fieldConstraints;
        fieldMaxLengths = fieldLengths;
        // name refers to the shared emptyValue, so it must be replaced rather than appended to, or
        // every new contact's name would change.
        name = emptyValue;
        type = TYPE_CONTACTS;
    }

    /**
     * Builds a preview of the contents of this record, where only the first 2
     * field values are displayed.
     * @return a text representing the 2 first fields of this record, each
     *         preceded by its label suffix.
     */
    public StringBuffer buildPreview() {
        // This needs at least two entries in fieldValues; the (Object) casts select
        // append(Object), which writes "null" for a missing value instead of throwing.
        StringBuffer previewBuffer =
            new StringBuffer("> " + AppResources.labelSuffixes[0]);
        previewBuffer.append((Object) fieldValues[0]);
        previewBuffer.append(AppResources.labelSuffixes[1]);
        previewBuffer.append((Object) fieldValues[1]);
        return previewBuffer;
    }
}
