/*
 * Builds the Swing main window of a grading tool: a roster table of ID, Name and Grade rows, with
 * buttons to add, remove, sort, load and save rows, print a tab-separated report, and create, save
 * or open a test that has a maximum score and a name. The DataProvider calls do the loading and
 * saving. Each load copies DataProvider data into the table model, and each save first copies the
 * table rows back out into a String[][]. Creating or opening a test adds an AnswerGradeView tab,
 * which reports through on_new_grade to fill in the selected row's grade. The frame is shown from
 * start_app when RegApp reports unlocked, or from registration_closed when it is unlocked or in
 * trial.
 */
package drarovik;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * Acts as the GradeListener for the grade views it creates and as the RegistrationListener passed
 * to SharewareView2.
 */
public class MainApp extends javax.swing.JFrame implements GradeListener, RegistrationListener {
    /**
     * The newest grade view. It stays null until create_grade_tab succeeds, and
     * _studentsMouseClicked checks for that before forwarding a name.
     */
    AnswerGradeView _input_bad_points;
    /**
     * Supplies the initial rows in initComponents and holds the roster and test data that the load
     * and save handlers exchange with the table.
     */
    private DataProvider _dp;
    /**
     * A single comparator reused for every sort; only its column index changes when the sort
     * choice changes.
     */
    private ScoresComparator _scores_comp;

    public class ScoresComparator implements Comparator {
        /**
         * The column to compare: 0 ID, 1 Name, 2 Grade. These match the table columns and the
         * order of the sort-by combo box entries.
         */
        private int _sort_by_idx;

        // Compares two rows by the selected column, ignoring case; null cells sort first.
        // Grades compare as numbers, and a grade that holds no number sorts before them.
          public int compare(Object o1, Object o2) {
            // With the Grade column, rows "9" and "10" order 9 before 10 numerically, where text
            // order would put "10" first. "9" and "9.0" parse equal, so the text comparison
            // decides and "9" comes first. An empty grade parses to negative infinity and sorts
            // before both, and two such grades fall back to text order.
            int ret_code = 0;
            if (((String[]) o1)[_sort_by_idx] == null && ((String[]) o2)[_sort_by_idx] == null)
                ret_code = 0;
            else if (((String[]) o1)[_sort_by_idx] == null)
                ret_code = -1;
            else if (((String[]) o2)[_sort_by_idx] == null)
                ret_code = 1;
            else if (_sort_by_idx == 2 && Float.compare(grade_of(o1), grade_of(o2)) != 0)
                ret_code = Float.compare(grade_of(o1), grade_of(o2));
            else
                ret_code = ((String[]) o1)[_sort_by_idx].compareToIgnoreCase(((String[]) o2)[_sort_by_idx]);
            return ret_code;
        }

        /**
         * Always reads column 2, whatever the sort index. It is only called when sorting by grade,
         * after both null cells are ruled out, so parseFloat never receives null here.
         */
        private float grade_of(Object row) {
            try {
                return Float.parseFloat(((String[]) row)[2]);
            } catch (NumberFormatException not_a_number) {
                // Text that is not a number, such as "" from a freshly added row, is ranked below
                // every real grade.
                return Float.NEGATIVE_INFINITY;
            }
        }

        public int getSort_by_idx() {
            return _sort_by_idx;
        }

        public void setSort_by_idx(int sort_by_idx) {
            _sort_by_idx = sort_by_idx;
        }
    }


    /** Creates new form MainApp */
    public MainApp(DataProvider dp) {
        // _dp must be set before initComponents, because the table model there is built from
        // _dp.getStudent_data().
        _dp = dp;
        _scores_comp = new ScoresComparator();
        // The table starts out sorted by nothing, but the comparator defaults to the ID column to
        // match the combo box's first entry.
        _scores_comp.setSort_by_idx(0);
        // Creates every component, so the client property below can only be set on _students after
        // this call.
        initComponents();
        // a cell still being typed in keeps its text when the user clicks a button
        _students.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Form construction: every label and button text except "Remove" and "Add" comes from the
        // drarovik/user_gui resource bundle, and each button routes mouse clicks to one handler
        // method below.
        _tab_display = new javax.swing.JTabbedPane();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        _output = new javax.swing.JTextArea();
        _remove_student = new javax.swing.JButton();
        _load_roster = new javax.swing.JButton();
        jScrollPane3 = new javax.swing.JScrollPane();
        _students = new javax.swing.JTable();
        _save_roster = new javax.swing.JButton();
        _add_student = new javax.swing.JButton();
        _sort_by = new javax.swing.JComboBox();
        jLabel4 = new javax.swing.JLabel();
        _make_txt_rpt = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        _max_points = new javax.swing.JTextField();
        _create_test = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        _test_name = new javax.swing.JTextField();
        _save_test = new javax.swing.JButton();
        _open_test = new javax.swing.JButton();

        // Closing the window ends the whole JVM.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("Incorrect Answer Tracker");
        _tab_display.setAutoscrolls(true);
        jLabel1.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Scores:"));

        _output.setColumns(20);
        _output.setRows(5);
        jScrollPane1.setViewportView(_output);

        _remove_student.setText("Remove");
        _remove_student.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                _remove_studentMouseClicked(evt);
            }
        });

        _load_roster.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Load_Roster"));
        _load_roster.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                _load_rosterMouseClicked(evt);
            }
        });

        // Column headers use the same three bundle keys that the sort and load handlers pass again
        // to setDataVector, so headers stay the same after those calls.
        _students.setModel(new javax.swing.table.DefaultTableModel(
                _dp.getStudent_data(),
                new String [] {
                    java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("ID"), java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Name"), java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Grade")
                }
        ) {
            // Every column reports String as its class, so the table edits cells as text, and the
            // String casts in the copy loops below rely on cells being strings or null.
            Class[] types = new Class [] {
                java.lang.String.class, java.lang.String.class, java.lang.String.class
            };

            public Class getColumnClass(int columnIndex) {
                return types [columnIndex];
            }
        });
        // A click on a row hands that student's name to the current grade view.
        _students.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                _studentsMouseClicked(evt);
            }
        });

        jScrollPane3.setViewportView(_students);

        _save_roster.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Save_Roster"));
        _save_roster.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                _save_rosterMouseClicked(evt);
            }
        });

        _add_student.setText("Add");
        _add_student.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                _add_studentMouseClicked(evt);
            }
        });

        // Entry order must stay ID, Name, Grade, because the selected index is used directly as
        // the comparator's column index.
        _sort_by.setModel(new javax.swing.DefaultComboBoxModel(new String[] { java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("ID"), java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Name"), java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Grade") }));
        // A combo box change fires a deselect event and a select event. Both run the sort handler
        // with the current selection, so the second run only repeats the same sort.
        _sort_by.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                _sort_byItemStateChanged(evt);
            }
        });

        jLabel4.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("sort_by_lbl"));

        _make_txt_rpt.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("make_txt_rpt"));
        _make_txt_rpt.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                _make_txt_rptMouseClicked(evt);
            }
        });

        // Roster tab layout: the label with Add and Remove on top, the table, then the load, save,
        // sort and report controls, and the report text area at the bottom.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
                .add(org.jdesktop.layout.GroupLayout.LEADING, jScrollPane3, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 690, Short.MAX_VALUE)
                .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 499, Short.MAX_VALUE)
                .add(_add_student)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(_remove_student))
                .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                .add(_load_roster)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(_save_roster)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(_sort_by, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 89, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(_make_txt_rpt)))
                .addContainerGap())
                );
                jPanel1Layout.setVerticalGroup(
                        jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(jLabel1)
                        .add(_remove_student)
                        .add(_add_student))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jScrollPane3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 105, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                        .add(_load_roster)
                        .add(_save_roster)
                        .add(jLabel4)
                        .add(_sort_by, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(_make_txt_rpt))
                        .add(8, 8, 8)
                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 91, Short.MAX_VALUE)
                        .addContainerGap())
                        );
                        // Added first, so the roster tab is index 0, which on_new_grade selects to
                        // return to the table.
                        _tab_display.addTab(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Roster_and_Grades"), jPanel1);

                        jLabel2.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Max_Score:"));

                        _create_test.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Create_test"));
                        _create_test.addMouseListener(new java.awt.event.MouseAdapter() {
                            public void mouseClicked(java.awt.event.MouseEvent evt) {
                                _create_testMouseClicked(evt);
                            }
                        });

                        jLabel3.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Test_Name:"));

                        _save_test.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Save_Assignment"));
                        _save_test.addMouseListener(new java.awt.event.MouseAdapter() {
                            public void mouseClicked(java.awt.event.MouseEvent evt) {
                                _save_testMouseClicked(evt);
                            }
                        });

                        _open_test.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Open_Assignment"));
                        _open_test.addMouseListener(new java.awt.event.MouseAdapter() {
                            public void mouseClicked(java.awt.event.MouseEvent evt) {
                                _open_testMouseClicked(evt);
                            }
                        });

                        // Window layout: the max score field with the test buttons, then the test
                        // name field, above the tabbed pane.
                        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
                        getContentPane().setLayout(layout);
                        layout.setHorizontalGroup(
                                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
                                .addContainerGap()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                .add(org.jdesktop.layout.GroupLayout.LEADING, _tab_display, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 719, Short.MAX_VALUE)
                                .add(layout.createSequentialGroup()
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                                .add(jLabel3)
                                .add(jLabel2))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(_test_name, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 590, Short.MAX_VALUE)
                                .add(layout.createSequentialGroup()
                                .add(_max_points, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 132, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(_create_test)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(_save_test)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(_open_test)))))
                                .addContainerGap())
                                );
                                layout.setVerticalGroup(
                                        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(layout.createSequentialGroup()
                                        .addContainerGap()
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                        .add(jLabel2)
                                        .add(_max_points, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                        .add(_create_test)
                                        .add(_save_test)
                                        .add(_open_test))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                        .add(jLabel3)
                                        .add(_test_name, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                        .add(_tab_display, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 317, Short.MAX_VALUE)
                                        .addContainerGap())
                                        );
                                        // Sizes the frame to the preferred sizes given in the
                                        // layouts above.
                                        pack();
                                }//GEN-END:initComponents

                                private void _make_txt_rptMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event__make_txt_rptMouseClicked
                                    create_report();
                                }//GEN-LAST:event__make_txt_rptMouseClicked

                                /**
                                 * Sorts once, when the selection changes. Rows added or edited
                                 * afterwards keep their place until another sort choice is made.
                                 */
                                private void _sort_byItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event__sort_byItemStateChanged
                                    _scores_comp.setSort_by_idx(_sort_by.getSelectedIndex());
                                    DefaultTableModel model = (DefaultTableModel) _students.getModel();
                                    // Copies the model rows into a plain array, since Arrays.sort
                                    // cannot reorder the model's own row vectors through this
                                    // comparator.
                                    String[][] data = new String[model.getRowCount()][3];
                                    Vector vector_data = model.getDataVector();
                                    int row_num = 0;
                                    vector_data.trimToSize();
                                    for (Object row : vector_data) {
                                        data[row_num][0] = (String) ((Vector) row).get(0);
                                        data[row_num][1] = (String) ((Vector) row).get(1);
                                        data[row_num][2] = (String) ((Vector) row).get(2);
                                        row_num++;
                                    }
                                    // Arrays.sort on objects is stable, so rows that compare equal
                                    // keep their current relative order.
                                    Arrays.sort(data, _scores_comp);
                                    // Replacing the data vector also resets the columns, so the
                                    // headers are supplied again, and the table then shows the
                                    // sorted copy.
                                    model.setDataVector(data, new String[]{java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("ID"), java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Name"), java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Grade")});
                                }//GEN-LAST:event__sort_byItemStateChanged

                                /**
                                 * Saves the test with all three columns, including grades, and
                                 * with the max score and name exactly as typed, without checking
                                 * that the max score is a number.
                                 */
                                private void _save_testMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event__save_testMouseClicked
                                    DefaultTableModel model = (DefaultTableModel) _students.getModel();
                                    String[][] data = new String[model.getRowCount()][3];
                                    Vector vector_data = model.getDataVector();
                                    int row_num = 0;
                                    vector_data.trimToSize();
                                    for (Object row : vector_data) {
                                        data[row_num][0] = (String) ((Vector) row).get(0);
                                        data[row_num][1] = (String) ((Vector) row).get(1);
                                        data[row_num][2] = (String) ((Vector) row).get(2);
                                        row_num++;
                                    }
                                    TestData test_data = new TestData(_max_points.getText(), _test_name.getText(), data);
                                    // The data must be stored on _dp before the save call, which
                                    // writes what _dp holds.
                                    _dp.setTest_data(test_data);
                                    _dp.save_test_file_asking_user();
                                }//GEN-LAST:event__save_testMouseClicked

                                /**
                                 * Loads a saved test into the table and fields, then opens a grade
                                 * tab for it.
                                 */
                                private void _open_testMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event__open_testMouseClicked
                                    // When the DataProvider reports false, the table, fields and
                                    // tabs are left as they were.
                                    if (!_dp.get_test_file_from_user()) return;
                                    DefaultTableModel model = (DefaultTableModel) _students.getModel();
                                    model.setDataVector(_dp.getTest_data().get_test_data(), new String[]{java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("ID"), java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Name"), java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Grade")});
                                    _max_points.setText(_dp.getTest_data().get_max_points());
                                    _test_name.setText(_dp.getTest_data().get_name());
                                    // Runs after the max score field is filled, because
                                    // create_grade_tab parses that field. Each open adds one more
                                    // grade tab.
                                    create_grade_tab();
                                }//GEN-LAST:event__open_testMouseClicked

                                private void _add_studentMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event__add_studentMouseClicked
                                    DefaultTableModel model = (DefaultTableModel) _students.getModel();
                                    // Uses empty strings rather than nulls, so a new row sorts as
                                    // text and its grade counts as non-numeric in the grade sort.
                                    String[] row = new String[3];
                                    row[0] = "";
                                    row[1] = "";
                                    row[2] = "";
                                    model.addRow(row);
                                }//GEN-LAST:event__add_studentMouseClicked

                                private void _studentsMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event__studentsMouseClicked
                                    // Does nothing until a grade view exists and a row is
                                    // selected, then forwards the Name column (index 1) of that
                                    // row.
                                    if (_input_bad_points != null) if (_students.getSelectedRow() >= 0) _input_bad_points.set_std_name((String) _students.getValueAt(_students.getSelectedRow(), 1));
                                }//GEN-LAST:event__studentsMouseClicked

                                /**
                                 * Saves only the ID and Name columns, so grades typed into the
                                 * table are not written to the roster.
                                 */
                                private void _save_rosterMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event__save_rosterMouseClicked
                                    DefaultTableModel model = (DefaultTableModel) _students.getModel();
                                    String[][] data = new String[model.getRowCount()][2];
                                    Vector vector_data = model.getDataVector();
                                    int row_num = 0;
                                    vector_data.trimToSize();
                                    for (Object row : vector_data) {
                                        data[row_num][0] = (String) ((Vector) row).get(0);
                                        data[row_num][1] = (String) ((Vector) row).get(1);
                                        row_num++;
                                    }
                                    _dp.setStudent_data(data);
                                    _dp.save_roster_file_asking_user();
                                }//GEN-LAST:event__save_rosterMouseClicked

                                private void _load_rosterMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event__load_rosterMouseClicked
                                    // When the DataProvider reports false, the table is left
                                    // untouched.
                                    if (!_dp.get_roster_file_from_user()) return;
                                    DefaultTableModel model = (DefaultTableModel) _students.getModel();
                                    model.setDataVector(_dp.getStudent_data(), new String[]{java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("ID"), java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Name"), java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Grade")});
                                }//GEN-LAST:event__load_rosterMouseClicked

                                private void create_report() {
                                    DefaultTableModel model = (DefaultTableModel) _students.getModel();
                                    // Header line and rows are joined by tabs, using the platform
                                    // line separator or "\n" when that property is absent.
                                    String rpt = model.getColumnName(0) + "\t" + model.getColumnName(1) + "\t" + model.getColumnName(2) + System.getProperty("line.separator", "\n");
                                    Vector scores = model.getDataVector();
                                    for (Object row_obj : scores) {
                                        Vector row = (Vector) row_obj;
                                        // Each row becomes ID, name and grade joined by tabs, for
                                        // example 7, N and 9.5 giving "7\tN\t9.5". A null cell is
                                        // printed as the text "null" by string concatenation.
                                        rpt += row.get(0) + "\t" + row.get(1) + "\t" + row.get(2) + System.getProperty("line.separator", "\n");
                                    }
                                    // Replaces the earlier report instead of adding to it.
                                    _output.setText(rpt);
                                }

                                private void create_grade_tab() {
                                    try {
                                        // The max score must parse as a float; for example " 20 "
                                        // parses to 20.0 because parseFloat trims surrounding
                                        // whitespace. Each success adds another tab, and
                                        // _input_bad_points points to the newest one.
                                        _input_bad_points = new AnswerGradeView(Float.parseFloat(_max_points.getText()), this);
                                        _tab_display.addTab("New Grade", _input_bad_points);
                                    } catch (NumberFormatException not_a_number) {
                                        // A non-numeric max score shows a message, and no tab is
                                        // added.
                                        javax.swing.JOptionPane.showMessageDialog(this, java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Max_Score_not_a_number"));
                                    }
                                }

                                private void _create_testMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event__create_testMouseClicked
                                    create_grade_tab();
                                }//GEN-LAST:event__create_testMouseClicked

                                private void _remove_studentMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event__remove_studentMouseClicked
                                    // getSelectedRow returns -1 when nothing is selected, so the
                                    // click is then ignored.
                                    if (_students.getSelectedRow() >= 0) {
                                        DefaultTableModel model = (DefaultTableModel) _students.getModel();
                                        model.removeRow(_students.getSelectedRow());
                                    }
                                }//GEN-LAST:event__remove_studentMouseClicked

                                public static void main(String[] args) {
                                    // The frame is built and shown on the event dispatch thread,
                                    // as Swing requires.
                                    java.awt.EventQueue.invokeLater(new Runnable() {
                                        public void run() {
                                            new MainApp(new DataProvider()).start_app();
                                        }
                                    });
                                }
                                // Variables declaration//GEN-BEGIN:variables
                                private javax.swing.JButton _add_student;
                                private javax.swing.JButton _create_test;
                                private javax.swing.JButton _load_roster;
                                private javax.swing.JButton _make_txt_rpt;
                                private javax.swing.JTextField _max_points;
                                private javax.swing.JButton _open_test;
                                private javax.swing.JTextArea _output;
                                private javax.swing.JButton _save_roster;
                                private javax.swing.JButton _save_test;
                                private javax.swing.JComboBox _sort_by;
                                /**
                                 * The roster and grade table. Its model is always a
                                 * DefaultTableModel, which every handler casts to.
                                 */
                                private javax.swing.JTable _students;
                                /**
                                 * Tab 0 holds the roster panel, and grade views are added after
                                 * it.
                                 */
                                private javax.swing.JTabbedPane _tab_display;
                                private javax.swing.JTextField _test_name;
                                private javax.swing.JButton _remove_student;
                                private javax.swing.JLabel jLabel1;
                                private javax.swing.JLabel jLabel2;
                                private javax.swing.JLabel jLabel3;
                                private javax.swing.JLabel jLabel4;
                                private javax.swing.JPanel jPanel1;
                                private javax.swing.JScrollPane jScrollPane1;
                                private javax.swing.JScrollPane jScrollPane3;
                                // End of variables declaration//GEN-END:variables

                                public void start_app() {
                                    // RegApp reads its registration state while it is being
                                    // constructed.
                                    RegApp registration = new RegApp();
                                    // When not unlocked, the frame is not shown here; it is
                                    // handed, with the registration state, to SharewareView2.
                                    if (!registration.isUnlock()) new SharewareView2(this, registration);
                                    else setVisible(true);
                                }

                                public void registration_closed(RegApp registration) {
                                    // The program exits only when the state is neither unlocked
                                    // nor in trial; otherwise the main window appears.
                                    if (!registration.isUnlock() && !registration.isIn_trial()) System.exit(0);
                                    else setVisible(true);
                                }

                                /**
                                 * Called by a grade view with a computed score, which is written
                                 * into the Grade cell of the selected row.
                                 */
                                public void on_new_grade(String student, float score) {
                                    if (_students.getSelectedRow() >= 0) {
                                        DefaultTableModel model = (DefaultTableModel) _students.getModel();
                                        // Stored as text, for example 17.5f becomes "17.5" and 20f
                                        // becomes "20.0", which the grade sort parses back to a
                                        // number.
                                        model.setValueAt("" + score, _students.getSelectedRow(), 2);
                                    }
                                    // Switches back to the roster tab even when no row was
                                    // selected and the score was discarded.
                                    _tab_display.setSelectedIndex(0);
                                }
                            }
