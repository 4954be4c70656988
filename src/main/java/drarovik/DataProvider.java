package drarovik;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;

/**
 * Holds the roster and the assignment that MainApp shows, and writes them to or reads them from
 * a file the user picks, with object streams. Cancelling the file chooser changes nothing, and
 * reading tells whether a file was read.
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
        try {
            ObjectOutputStream out = file_to_save();
            if (out == null) return;
            out.writeObject(_student_data);
            out.close();
        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    public boolean get_roster_file_from_user() {
        try {
            ObjectInputStream in = file_to_open();
            if (in == null) return false;
            _student_data = (String[][]) in.readObject();
            in.close();
            return true;
        } catch (IOException | ClassNotFoundException error) {
            error.printStackTrace();
        }
        return false;
    }

    public void save_test_file_asking_user() {
        try {
            ObjectOutputStream out = file_to_save();
            if (out == null) return;
            out.writeUTF(_test_data.get_max_points());
            out.writeUTF(_test_data.get_name());
            out.writeObject(_test_data.get_test_data());
            out.close();
        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    public boolean get_test_file_from_user() {
        try {
            ObjectInputStream in = file_to_open();
            if (in == null) return false;
            String max_points = in.readUTF();
            String name = in.readUTF();
            _test_data = new TestData(max_points, name, (String[][]) in.readObject());
            in.close();
            return true;
        } catch (IOException | ClassNotFoundException error) {
            error.printStackTrace();
        }
        return false;
    }

    // A stream to the file the user picks in a save dialog, or null when the dialog is cancelled.
    private ObjectOutputStream file_to_save() throws IOException {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) return null;
        return new ObjectOutputStream(new FileOutputStream(chooser.getSelectedFile()));
    }

    // A stream from the file the user picks in an open dialog, or null when the dialog is cancelled.
    private ObjectInputStream file_to_open() throws IOException {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(null) != JFileChooser.APPROVE_OPTION) return null;
        return new ObjectInputStream(new FileInputStream(chooser.getSelectedFile()));
    }
}
