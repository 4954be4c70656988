/*
 * A Swing form whose only state is one running float total of points lost. Each accepted entry
 * adds to that total and refreshes a label. The grade button then reports the shown student name,
 * with the maximum less that total, to the GradeListener, and zeroes the total and blanks the
 * name. The name arrives through set_std_name, so a caller sets it before grading, while the
 * maximum is fixed when the panel is built.
 */
package drarovik;

/**
 * The New Grade tab: takes the points a student lost on each incorrect answer, shows what is lost
 * so far, and hands the maximum score less the points lost to its GradeListener.
 */
public class AnswerGradeView extends javax.swing.JPanel {
    /**
     * Fixed for the panel's life; every grade handed out is this value less _lost_points, for
     * example 20 less 5 gives 15.0.
     */
    private float _max_points;
    /**
     * Starts at 0 and grows with each entry until a grade is sent; the score reported is
     * _max_points minus this, with no lower bound applied.
     */
    private float _lost_points;
    /**
     * Receives every grade, called from the grade button's handler on the event thread.
     */
    private GradeListener _listener;

    /** Creates new form AnswerGradeView */
    public AnswerGradeView(float max_points, GradeListener listener) {
        _max_points = max_points;
        _listener = listener;
        initComponents();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jLabel1 = new javax.swing.JLabel();
        _std_name = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        _bad_points = new javax.swing.JTextField();
        _add_bad_answer = new javax.swing.JButton();
        jLabel3 = new javax.swing.JLabel();
        _lost_so_far = new javax.swing.JLabel();
        _grade = new javax.swing.JButton();

        jLabel1.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Student:"));

        jLabel2.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Points_lost:"));

        // Pressing Enter in the points field runs the same handler as the button, so either way
        // adds one entry.
        _bad_points.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _add_bad_answerActionPerformed(evt);
            }
        });

        _add_bad_answer.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Add_incorrect_answer"));
        _add_bad_answer.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _add_bad_answerActionPerformed(evt);
            }
        });

        jLabel3.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Lost_so_far:"));

        // A float 0 turns into the text "0.0", the same form every later update uses.
        _lost_so_far.setText("" + _lost_points);

        _grade.setText(java.util.ResourceBundle.getBundle("drarovik/user_gui").getString("Grade_student"));
        _grade.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                _gradeActionPerformed(evt);
            }
        });

        // Labels sit in a right-aligned column beside a column holding the name, the points field
        // with its button, the running total and the grade button; only the name label stretches,
        // from a preferred 300 pixels.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(jLabel1)
                    .add(jLabel2)
                    .add(jLabel3))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(_std_name, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                    .add(layout.createSequentialGroup()
                        .add(_bad_points, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 80, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(_add_bad_answer))
                    .add(_lost_so_far)
                    .add(_grade))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(_std_name))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(_bad_points, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(_add_bad_answer))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(_lost_so_far))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(_grade)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }//GEN-END:initComponents

    private void _add_bad_answerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event__add_bad_answerActionPerformed
        // Text that does not parse as a float, including an empty field, makes parseFloat throw
        // NumberFormatException before any change, so the total, the label and the typed text all
        // stay as they were.
        _lost_points += Float.parseFloat(_bad_points.getText());
        _lost_so_far.setText("" + _lost_points);
        // Clearing the field readies it for the next answer; entries of 2 then 3 leave the label
        // showing 5.0.
        _bad_points.setText("");
    }//GEN-LAST:event__add_bad_answerActionPerformed

    private void _gradeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event__gradeActionPerformed
        // The name is read from the label, so it is whatever set_std_name last put there, or empty
        // after a previous grade.
        _listener.on_new_grade(_std_name.getText(), _max_points - _lost_points);
        // start afresh for the next student
        _lost_points = 0;
        _lost_so_far.setText("" + _lost_points);
        // Blanking the name means a second press without a new set_std_name reports an empty name
        // with the full maximum.
        _std_name.setText("");
    }//GEN-LAST:event__gradeActionPerformed

    /**
     * Only sets the label; the total of points lost is left as it is.
     */
    public void set_std_name(String name) {
        _std_name.setText(name);
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton _add_bad_answer;
    private javax.swing.JTextField _bad_points;
    private javax.swing.JButton _grade;
    private javax.swing.JLabel _lost_so_far;
    private javax.swing.JLabel _std_name;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    // End of variables declaration//GEN-END:variables
}
