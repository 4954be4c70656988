/*
 * JUnit tests of the registration dialog that MainApp shows before its main window. Each test
 * builds on a trial file from Gui: a fresh install, one dated ten days back, or one 31 days back.
 * Closing the dialog goes through a window-closing event. An installed security manager turns
 * System.exit into a thrown Exit so the ending can be asserted, and the manager and every window
 * are cleared after each test.
 */
package drarovik;

import static drarovik.Gui.*;
import static org.junit.Assert.*;

import java.awt.event.WindowEvent;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.After;
import org.junit.Test;

/** The trial, the password and the dialog's preview, as MainApp starts them. */
public class RegistrationTest {
    // What System.exit throws here instead of ending the test run.
    static class Exit extends SecurityException {
    }

    // Set once MainApp is built: its EXIT_ON_CLOSE asks for the same permission.
    static void trap_exit() {
        System.setSecurityManager(new SecurityManager() {
            // Every other permission check passes, so the code under test runs as it would without
            // a manager.
            public void checkPermission(Permission permission) {
            }

            public void checkExit(int status) {
                throw new Exit();
            }
        });
    }

    @After
    public void release() throws Exception {
        close_all();
        System.setSecurityManager(null);
    }

    static String notice(SharewareView2 dialog) throws Exception {
        // The notice is read as the document's plain text, as in "You have 30 days left".
        Document notice = ((JEditorPane) part(dialog, "jEditorPane1")).getDocument();
        return notice.getText(0, notice.getLength());
    }

    static void close(SharewareView2 dialog) throws Exception {
        // The event is dispatched on the event thread and waited for, so an Exit thrown while
        // handling it reaches the caller wrapped in InvocationTargetException.
        edt(() -> dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING)));
    }

    @Test
    public void fresh_trial_shows_the_notice_then_the_main_window_on_close() throws Exception {
        fresh_install();
        MainApp app = start();
        SharewareView2 dialog = dialog();
        assertTrue(notice(dialog).contains("You have 30 days left"));
        RegApp registration = part(dialog, "_registration");
        assertTrue(registration.getMaster_key().length() >= 5);
        assertEquals(registration.getMaster_key(), ((JTextField) part(dialog, "_key")).getText());
        assertTrue(((JButton) part(dialog, "_continue_trial")).isEnabled());
        assertFalse(app.isVisible());
        trap_exit();
        close(dialog);
        // During a trial, closing the dialog shows the main window and disposes the dialog, so no
        // displayable one is left.
        assertTrue(app.isVisible());
        assertNull(dialog());
    }

    @Test
    public void later_start_counts_the_days_from_the_trial_file() throws Exception {
        trial_started_days_ago(10);
        start();
        // Ten days into a 30-day trial leaves 30 − 10 = 20.
        assertTrue(notice(dialog()).contains("You have 20 days left"));
    }

    @Test
    public void wrong_password_says_so_and_keeps_the_dialog() throws Exception {
        fresh_install();
        MainApp app = start();
        SharewareView2 dialog = dialog();
        JTextField password = part(dialog, "_password");
        edt(() -> password.setText("x"));
        // The message box is modal, so the click is started apart from the test thread and the box
        // is awaited.
        JOptionPane answer = opened_by(((JButton) part(dialog, "_register"))::doClick, JOptionPane.class);
        assertEquals("Password Incorrect. Please try again.", answer.getMessage());
        edt(() -> answer.setValue(JOptionPane.OK_OPTION));
        assertSame(dialog, dialog());
        assertTrue(dialog.isShowing());
        assertFalse(app.isVisible());
        // A RegApp built afterwards still reports isUnlock false.
        assertFalse(new RegApp().isUnlock());
    }

    @Test
    public void expired_trial_rejects_and_ends_the_program() throws Exception {
        trial_started_days_ago(31);
        MainApp app = start();
        SharewareView2 dialog = dialog();
        assertTrue(notice(dialog).contains("trial is over"));
        // After 31 days the trial can no longer be continued.
        assertFalse(((JButton) part(dialog, "_continue_trial")).isEnabled());
        trap_exit();
        try {
            close(dialog);
            fail("closing the dialog let the program go on");
        } catch (InvocationTargetException e) {
            assertTrue(e.getCause() instanceof Exit);
        }
        // Clicked on the test thread, so Exit comes straight out of doClick.
        assertThrows(Exit.class, ((JButton) part(dialog, "_exit"))::doClick);
        assertFalse(app.isVisible());
    }

    @Test
    public void preview_shows_the_labels_in_spanish() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            SharewareView2[] preview = new SharewareView2[1];
            edt(() -> preview[0] = new SharewareView2());
            // Built with no arguments, the preview shows its button labels in Spanish.
            assertEquals("Registrar", ((JButton) part(preview[0], "_register")).getText());
            assertEquals("Salir", ((JButton) part(preview[0], "_exit")).getText());
        } finally {
            // Restoring the default locale keeps any change made while the preview was built from
            // reaching later tests.
            Locale.setDefault(locale);
        }
    }
}
