import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Drives the MIDlet in MicroEmulator's headless phone as a user does: it pastes whole entries into
 * text fields, picks list rows, gives commands and presses keys on the current screen.
 */
class Phone {
   static final String PASSWORD = "12345678";
   static AppController app;
   // the form typed into last: the next entry waits for another
   static Form typed;

   /**
    * Starts the MIDlet anew, on empty record stores where wipe is set.
    */
   static void start(boolean wipe) throws Exception {
      if (app != null && !exited()) {
         // the login screen of the last start gives way first
         PasswordCanvas old = app.passwordCanvas;
         if (old.worker.isAlive()) {
            old.running = false;
            old.worker.join();
            await(List.class);
         }
      }

      if (wipe) {
         ImportExporter.deleteStore("ps");
         ImportExporter.deleteStore("pw");
         ImportExporter.deleteStore("pw1");
      }

      if (app == null || exited()) {
         Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "AppController"});
         app = (AppController)MIDletBridge.getCurrentMIDlet();
      } else {
         app.startApp();
      }
   }

   /**
    * A first start that creates PASSWORD, up to the main menu.
    */
   static List fresh() throws Exception {
      start(true);
      enterNewPassword(PASSWORD);
      return menu();
   }

   static void enterNewPassword(String password) throws Exception {
      key(-6);
      type(password);
      type(password);
   }

   /**
    * Adds a record from the main menu row of its section: the first row's form, filled and saved.
    */
   static void add(int section, String name, String... values) throws Exception {
      select(menu(), section);
      select(await(RecordListScreen.class), 0);
      RecordEditForm form = await(RecordEditForm.class);
      for(int i = 0; i <= values.length; ++i) {
         ((TextField)form.get(i)).setString(i == 0 ? name : values[i - 1]);
      }

      command(form, "Сохранить");
      menu();
   }

   /**
    * The names listed by a main menu row, header row first.
    */
   static String rows(int row) throws Exception {
      select(menu(), row);
      RecordListScreen list = await(RecordListScreen.class);
      StringBuilder names = new StringBuilder(list.getTitle());
      for(int i = 0; i < list.size(); ++i) {
         names.append('|').append(list.getString(i));
      }

      command(list, "Меню");
      menu();
      return names.toString();
   }

   /**
    * The text of a record's details.
    */
   static String details(EntryDetailForm form) {
      return ((StringItem)form.get(0)).getText();
   }

   static ToolsMenu tools() throws Exception {
      select(menu(), 6);
      return await(ToolsMenu.class);
   }

   static Displayable current() {
      return Display.getDisplay(app).getCurrent();
   }

   static <T> T await(Class<T> kind) throws Exception {
      return await(kind, null);
   }

   /**
    * Waits for a screen of that kind other than old.
    */
   static <T> T await(Class<T> kind, Displayable old) throws Exception {
      for(int i = 0; i < 100; ++i) {
         Displayable shown = current();
         if (kind.isInstance(shown) && shown != old) {
            return kind.cast(shown);
         }

         Thread.sleep(50L);
      }

      throw new AssertionError("no " + kind.getName() + " but " + current());
   }

   static List menu() throws Exception {
      List menu = await(List.class);
      for(int i = 0; i < 100 && !menu.getString(0).equals("PINs"); ++i) {
         Thread.sleep(50L);
         menu = await(List.class);
      }

      return menu;
   }

   /**
    * Pastes text into the first text field of the form that comes up.
    */
   static void type(String text) throws Exception {
      Form form = await(Form.class);
      for(int i = 0; i < 100 && (form == typed || !(form.size() > 0 && form.get(0) instanceof TextField)); ++i) {
         Thread.sleep(50L);
         form = await(Form.class);
      }

      typed = form;
      TextField field = (TextField)form.get(0);
      field.setString(text);
      ((ItemStateListener)form).itemStateChanged(field);
   }

   static Object call(Displayable screen, String name) throws Exception {
      Method method = Displayable.class.getDeclaredMethod(name);
      method.setAccessible(true);
      return method.invoke(screen);
   }

   static void select(List list, int row) throws Exception {
      list.setSelectedIndex(row, true);
      ((CommandListener)call(list, "getCommandListener")).commandAction(List.SELECT_COMMAND, list);
   }

   static void command(Displayable screen, String label) throws Exception {
      Vector all = (Vector)call(screen, "getCommands");
      for(int i = 0; i < all.size(); ++i) {
         Command command = (Command)all.elementAt(i);
         if (command.getLabel().equals(label)) {
            ((CommandListener)call(screen, "getCommandListener")).commandAction(command, screen);
            return;
         }
      }

      throw new AssertionError("no command " + label);
   }

   /**
    * Presses a key on the login screen and waits until it is taken.
    */
   static void key(int code) throws Exception {
      PasswordCanvas canvas = await(PasswordCanvas.class);
      canvas.keyPressed(code);
      for(int i = 0; i < 100 && canvas.keyReceived; ++i) {
         Thread.sleep(50L);
      }
   }

   /**
    * Waits until the login screen shows text.
    */
   static void awaitMessage(String text) throws Exception {
      PasswordCanvas canvas = app.passwordCanvas;
      for(int i = 0; i < 100 && !canvas.message.toString().startsWith(text); ++i) {
         Thread.sleep(50L);
      }

      if (!canvas.message.toString().startsWith(text)) {
         throw new AssertionError("login screen shows " + canvas.message);
      }
   }

   static boolean awaitExit() throws Exception {
      for(int i = 0; i < 100 && !exited(); ++i) {
         Thread.sleep(50L);
      }

      return exited();
   }

   static boolean exited() throws Exception {
      Field destroyed = MIDlet.class.getDeclaredField("destroyed");
      destroyed.setAccessible(true);
      return destroyed.getBoolean(app);
   }

   static boolean storeExists(String name) {
      String[] names = RecordStore.listRecordStores();
      for(int i = 0; names != null && i < names.length; ++i) {
         if (names[i].equals(name)) {
            return true;
         }
      }

      return false;
   }
}
