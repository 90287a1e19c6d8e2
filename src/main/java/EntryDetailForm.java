/*
 * Shows one stored record as a form titled with its name, with its description as the only text,
 * and offers back, edit, delete, mark and unmark commands. Edit and delete first call
 * controller.beforeAction before leaving the screen. Delete, mark and unmark each open
 * ImportExporter, act on storage, and close it again. Mark and unmark flip entry.favorite, save
 * the entry with the controller's password bytes, and redraw the text from describe() so the new
 * flag shows without leaving the form.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public class EntryDetailForm extends Form implements CommandListener {
   private final Command backCommand = new Command("Назад", Command.BACK, 1);
   private AppController controller;
   public RecordBase entry = null;
   private StringItem infoItem;
   private Command[] actionCommands = null;
   int lastIndex = -1;

   public EntryDetailForm(AppController controller, RecordBase entry) {
      super(entry.name.toString());
      this.controller = controller;
      this.entry = entry;
      this.actionCommands = new Command[5];
      this.actionCommands[0] = new Command("Изменить", Command.SCREEN, 2);
      this.actionCommands[1] = new Command("Удалить", Command.SCREEN, 2);
      this.actionCommands[2] = new Command("Отметить", Command.SCREEN, 2);
      this.actionCommands[3] = new Command("Снять отметку", Command.SCREEN, 2);
      this.infoItem = new StringItem("", this.entry.describe().toString());
      this.addCommand(this.backCommand);

      for(int i = 0; i < 4; ++i) {
         this.addCommand(this.actionCommands[i]);
      }

      this.setCommandListener(this);
      this.append(this.infoItem);
   }

   public void commandAction(Command command, Displayable displayable) {
      if (command == this.backCommand) {
         // The text item is dropped before control returns to the controller, since this form is
         // being left.
         this.infoItem = null;
         this.controller.navigate(3, null);
      } else if (command == this.actionCommands[0]) {
         this.controller.beforeAction();
         this.controller.navigate(2, this.entry);
      } else if (command == this.actionCommands[1]) {
         this.controller.beforeAction();
         ImportExporter.open();
         // Storage is touched only for a positive recordId. For an id of 0 or below nothing is
         // deleted, but open, close and navigation still run.
         if (this.entry.recordId > 0) {
            ImportExporter.deleteEntry(this.entry.recordId);
         }

         ImportExporter.close();
         this.controller.navigate(3);
      } else if (command == this.actionCommands[2]) {
         // Marking an entry that is already a favorite does nothing, so no extra save is made.
         // Unmarking below likewise acts only while favorite is true.
         if (!this.entry.favorite) {
            ImportExporter.open();
            this.entry.favorite = true;
            ImportExporter.saveEntry(this.entry, this.controller.passwordBytes);
            // The text is rebuilt after saving and before closing storage, so the form shows the
            // state that was just written.
            this.infoItem.setText(this.entry.describe().toString());
            ImportExporter.close();
         }
      } else if (command == this.actionCommands[3] && this.entry.favorite) {
         ImportExporter.open();
         this.entry.favorite = false;
         ImportExporter.saveEntry(this.entry, this.controller.passwordBytes);
         this.infoItem.setText(this.entry.describe().toString());
         ImportExporter.close();
      }

   }
}
