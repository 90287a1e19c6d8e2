/*
 * Offers the tools menu. The first two rows show the current favorites and extra-safe settings,
 * and the rest are fixed actions. Each selection is dispatched by row index, so the switch cases
 * must stay in step with the append order. The settings rows rewrite config through
 * ConfigStore.storeSettings and then navigate with code 5. Restore and change-password set a
 * ConfigStore state byte only when ImportExporter reports free space. Export, import and their
 * settings open other screens. The memory row reports used and free bytes. Messages appear through
 * showAlert.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class ToolsMenu extends List implements CommandListener {
   private AppController controller = null;
   private Alert alert;
   private Display display;
   int index = 0;
   public List listView = null;
   boolean active = true;
   ConfigStore config = new ConfigStore();
   private final Command backCommand = new Command("Назад", Command.BACK, 2);

   public ToolsMenu(AppController controller) {
      super("", List.IMPLICIT);
      this.controller = controller;
      // The Display comes from the controller and is used only to show alerts over this list.
      this.display = Display.getDisplay(controller);
      if (ConfigStore.isFavorites()) {
         this.append("Избранное: ДА", null);
      } else {
         this.append("Избранное: НЕТ", null);
      }

      // Extra safe is shown as on for any value other than -1.
      if (ConfigStore.getFailedAttempts() != -1) {
         this.append("Экстра сейф: ДА", null);
      } else {
         this.append("Экстра сейф: НЕТ", null);
      }

      this.append("Восстановить БД", null);
      this.append("Сменить пароль", null);
      this.append("Экспорт БД", null);
      this.append("Импорт БД", null);
      this.append("Эксп./Имп. настр.", null);
      this.append("Свободная память", null);
      this.setTitle("Инструменты");
      this.addCommand(this.backCommand);
      this.setCommandListener(this);
   }

   public void commandAction(Command command, Displayable displayable) {
      if (command == this.backCommand) {
         this.clearReferences();
         this.controller.navigate(1);
      } else {
         switch(this.getSelectedIndex()) {
         case 0:
            ConfigStore.storeSettings(!ConfigStore.isFavorites(), true, false, false, (byte)0);
            this.controller.navigate(5);
            break;
         case 1:
            // Extra safe is turned on exactly when getFailedAttempts() reports -1, the state shown as
            // off.
            ConfigStore.storeSettings(!ConfigStore.isFavorites(), false, ConfigStore.getFailedAttempts() == -1, true, (byte)0);
            this.controller.navigate(5);
            break;
         case 2:
            if (ImportExporter.hasSpace()) {
               ImportExporter.open();
               // The restore state is set only when count exceeds 1 + reserved(). With reserved()
               // at 3, a count of 5 sets it and a count of 4 does not. The notice below is shown
               // either way.
               if (ImportExporter.count() > 1 + ImportExporter.reserved()) {
                  ConfigStore.setState((byte)2);
               }

               ImportExporter.close();
               this.showAlert("Восстановление БД начнется при следующем запуске программы");
            } else {
               this.showAlert("Нет свободной памяти для выполнения операции. Пожалуйста, используйте синхронизацию с ПК.");
            }
            break;
         case 3:
            if (ImportExporter.hasSpace()) {
               // State byte 1 is stored here, where restore uses 2.
               ConfigStore.setState((byte)1);
               this.showAlert("Ваш пароль изменится при следующем входе в программу");
            } else {
               this.showAlert("Нет свободной памяти для выполнения операции. Пожалуйста, используйте синхронизацию с ПК.");
            }
            break;
         case 4:
            this.controller.navigate(10);
            break;
         case 5:
            this.controller.navigate(11);
            break;
         case 6:
            this.controller.navigate(9);
            break;
         case 7:
            // Builds a message such as "Занято:1024 байт. Свободно:2048 байт" from the two
            // ImportExporter byte counts.
            StringBuffer buffer = new StringBuffer("");
            buffer.append("Занято:");
            buffer.append(Integer.toString(ImportExporter.usedBytes()));
            buffer.append(" ");
            buffer.append("байт");
            buffer.append(". ");
            buffer.append("Свободно:");
            buffer.append(Integer.toString(ImportExporter.freeBytes()));
            buffer.append(" ");
            buffer.append("байт");
            this.showAlert(buffer.toString());
            buffer = null;
         }
      }

   }

   /**
    * Each call replaces the previous alert with a fresh INFO alert that lasts 3000 ms. Setting an
    * Alert as current returns the display to the screen that was shown before it once the alert
    * times out.
    */
   public void showAlert(String text) {
      this.alert = null;
      this.alert = new Alert("Инфо", null, null, null);
      this.alert.setTimeout(3000);
      this.alert.setString(text);
      this.alert.setType(AlertType.INFO);
      this.display.setCurrent(this.alert);
   }

   /**
    * Drops the config and alert references just before the back command leaves this menu.
    */
   public void clearReferences() {
      this.config = null;
      this.alert = null;
   }
}
