/*
 * Shows a masked field for numeric password entry. Each change copies the text into the shared
 * static enteredText and sets the controller's inputReady flag, which the PasswordCanvas worker
 * polls before it reads the text in processInput.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;

public class PasswordForm extends Form implements CommandListener, ItemStateListener {
   private TextField input;
   private AppController midlet = null;
   /**
    * Static so that PasswordCanvas can read the latest entry without a reference to the form.
    */
   public static StringBuffer enteredText;

   public PasswordForm(AppController app, String label) {
      super("Пароль");
      this.input = null;
      this.midlet = app;
      // At most 16 characters, digits only, masked.
      this.input = new TextField(label, null, 16, TextField.PASSWORD | TextField.NUMERIC);
      this.append(this.input);
      this.setItemStateListener(this);
      this.setTicker(new Ticker("Пароль: 8-12 знаков"));
   }

   public void commandAction(Command command, Displayable displayable) {
   }

   /**
    * Called by the platform when the field changes; it replaces the text rather than appending to
    * it.
    */
   public void itemStateChanged(Item item) {
      enteredText.setLength(0);
      enteredText.append(this.input.getString());
      this.midlet.inputReady = true;
      this.midlet.onInputChanged();
   }

   static {
      enteredText = new StringBuffer("");
   }
}
