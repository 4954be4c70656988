package drarovik;

//this class holds the overall information of the test taken, that will be needed by the
//classes that access this info
public class TestData {

	//the maximum number of points possible in the test
	private String _max_points;
	
	//the test's name
	private String _name;
	
	//the student answer array that holds the students answers
	private String [] [] _test_data;
	
	/**
	 * constructor for a TestData object
	 * 
	 * @param max_points string containing the maximum score for the test
	 * @param name string holding the test's name
	 * @param test_data the student answer array that holds the students answers of the test
	 */
	public TestData(String max_points, String name, String[][] test_data) {
		// The maximum score is kept as text, exactly as passed in.
		_max_points = max_points;
		_name = name;
		// The answer array is stored, not copied, so later changes by the caller show through
		// get_test_data.
		_test_data = test_data;
	}
	
	/**
	 * method that returns the maximum score/points
	 * @return _max_points
	 */
	public String get_max_points() {
		return _max_points;
	}

	/**
	 * method that returns the name of the test
	 * @return _name
	 */
	public String get_name() {
		return _name;
	}

	/**
	 * method that returns the student answer matrix
	 * @return _test_data
	 */
	public String[][] get_test_data() {
		return _test_data;
	}

}
