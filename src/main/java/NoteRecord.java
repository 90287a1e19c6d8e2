/*
 * Defines the single-field note record type, which holds up to 400 characters of free text, and
 * builds its list preview from that text.
 */
import javax.microedition.lcdui.TextField;

/**
 * Запись-заметка с одним текстовым полем.
 */
public class NoteRecord extends RecordBase {
    /**
     * These static arrays are assigned by reference, so every note shares the same instances.
     */
    static final int[] defaultTypes = {TextField.ANY};
    static final int[] defaultMaxLengths = {400};
    static final StringBuffer defaultName = new StringBuffer("");
    static final StringBuffer[] defaultFieldNames = {new StringBuffer(" Заметка")};

    public NoteRecord() {
        fieldCount = 1;
        fieldNames = defaultFieldNames;
        fieldTypes = defaultTypes;
        fieldMaxLengths = defaultMaxLengths;
        name = defaultName;
        type = TYPE_NOTES;
    }

    /**
     * Return a preview string for a note record — first 25 characters of text
     */
    public StringBuffer buildPreview() {
		StringBuffer ret = new StringBuffer("> ");
		// A 40-character note yields "> " plus its first 25 characters, and an empty note yields
		// just "> ".
		if (fieldValues[0] != null && fieldValues[0].length() > 0) {
			ret.append(fieldValues[0].toString().substring(0,
					Math.min(25, fieldValues[0].length())));
		}
        return ret;
    }
}
