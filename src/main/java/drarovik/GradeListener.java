/*
 * Callback that receives a student name and the score computed for them.
 */
package drarovik;

public interface GradeListener {
    public void on_new_grade(String student, float score);
}
