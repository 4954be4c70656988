package drarovik;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/** Drives the program's windows from a test as a user would. Tests run in a folder under the build folder. */
class Gui {
    static void edt(Runnable action) throws Exception {
        SwingUtilities.invokeAndWait(action);
    }

    @SuppressWarnings("unchecked")
    static <T> T part(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    // The program as it ships: the fresh IOholder.dat and no trial file.
    static void fresh_install() throws Exception {
        Files.copy(Paths.get(System.getProperty("basedir"), "src/main/dist/IOholder.dat"), Paths.get("IOholder.dat"), StandardCopyOption.REPLACE_EXISTING);
        Files.deleteIfExists(Paths.get("DataClassReg.dat"));
    }

    // A trial that began the given days ago, written the way RegApp writes DataClassReg.dat.
    static void trial_started_days_ago(int days) throws Exception {
        fresh_install();
        new RegApp();
        ObjectInputStream in = new ObjectInputStream(new FileInputStream("IOholder.dat"));
        in.readUTF();
        int code = in.readInt();
        in.close();
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("DataClassReg.dat"));
        out.writeLong(0);
        out.writeLong(0);
        out.writeDouble((double) (System.currentTimeMillis() - days * 86400000L - 3600000L) / code);
        out.writeUTF("");
        for (int i = 0; i < 4; i++) out.writeLong(0);
        out.close();
    }

    // Starts the program as MainApp.main does.
    static MainApp start() throws Exception {
        MainApp[] app = new MainApp[1];
        edt(() -> {
            app[0] = new MainApp(new DataProvider());
            app[0].start_app();
        });
        return app[0];
    }

    static SharewareView2 dialog() {
        for (Frame frame : Frame.getFrames())
            if (frame instanceof SharewareView2 && frame.isDisplayable()) return (SharewareView2) frame;
        return null;
    }

    // A fresh trial, continued to the main window.
    static MainApp start_trial() throws Exception {
        fresh_install();
        MainApp app = start();
        JButton continue_trial = part(dialog(), "_continue_trial");
        edt(continue_trial::doClick);
        return app;
    }

    // MainApp's buttons and table answer mouse clicks.
    static Runnable clicking(Component target) {
        return () -> target.dispatchEvent(new MouseEvent(target, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false, MouseEvent.BUTTON1));
    }

    static void click(Component target) throws Exception {
        edt(clicking(target));
    }

    // Runs an action that opens a modal window, and returns the part of the given type once it shows.
    static <T extends Component> T opened_by(Runnable action, Class<T> type) throws Exception {
        SwingUtilities.invokeLater(action);
        for (int tries = 0; tries < 100; tries++) {
            Thread.sleep(50);
            for (Window window : Window.getWindows()) {
                T found = window.isShowing() ? find(window, type) : null;
                if (found != null) return found;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " opened");
    }

    static <T extends Component> T find(Container container, Class<T> type) {
        for (Component child : container.getComponents()) {
            if (type.isInstance(child)) return type.cast(child);
            T found = child instanceof Container ? find((Container) child, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    // Presses and releases the mouse on a part as a user does, so that focus moves to it first.
    static void press(Component target) throws Exception {
        Point at = target.getLocationOnScreen();
        Robot user = new Robot();
        user.mouseMove(at.x + target.getWidth() / 2, at.y + target.getHeight() / 2);
        user.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        user.delay(150);
        user.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
    }

    // Clicks a button that asks for a file, and picks the given one, or cancels when it is null.
    static void choose_file(Component button, File file) throws Exception {
        pick_file(opened_by(clicking(button), JFileChooser.class), file);
    }

    static void pick_file(JFileChooser chooser, File file) throws Exception {
        edt(() -> {
            chooser.setSelectedFile(file);
            if (file == null) chooser.cancelSelection();
            else chooser.approveSelection();
        });
        edt(() -> { });
    }

    static void close_all() throws Exception {
        edt(() -> {
            for (Window window : Window.getWindows()) window.dispose();
        });
    }
}
