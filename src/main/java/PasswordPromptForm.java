/*
 * Asks for a numeric code of at most 12 digits and waits for it on a background thread. The thread
 * polls pending every 100 ms. Either the first change to the field or the Cancel command clears
 * pending. Cancel also sets confirmed, which sends control to code 5. Otherwise the field's text
 * is stored in ImportExporter.secretCode and control goes to code 13.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

public class PasswordPromptForm extends Form implements CommandListener, ItemStateListener {
   private AppController controller = null;
   TextField passwordField = null;
   Thread loader = null;
   /**
    * Loop flag for the loader. Cleared by the first field change or by Cancel.
    */
   boolean pending = true;
   /**
    * Picks the loader's branch once pending is cleared: true after Cancel, false after input.
    */
   boolean confirmed = false;
   private final Command cancelCommand = new Command("Отмена", Command.EXIT, 1);

   public PasswordPromptForm(AppController controller) {
      super("Пароль");
      this.controller = controller;
      // Input is limited to 12 characters.
      this.passwordField = new TextField("Пожалуйста, введите Ваш секретный код", null, 12, TextField.NUMERIC);
      this.append(this.passwordField);
      this.setItemStateListener(this);
      this.addCommand(this.cancelCommand);
      this.setCommandListener(this);
      this.loader = new Thread() {
         public void run() {
            while(PasswordPromptForm.this.pending) {
               try {
                  Thread.sleep(100L);
               } catch (Exception e) {
               }
            }

            if (PasswordPromptForm.this.confirmed) {
               controller.navigate(5);
            } else {
               // The field is read when the thread next wakes, up to 100 ms after the change, so
               // it holds whatever had been typed by then.
               ImportExporter.secretCode = PasswordPromptForm.this.passwordField.getString();
               controller.navigate(13);
            }
         }
      };
      this.loader.start();
   }

   public void commandAction(Command command, Displayable displayable) {
      if (command == this.cancelCommand) {
         this.confirmed = true;
         this.pending = false;
      }

   }

   public void itemStateChanged(Item item) {
      this.pending = false;
      // The listener is removed so that only the first change ends the wait.
      this.setItemStateListener(null);
   }
}
