/*
 * JUnit tests that drive the main window through a fresh trial. Before each test the program is
 * started and its student table fetched, and after each test every window is disposed. Rows are
 * added by clicking the add button and filling the new last row on the event thread. Results are
 * checked by comparing the table model's data vector text, as in "[[7, Zoe, 12.0], [3, , ]]". File
 * dialogs are answered with a chosen file or cancelled with null, and grading goes through the
 * AnswerGradeView tab.
 */
package drarovik;

import static drarovik.Gui.*;
import static org.junit.Assert.*;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The main window, behind a fresh trial. */
public class MainAppTest {
    MainApp _app;
    JTable _students;

    @Before
    public void start_the_program() throws Exception {
        _app = start_trial();
        _students = part(_app, "_students");
    }

    @After
    public void close_the_program() throws Exception {
        close_all();
    }

    void add_rows(String[]... rows) throws Exception {
        for (String[] row : rows) {
            click(part(_app, "_add_student"));
            // Read after the click so it names the row just added; a new row has three empty
            // cells.
            int row_idx = _students.getRowCount() - 1;
            edt(() -> {
                for (int column = 0; column < row.length; column++) _students.setValueAt(row[column], row_idx, column);
            });
        }
    }

    void select(int row) throws Exception {
        edt(() -> _students.setRowSelectionInterval(row, row));
    }

    String rows() {
        // Each row prints as its cells in column order, null cells as null and empty strings as
        // nothing.
        return ((DefaultTableModel) _students.getModel()).getDataVector().toString();
    }

    @Test
    public void add_and_remove_rows() throws Exception {
        click(part(_app, "_add_student"));
        click(part(_app, "_add_student"));
        assertEquals("[[, , ], [, , ]]", rows());
        assertTrue(_students.isCellEditable(0, 0) && _students.isCellEditable(0, 1));
        edt(() -> _students.setValueAt("Ann", 1, 1));
        select(0);
        click(part(_app, "_remove_student"));
        assertEquals("[[, Ann, ]]", rows());
        edt(_students::clearSelection);
        // With no row selected, removing does nothing.
        click(part(_app, "_remove_student"));
        assertEquals("[[, Ann, ]]", rows());
    }

    @Test
    public void roster_is_saved_and_loaded() throws Exception {
        add_rows(new String[] {"7", "Zoe", "12.0"}, new String[] {"3", "", ""});
        // Cancelling the open dialog leaves the rows untouched.
        choose_file(part(_app, "_load_roster"), null);
        assertEquals("[[7, Zoe, 12.0], [3, , ]]", rows());
        // a name still being typed when Save Roster is pressed
        edt(() -> {
            _students.editCellAt(1, 1);
            ((JTextField) _students.getEditorComponent()).setText("Adam");
        });
        // A real mouse press moves focus to the button first, and the name still in the cell
        // editor is expected in the saved file.
        press(part(_app, "_save_roster"));
        File roster = new File("roster.dat").getAbsoluteFile();
        // The dialog is already on its way from the press, so the action given is empty and only
        // the chooser is awaited.
        pick_file(opened_by(() -> { }, JFileChooser.class), roster);
        // Emptying the table first makes every row seen after loading come from the file; the
        // grade column comes back null.
        edt(() -> ((DefaultTableModel) _students.getModel()).setRowCount(0));
        choose_file(part(_app, "_load_roster"), roster);
        assertEquals("[[7, Zoe, null], [3, Adam, null]]", rows());
    }

    @Test
    public void sort_ignores_case_and_puts_empty_cells_first() throws Exception {
        add_rows(new String[] {"2", "Bob", "12.0"}, new String[] {"1", "al", null}, new String[] {"3", "", "9.0"});
        JComboBox sort_by = part(_app, "_sort_by");
        edt(() -> sort_by.setSelectedIndex(1));
        // Sorting by name ignores case and puts the empty name first: "", "al", then "Bob".
        assertEquals("[[3, , 9.0], [1, al, null], [2, Bob, 12.0]]", rows());
        edt(() -> sort_by.setSelectedIndex(2));
        // Grades sort as numbers with the null first: 9.0 comes before 12.0, which plain text
        // order would reverse.
        assertEquals("[[1, al, null], [3, , 9.0], [2, Bob, 12.0]]", rows());
    }

    @Test
    public void text_report_lists_the_rows() throws Exception {
        add_rows(new String[] {"7", "Zoe", "12.0"}, new String[] {"3", "Adam", ""});
        click(part(_app, "_make_txt_rpt"));
        String nl = System.getProperty("line.separator");
        // An empty grade still leaves its tab before the line separator.
        assertEquals("ID\tName\tGrade" + nl + "7\tZoe\t12.0" + nl + "3\tAdam\t" + nl, ((JTextArea) part(_app, "_output")).getText());
    }

    @Test
    public void grading_writes_the_max_less_the_points_lost() throws Exception {
        add_rows(new String[] {"1", "Ann", ""}, new String[] {"2", "Ben", ""});
        JTextField max_points = part(_app, "_max_points");
        edt(() -> max_points.setText("20"));
        click(part(_app, "_create_test"));
        JTabbedPane tabs = part(_app, "_tab_display");
        AnswerGradeView grade_view = (AnswerGradeView) tabs.getComponentAt(1);
        edt(() -> tabs.setSelectedIndex(1));
        grade(grade_view, 0, "Ann", "2", "3");
        // Ann loses 2 + 3 = 5 of 20, giving 15.0, and the tabs switch back to the first.
        assertEquals("15.0", _students.getValueAt(0, 2));
        assertEquals(0, tabs.getSelectedIndex());
        grade(grade_view, 1, "Ben", "4");
        // Ben's 16.0 = 20 − 4 shows the points lost were reset after Ann.
        assertEquals("16.0", _students.getValueAt(1, 2));
    }

    void grade(AnswerGradeView grade_view, int row, String name, String... points_lost) throws Exception {
        select(row);
        // Clicking the table with a row selected is what puts that student's name on the grade
        // tab.
        click(_students);
        assertEquals(name, ((JLabel) part(grade_view, "_std_name")).getText());
        JTextField bad_points = part(grade_view, "_bad_points");
        JButton add_bad_answer = part(grade_view, "_add_bad_answer");
        // Each entry is typed and added in one event-thread task, so the handler reads the value
        // just set.
        for (String points : points_lost) edt(() -> {
            bad_points.setText(points);
            add_bad_answer.doClick();
        });
        JButton grade = part(grade_view, "_grade");
        edt(grade::doClick);
    }

    @Test
    public void assignment_is_saved_and_opened() throws Exception {
        add_rows(new String[] {"7", "Zoe", "12.0"}, new String[] {"3", "Adam", "18.5"});
        JTextField max_points = part(_app, "_max_points");
        JTextField test_name = part(_app, "_test_name");
        edt(() -> {
            max_points.setText("20");
            test_name.setText("Quiz 1");
        });
        File assignment = new File("quiz.dat").getAbsoluteFile();
        choose_file(part(_app, "_save_test"), assignment);
        edt(() -> {
            max_points.setText("5");
            test_name.setText("other");
            _students.setValueAt("1.0", 0, 2);
        });
        choose_file(part(_app, "_open_test"), assignment);
        // Opening the saved assignment brings back the roster too, undoing the changed grade.
        assertEquals("[[7, Zoe, 12.0], [3, Adam, 18.5]]", rows());
        assertEquals("20", max_points.getText());
        assertEquals("Quiz 1", test_name.getText());
        JTabbedPane tabs = part(_app, "_tab_display");
        assertTrue(tabs.getComponentAt(1) instanceof AnswerGradeView);
        edt(() -> _students.setValueAt("13.0", 0, 2));
        choose_file(part(_app, "_open_test"), null);
        assertEquals("[[7, Zoe, 13.0], [3, Adam, 18.5]]", rows());
        // A cancelled open keeps the edited grade and adds no third tab.
        assertEquals(2, tabs.getTabCount());
    }
}
