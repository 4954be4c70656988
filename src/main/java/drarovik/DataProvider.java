package drarovik;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;

/**
 * Holds the roster and the assignment that MainApp shows, and writes them to or reads them from
 * a file the user picks, with object streams. Cancelling the file chooser changes nothing.
 */
public class DataProvider {
    private String[][] _student_data = new String[0][];
    private TestData _test_data;

    public String[][] getStudent_data() {
        return _student_data;
    }

    public void setStudent_data(String[][] student_data) {
        _student_data = student_data;
    }

    public TestData getTest_data() {
        return _test_data;
    }

    public void setTest_data(TestData test_data) {
        _test_data = test_data;
    }

    public void save_roster_file_asking_user() {
        File file = ask_user_for_file(true);
        if (file == null) return;
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(_student_data);
            out.close();
        } catch (FileNotFoundException error) {
            error.printStackTrace();
        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    public void get_roster_file_from_user() {
        File file = ask_user_for_file(false);
        if (file == null) return;
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            _student_data = (String[][]) in.readObject();
            in.close();
        } catch (IOException error) {
            error.printStackTrace();
        } catch (ClassNotFoundException error) {
            error.printStackTrace();
        }
    }

    public void save_test_file_asking_user() {
        File file = ask_user_for_file(true);
        if (file == null) return;
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeUTF(_test_data.get_max_points());
            out.writeUTF(_test_data.get_name());
            out.writeObject(_test_data.get_test_data());
            out.close();
        } catch (FileNotFoundException error) {
            error.printStackTrace();
        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    public void get_test_file_from_user() {
        File file = ask_user_for_file(false);
        if (file == null) return;
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            String max_points = in.readUTF();
            String name = in.readUTF();
            _test_data = new TestData(max_points, name, (String[][]) in.readObject());
            in.close();
        } catch (IOException error) {
            error.printStackTrace();
        } catch (ClassNotFoundException error) {
            error.printStackTrace();
        }
    }

    // The file the user picks in a save or open dialog, or null when the dialog is cancelled.
    private File ask_user_for_file(boolean save) {
        JFileChooser chooser = new JFileChooser();
        int answer = save ? chooser.showSaveDialog(null) : chooser.showOpenDialog(null);
        return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }
}
