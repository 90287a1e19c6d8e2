/*
 * Runs export and import against the SyncServer program started as a separate process, checking
 * the status texts, the records brought back with the printed secret code, and the failures for a
 * bad e-mail, an unreachable server and a silent one. The helpers go through the tools menu, wait
 * on the export or import screen's own finished flag, then leave back to the main menu so the next
 * step starts from there.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SyncTest {
   static Process server;
   static BufferedReader output;
   static String address;

   @BeforeClass
   public static void startServer() throws Exception {
      // Binding port 0 gets a free port from the system; it is released straight away so the
      // server process can bind it.
      ServerSocket socket = new ServerSocket(0);
      int port = socket.getLocalPort();
      socket.close();
      address = "http://localhost:" + port + "/";
      String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
      // The java launcher runs the single source file directly; stderr is merged into the same
      // stream so startup errors also reach output.
      server = new ProcessBuilder(java, "stubs/sync-server/SyncServer.java", "" + port).redirectErrorStream(true).start();
      output = new BufferedReader(new InputStreamReader(server.getInputStream()));
      // Blocks until the server prints its first line, which it does after it starts listening, so
      // no test connects too early.
      output.readLine();
   }

   @AfterClass
   public static void stopServer() {
      server.destroy();
   }

   static void settings(String email, String serverAddress) throws Exception {
      Phone.select(Phone.tools(), 6);
      SettingsForm settings = Phone.await(SettingsForm.class);
      ((TextField)settings.get(0)).setString(email);
      ((TextField)settings.get(1)).setString(serverAddress);
      // MIDP does not notify an item listener for a programmatic setString, so the change is
      // passed to the form by hand.
      settings.itemStateChanged(settings.get(0));
      Phone.command(settings, "Назад");
      Phone.command(Phone.await(ToolsMenu.class), "Назад");
      Phone.menu();
   }

   static String export() throws Exception {
      Phone.select(Phone.tools(), 4);
      ExportCanvas canvas = Phone.await(ExportCanvas.class);
      // Polls at most 100 times 50 ms, five seconds, then reads the status whether or not the
      // export has finished.
      for(int i = 0; i < 100 && !canvas.finished; ++i) {
         Thread.sleep(50L);
      }

      canvas.updateStatus();
      canvas.keyPressed(-6);
      Phone.command(Phone.await(ToolsMenu.class), "Назад");
      Phone.menu();
      return canvas.statusText.toString();
   }

   static ImportScreen startImport(int deleteRow, String code) throws Exception {
      Phone.select(Phone.tools(), 5);
      // deleteRow picks the answer on the confirm screen before the code is typed.
      Phone.select(Phone.await(DeleteDbConfirm.class), deleteRow);
      Phone.type(code);
      return Phone.await(ImportScreen.class);
   }

   /**
    * Waits for the import's end and leaves its screen; the text it shows.
    */
   static String finish(ImportScreen screen) throws Exception {
      for(int i = 0; i < 100 && !screen.done; ++i) {
         Thread.sleep(50L);
      }

      screen.updateStatusText();
      screen.keyPressed(-6);
      Phone.command(Phone.await(ToolsMenu.class), "Назад");
      Phone.menu();
      return screen.statusText.toString();
   }

   static String importWith(int deleteRow, String code) throws Exception {
      return finish(startImport(deleteRow, code));
   }

   @Test
   public void exportedRecordsImportWithThePrintedCode() throws Exception {
      Phone.fresh();
      settings("user@example.org", address);
      Phone.add(3, "todo", "milk");
      Phone.add(0, "bank", "1234");
      assertEquals("Операция завершена успешно ", export());
      String line = output.readLine();
      // The server prints a line ending in the secret code after its last space.
      String code = line.substring(line.lastIndexOf(' ') + 1);
      Phone.fresh();
      settings("user@example.org", address);
      assertEquals("Операция завершена успешно ", importWith(1, code));
      assertEquals("PINs| [нов. пункт]|bank", Phone.rows(0));
      assertEquals("Заметки| [нов. пункт]|todo", Phone.rows(3));
      importWith(0, code);
      assertEquals("Заметки| [нов. пункт]|todo|todo", Phone.rows(3));
      // A wrong code makes the server answer status 1.
      assertTrue(importWith(1, "1").startsWith("Неверный секретный код"));
   }

   @Test
   public void anEmailWithoutAtIsRefused() throws Exception {
      Phone.fresh();
      settings("user", address);
      assertTrue(export().startsWith("Неверный или неполный адрес e-mail"));
   }

   @Test
   public void aServerThatIsNotRunningGivesTheErrorText() throws Exception {
      Phone.fresh();
      settings("user@example.org", "http://localhost:1/");
      assertTrue(export().startsWith("Ошибка"));
      assertTrue(importWith(0, "1").startsWith("Ошибка"));
   }

   @Test
   public void importShowsItsWaitTextWhileTheServerHasNotAnswered() throws Exception {
      // The socket accepts connections but never answers, so the import stays waiting for the
      // server.
      ServerSocket silent = new ServerSocket(0);
      Phone.fresh();
      settings("user@example.org", "http://localhost:" + silent.getLocalPort() + "/");
      ImportScreen screen = startImport(0, "1");
      screen.paint(Image.createImage(128, 128).getGraphics());
      assertFalse(screen.done);
      assertTrue(screen.statusText.toString().startsWith("Получение данных с сервера"));
      // Closing it lets the pending request end, so finish returns within its poll.
      silent.close();
      finish(screen);
   }
}
