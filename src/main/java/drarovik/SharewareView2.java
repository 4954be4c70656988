/*
 * Shows a registration window that lets a trial user continue or register, then reports the
 * outcome to a RegistrationListener. The full constructor reads the trial state, days left and
 * master key from a RegApp, fills in the notice and buttons, and shows the frame. Button clicks go
 * to actionPerformed, which passes the typed password to the RegApp and checks isUnlock.
 * Continuing, a successful unlock or closing the window each call registration_closed with the
 * same RegApp, while Exit ends the JVM. Labels, button captions and the notice come from the
 * drarovik/user_gui resource bundle; the password result dialogs use fixed English text.
 */
package drarovik;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class SharewareView2 extends JFrame implements ActionListener{
	
	/**
	 * Source of the trial state, days left, master key and unlock result; the same object is
	 * handed back to the listener on every close except Exit.
	 */
	private RegApp _registration;
	/**
	 * Told when the window goes away so it can decide what runs next; stays null in the preview
	 * constructor.
	 */
	private RegistrationListener _listener;

    /**
     * Preview constructor: leaves _registration and _listener null and attaches no listeners, so
     * the buttons do nothing and the frame is not shown until main calls setVisible.
     */
    public SharewareView2() {
        // standalone preview runs with the Spanish locale
        Locale.setDefault(new Locale("es"));
        initComponents();
    }
    
    public SharewareView2(RegistrationListener listener, RegApp registration)
    {	
    	Locale.setDefault(Locale.getDefault());
    	_registration = registration;
    	_listener = listener;
    	// initComponents must run before the lines below, since every component field is null
    	// until it creates them.
    	initComponents();
    	
    	_key.setText(_registration.getMaster_key());
    	
    	_register.addActionListener(this);
    	_continue_trial.addActionListener(this);
    	_exit.addActionListener(this);
    	
    	String message;
    	
    	// In trial the notice reads line1, then the days left, then line2 and line3, so a count of
    	// 5 lands right after line1's text; out of trial the rejection notice is shown and
    	// Continue Trial is disabled, leaving only Register or Exit.
    	if(_registration.isIn_trial())
    	{
    		// trial notice, with the remaining days between the first two lines
    		message = ResourceBundle.getBundle("drarovik/user_gui").getString("reg_app_line1");
    		message += _registration.getDays_left() +
    				ResourceBundle.getBundle("drarovik/user_gui").getString("reg_app_line2");
    		message += ResourceBundle.getBundle("drarovik/user_gui").getString("reg_app_line3");
    	}
    	else
    	{
    		message = ResourceBundle.getBundle("drarovik/user_gui").getString("reject_line1");
    		message += ResourceBundle.getBundle("drarovik/user_gui").getString("reject_line2");
    		message += ResourceBundle.getBundle("drarovik/user_gui").getString("reject_line3");
    		
    		_continue_trial.setEnabled(false);
    	}
    	
    	// The pane was set to text/html in initComponents, so the bundle strings are rendered as
    	// HTML rather than plain text.
    	this.jEditorPane1.setText(message);
    	
    	this.setVisible(true);
    	
    	// initComponents sets DISPOSE_ON_CLOSE: this listener reports the close, and the listener
    	// decides whether the program goes on.
    	this.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
            	_listener.registration_closed(_registration);
            }
    	});
    }

	public void actionPerformed(ActionEvent e) 
	{
		// Only these three buttons are registered, so any other source is treated as Register.
		if(e.getSource() == _continue_trial)
		{
			_listener.registration_closed(_registration);
			this.dispose();
		}
		else if(e.getSource() == _exit)
		{
			// Exit stops the whole JVM with status 0 and never notifies the listener.
			System.exit(0);
		}
		else
		{
			// Any return value is ignored; the outcome is read back through isUnlock right after.
			_registration.try_pass(_password.getText());
			
			// On a wrong password the window stays open with the typed text left in place so the
			// user can retry; only success notifies the listener and closes the frame.
			if(_registration.isUnlock())
			{
				JOptionPane.showMessageDialog(null, "Password Correct! Thank you for purchasing this product.", 
						"Registration Completed", JOptionPane.INFORMATION_MESSAGE);
				
				_listener.registration_closed(_registration);
				this.dispose();
			}
			else
				JOptionPane.showMessageDialog(null, "Password Incorrect. Please try again.", 
						"Registration Failed", JOptionPane.ERROR_MESSAGE);
		}
	}
    
    /**
     * Builds the widgets and lays them out with GroupLayout; each constructor calls it once before
     * any component field is used.
     */
    private void initComponents() {
    		
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        jEditorPane1 = new JEditorPane();
        jLabel1 = new JLabel();
        _key = new JTextField();
        jLabel2 = new JLabel();
        _password = new JTextField();
        _register = new JButton();
        _continue_trial = new JButton();
        _exit = new JButton();


        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBorder(BorderFactory.createTitledBorder(ResourceBundle.getBundle("drarovik/user_gui").getString("Attention")));

        jScrollPane1.setBorder(null);

        jEditorPane1.setEditable(false);
        jEditorPane1.setContentType("text/html");

        jScrollPane1.setViewportView(jEditorPane1);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The scroll pane prefers 246 wide and 154 tall but may stretch up to Short.MAX_VALUE as
        // the panel grows.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 246, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
        );

        jLabel1.setText(ResourceBundle.getBundle("drarovik/user_gui").getString("Key:"));

        jLabel2.setText(ResourceBundle.getBundle("drarovik/user_gui").getString("Password:"));

        _register.setText(ResourceBundle.getBundle("drarovik/user_gui").getString("Register"));

        _continue_trial.setText(ResourceBundle.getBundle("drarovik/user_gui").getString("Continue_Trial"));

        _exit.setText(ResourceBundle.getBundle("drarovik/user_gui").getString("Exit"));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Labels sit right-aligned in one column and the key and password fields share a second
        // column that prefers 218 wide and stretches; in the button row only Exit grows past its
        // preferred 88.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(GroupLayout.TRAILING, layout.createSequentialGroup()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                            .add(jLabel2)
                            .add(jLabel1))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(GroupLayout.LEADING)
                            .add(_password, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)
                            .add(_key, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE)))
                    .add(layout.createSequentialGroup()
                        .add(_register)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(_continue_trial)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(_exit, GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows stack as the notice panel at its fixed preferred height, then key, password and
        // buttons, each aligned on text baselines, with a bottom gap that prefers 46 and absorbs
        // extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(_key, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(_password, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(_register)
                    .add(_continue_trial)
                    .add(_exit))
                .addContainerGap(46, Short.MAX_VALUE))
        );
        // Sizes the frame to the preferred sizes set above, so callers need not set a size.
        pack();
    }

    public static void main(String args[]) {
        // Builds the preview on the event dispatch thread, as Swing expects; the preview
        // constructor does not show the frame, hence the setVisible call here.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new SharewareView2().setVisible(true);
            }
        });
    }

    /**
     * Component fields created in initComponents; _key shows the master key and _password holds
     * the text passed to try_pass.
     */
    private JButton _continue_trial;
    private JButton _exit;
    private JTextField _key;
    private JTextField _password;
    private JButton _register;
    private JEditorPane jEditorPane1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    
}
