/*
 * Runs the MIDlet's screens. startApp shows the login canvas. navigate stores a screen number and
 * an optional record in fields, then starts a new thread whose run builds that screen and makes it
 * current. The main menu built for screen 1 reports to commandAction. It sets the static mode,
 * searchActive and favoritesOnly that the record list reads, then navigates to screen 3 or to
 * another screen.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet. It opens on the login screen and builds every other screen by its number on a
 * thread of its own.
 */
public class AppController extends MIDlet implements Runnable, CommandListener {
   // What RecordListScreen lists: the records of one RecordBase.TYPE_*, the search results or the
   // favourites.
   public static int mode = RecordBase.TYPE_PASSWORDS;
   /**
    * Every pick of rows 0 to 4 in the main menu sets this back to false.
    */
   public static boolean searchActive = false;
   /**
    * True only after main menu row 4; rows 0 to 3 clear it.
    */
   public static boolean favoritesOnly = false;
   // Main menu rows 0 to 3 open the list of these types, rows 5 to 7 these screens.
   private static final int[] menuTypes = new int[]{RecordBase.TYPE_PINS, RecordBase.TYPE_CONTACTS, RecordBase.TYPE_PASSWORDS, RecordBase.TYPE_NOTES};
   /**
    * Indexed by row - 5: row 5 gives screen 7 (SearchForm), row 6 gives 5 (ToolsMenu) and row 7
    * gives 8 (HelpMenu).
    */
   private static final int[] menuScreens = new int[]{7, 5, 8};
   public boolean inputReady = false;
   public int helpPage = 0;
   // The password of this login, the key of the records.
   public byte[] passwordBytes = null;
   private Display display;
   /**
    * Replaced on each startApp, and onInputChanged returns to the one made last. Package access
    * lets the test driver stop its worker and read its message.
    */
   PasswordCanvas passwordCanvas;
   /**
    * Written by navigate and read by run on the new thread, because run takes no arguments.
    */
   private int nextScreen;
   private RecordBase nextRecord;

   protected void startApp() {
      this.display = Display.getDisplay(this);
      // Each start builds a fresh canvas, so nothing typed before a restart carries over.
      this.passwordCanvas = new PasswordCanvas(this);
      this.display.setCurrent(this.passwordCanvas);
   }

   protected void pauseApp() {
   }

   public void destroyApp(boolean unconditional) {
      this.notifyDestroyed();
   }

   public void requestInput(String prompt) {
      this.display.setCurrent(new PasswordForm(this, prompt));
   }

   public void onInputChanged() {
      // Shows the same canvas instance again, not a new one, so the login state it holds is kept.
      this.display.setCurrent(this.passwordCanvas);
   }

   public void beforeAction() {
      this.showText(AppResources.sectionTitles[10]);
   }

   void showText(String text) {
      this.display.setCurrent(new Form(text));
   }

   public void showScreen(int screen) {
      this.navigate(screen, null);
   }

   public void navigate(int screen) {
      this.navigate(screen, null);
   }

   public void navigate(int screen, RecordBase record) {
      // Both fields must be set before the thread starts, because run reads them and not
      // parameters.
      this.nextScreen = screen;
      this.nextRecord = record;
      (new Thread(this)).start();
   }

   /**
    * Builds the screen that navigate asked for and makes it current.
    */
   public void run() {
      Displayable next = null;
      switch(this.nextScreen) {
      case 1:
         List menu = new List(AppResources.appTitle, List.IMPLICIT);
         // Nine rows, sectionTitles 0 to 8. commandAction maps them by index, and row 8 exits.
         for(int i = 0; i < 9; ++i) {
            menu.append(AppResources.sectionTitles[i], null);
         }
         menu.setCommandListener(this);
         next = menu;
         break;
      case 2:
         next = new RecordEditForm(this, this.nextRecord);
         break;
      case 3:
         next = new RecordListScreen(this);
         break;
      case 4:
         next = new EntryDetailForm(this, this.nextRecord);
         break;
      case 5:
         next = new ToolsMenu(this);
         break;
      case 6:
         next = new HelpForm(this);
         break;
      case 7:
         next = new SearchForm(this);
         break;
      case 8:
         next = new HelpMenu(this);
         break;
      case 9:
         next = new SettingsForm(this);
         break;
      case 10:
         next = new ExportCanvas(this);
         break;
      case 11:
         next = new DeleteDbConfirm(this);
         break;
      case 12:
         next = new PasswordPromptForm(this);
         break;
      case 13:
         next = new ImportScreen(this);
      }
      this.display.setCurrent(next);
   }

   /**
    * The main menu.
    */
   public void commandAction(Command command, Displayable displayable) {
      // Only the list built in run for screen 1 gets this listener, so the cast holds.
      int row = ((List)displayable).getSelectedIndex();
      if (row < 5) {
         if (row < 4) {
            // Row 4 leaves mode as it was and only sets favoritesOnly.
            mode = menuTypes[row];
         }
         searchActive = false;
         favoritesOnly = row == 4;
         this.navigate(3);
      } else if (row < 8) {
         this.navigate(menuScreens[row - 5]);
      } else {
         // Shows sectionTitles[9] as a plain form before destroyApp ends the MIDlet.
         this.showText(AppResources.sectionTitles[9]);
         this.destroyApp(true);
      }
   }
}
