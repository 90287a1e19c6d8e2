/*
 * Builds the list of stored records for the current AppController.mode. Slot 0 of items holds a
 * blank record of that mode's type, and list row 0 is a header. Matching records from
 * ImportExporter are gathered into slots 1..itemCount and sorted by name through the order index
 * array. They are then appended in that order, so list row k always maps to items[order[k]].
 * Selecting row 0 in normal mode opens the blank record with code 2, other rows open their record
 * with code 4, and the menu command leaves with code 1.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class RecordListScreen extends List implements CommandListener {
   private AppController controller = null;
   /**
    * Slot 0 is the blank template record. Slots 1..itemCount are matched records in storage order.
    */
   RecordBase[] items = null;
   /**
    * Maps list row positions to items slots. Only entries from 1 upward are reordered by the sort.
    */
   int[] order = null;
   Thread loader = null;
   int itemCount = 0;
   public List listView = null;
   private final Command menuCommand = new Command("Меню", Command.EXIT, 1);
   public boolean navigating = true;

   public RecordListScreen(AppController controller) {
      super("", List.IMPLICIT);
      this.controller = controller;
      this.listView = this;
      ImportExporter.open();
      int count = ImportExporter.count();
      this.items = new RecordBase[count];
      this.order = new int[count];
      switch(AppController.mode) {
      case RecordBase.TYPE_PASSWORDS:
         this.items[this.itemCount] = new LoginPasswordEntry();
         break;
      case RecordBase.TYPE_PINS:
         this.items[this.itemCount] = new NoteEntry();
         break;
      case RecordBase.TYPE_CONTACTS:
         this.items[this.itemCount] = new ContactRecord();
         break;
      case RecordBase.TYPE_NOTES:
         this.items[this.itemCount] = new NoteRecord();
      }

      // The blank record gets its fields prepared so it can be handed straight to the editor from
      // row 0.
      this.items[this.itemCount].prepareFields();
      if (AppController.searchActive) {
         this.append("* Найдено: *", null);
      } else if (AppController.favoritesOnly) {
         this.append("* Избранное *", null);
      } else {
         this.append(" [нов. пункт]", null);
      }

      if (AppController.searchActive) {
         this.setTitle("Рез-ты поиска");
      } else if (AppController.favoritesOnly) {
         this.setTitle("* Избранное *");
      } else {
         this.setTitle(this.items[this.itemCount].getTitle());
      }

      this.order[0] = 0;
      int j;
      if (count > 0) {
         // Storage indexes start at 1 here. Each match fills the next free slot, so items stays
         // dense and order starts as the identity.
         for(int i = 1; i < count; ++i) {
            if (ImportExporter.matches(i, AppController.mode, controller.passwordBytes, AppController.searchActive, SearchForm.searchText.toString(), AppController.favoritesOnly)) {
               ++this.itemCount;
               this.items[this.itemCount] = ImportExporter.next();
               this.order[this.itemCount] = this.itemCount;
            }
         }

         ImportExporter.close();

         // bubble sort of the entries (index 0 excluded) by name
         boolean swapped;
         // Bubble sort over positions 1..itemCount, comparing names with String.compareTo, which
         // is case-sensitive and by code unit. For names "b" and "a" in slots 1 and 2, order goes
         // from [0,1,2] to [0,2,1]. Row 0 never moves.
         do {
            swapped = false;

            for(j = 1; j < this.itemCount; ++j) {
               if (this.items[this.order[j]].name.toString().compareTo(this.items[this.order[j + 1]].name.toString()) > 0) {
                  int tmp = this.order[j];
                  this.order[j] = this.order[j + 1];
                  this.order[j + 1] = tmp;
                  swapped = true;
               }
            }
         } while(swapped);

         for(j = 1; j <= this.itemCount; ++j) {
            this.append(this.items[this.order[j]].name.toString(), null);
         }
      }

      this.addCommand(this.menuCommand);
      this.loader = new Thread() {
         public void run() {
         }
      };
      this.setCommandListener(this);
      this.loader.start();
   }

   public void commandAction(Command command, Displayable displayable) {
      if (command == this.menuCommand) {
         this.navigating = false;
         this.controller.navigate(1);
      } else if (this.getSelectedIndex() == 0) {
         // During a search or the favorites view, row 0 is only a label, so selecting it does
         // nothing.
         if (!AppController.searchActive && !AppController.favoritesOnly) {
            this.navigating = false;
            this.controller.navigate(2, this.items[this.order[this.getSelectedIndex()]]);
         }
      } else {
         // The selected row is turned back into a record through order, matching the sorted append
         // above.
         this.controller.navigate(4, this.items[this.order[this.getSelectedIndex()]]);
      }

   }
}
