/*
 * Drives the record screens through the Phone helper and checks per-section lists sorted by name,
 * empty new-entry forms, viewing, editing, deleting, marking favourites, encrypted storage across
 * a restart and the memory alert. Phone.rows(n) joins a list's title and rows with "|", and each
 * section list starts with the new-item row, so stored records begin at row 1. Every test first
 * calls Phone.fresh() and then adds its own records.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class RecordsTest {
   /**
    * Goes from the main menu to a section and a row and returns the details form that opens; for
    * example open(0, 2) in the first test skips the new-item row and bank, so it opens visa.
    */
   static EntryDetailForm open(int section, int row) throws Exception {
      Phone.select(Phone.menu(), section);
      Phone.select(Phone.await(RecordListScreen.class), row);
      return Phone.await(EntryDetailForm.class);
   }

   @Test
   public void eachSectionListsItsOwnRecordsSortedByName() throws Exception {
      Phone.fresh();
      Phone.add(0, "visa", "1234");
      Phone.add(0, "bank", "5678");
      Phone.add(1, "Ann", "Street 1", "123", "456", "ann@example.org", "friend");
      Phone.add(2, "mail", "me", "pass");
      Phone.add(3, "todo", "milk");
      // visa was added before bank yet is listed after it, which shows the rows are sorted by name
      // rather than by insertion.
      assertEquals("PINs| [нов. пункт]|bank|visa", Phone.rows(0));
      assertEquals("Контакты| [нов. пункт]|Ann", Phone.rows(1));
      assertEquals("Пароли| [нов. пункт]|mail", Phone.rows(2));
      assertEquals("Заметки| [нов. пункт]|todo", Phone.rows(3));
      assertEquals(" PIN:\n1234\nПоказ в избранном: НЕТ\n", Phone.details(open(0, 2)));
   }

   @Test
   public void theFirstRowOpensAnEmptyFormOfItsKind() throws Exception {
      Phone.fresh();
      Phone.add(0, "visa", "1234");
      Phone.select(Phone.menu(), 0);
      Phone.select(Phone.await(RecordListScreen.class), 0);
      RecordEditForm form = Phone.await(RecordEditForm.class);
      assertEquals("PINs", form.getTitle());
      // The PIN form holds three items; item 1 is the PIN field, which starts empty, accepts
      // digits only and at most 12 of them.
      assertEquals(3, form.size());
      TextField pin = (TextField)form.get(1);
      assertEquals(" PIN", pin.getLabel());
      assertEquals("", pin.getString());
      assertEquals(TextField.NUMERIC, pin.getConstraints());
      assertEquals(12, pin.getMaxSize());
   }

   @Test
   public void detailsEditAndDelete() throws Exception {
      Phone.fresh();
      Phone.add(2, "mail", "me", "pass");
      Phone.command(open(2, 1), "Изменить");
      RecordEditForm form = Phone.await(RecordEditForm.class);
      assertEquals("me", ((TextField)form.get(1)).getString());
      ((TextField)form.get(2)).setString("changed");
      Phone.command(form, "Сохранить");
      EntryDetailForm details = open(2, 1);
      assertEquals(" Логин:\nme\n Пароль:\nchanged\nПоказ в избранном: НЕТ\n", Phone.details(details));
      Phone.command(details, "Удалить");
      Phone.command(Phone.await(RecordListScreen.class), "Меню");
      // After the delete only the new-item row is left in the section.
      assertEquals("Пароли| [нов. пункт]", Phone.rows(2));
   }

   @Test
   public void markedRecordsOfEverySectionAreFavourites() throws Exception {
      Phone.fresh();
      Phone.add(0, "visa", "1234");
      Phone.add(3, "todo", "milk");
      Phone.add(3, "other", "bread");
      EntryDetailForm details = open(0, 1);
      Phone.command(details, "Отметить");
      assertTrue(Phone.details(details).endsWith("ДА\n"));
      Phone.command(details, "Назад");
      Phone.command(Phone.await(RecordListScreen.class), "Меню");
      details = open(3, 2);
      Phone.command(details, "Отметить");
      Phone.command(details, "Назад");
      Phone.command(Phone.await(RecordListScreen.class), "Меню");
      assertEquals("* Избранное *|* Избранное *|todo|visa", Phone.rows(4));
      details = open(4, 1);
      Phone.command(details, "Снять отметку");
      assertTrue(Phone.details(details).endsWith("НЕТ\n"));
      Phone.command(details, "Назад");
      Phone.command(Phone.await(RecordListScreen.class), "Меню");
      assertEquals("* Избранное *|* Избранное *|visa", Phone.rows(4));
   }

   @Test
   public void recordsStayAfterARestartAndAreStoredEncrypted() throws Exception {
      Phone.fresh();
      Phone.add(3, "todo", "secret milk");
      Phone.start(false);
      Phone.type(Phone.PASSWORD);
      assertEquals("Заметки| [нов. пункт]|todo", Phone.rows(3));
      RecordStore store = RecordStore.openRecordStore("pw", false);
      // ISO-8859-1 maps each stored byte to one char, so the contains checks look at the raw bytes
      // of record 1 in the pw store.
      String stored = new String(store.getRecord(1), "ISO-8859-1");
      store.closeRecordStore();
      assertFalse(stored.contains("todo"));
      assertFalse(stored.contains("milk"));
   }

   @Test
   public void memoryStatusShowsUsedAndFreeBytes() throws Exception {
      Phone.fresh();
      Phone.add(3, "todo", "milk");
      Phone.select(Phone.tools(), 7);
      Alert alert = Phone.await(Alert.class);
      assertTrue(ImportExporter.usedBytes() > 0);
      // The pattern takes the used count exactly as usedBytes computes it and any positive free
      // count without a leading zero.
      assertTrue(alert.getString(), alert.getString().matches("Занято:" + ImportExporter.usedBytes() + " байт. Свободно:[1-9][0-9]* байт"));
   }
}
