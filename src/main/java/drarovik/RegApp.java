package drarovik;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.security.SecureRandom;
import java.util.Calendar;

public class RegApp {
    private String _master_key;
    private int _code;
    private int _days_left;
    private boolean _unlock;
    private boolean _in_trial;

    public RegApp() {
        load();
    }

    public boolean isUnlock() {
        return _unlock;
    }

    public boolean isIn_trial() {
        return _in_trial;
    }

    public void try_pass(String password) {
        _unlock = unlock(password);
        if (_unlock) write_keys(password);
    }

    private void write_keys(String password) {
        byte[] soft_key_arr = _master_key.getBytes();
        for (int char_idx = 0; char_idx < soft_key_arr.length; char_idx++)
                soft_key_arr[char_idx] = (byte)(soft_key_arr[char_idx] - 31);
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("IOholder.dat"));
            out.writeUTF(new String(soft_key_arr));
            out.writeInt(_code);
            out.writeUTF(password);
            out.close();
        } catch (FileNotFoundException error) {
            error.printStackTrace();
        } catch (IOException error) {
            error.printStackTrace();
        }
    }

    private boolean unlock(String password) {
        boolean bad = false;
        byte[] chars = _master_key.getBytes();
        byte[] pass_chars = password.getBytes();
        for (int char_idx = 0; char_idx < chars.length && !bad; char_idx++){
            if (pass_chars.length > char_idx) {
               if ((int)chars[char_idx] + (int)pass_chars[char_idx] != 169) bad = true;
            } else {
               bad = true;
            }
        }
        return !bad;
    }

    private void load() {
       try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream("IOholder.dat"));
            // do the software key
            String temp_key = in.readUTF();
            byte[] soft_key_arr = temp_key.getBytes();
            for (int char_idx = 0; char_idx < soft_key_arr.length; char_idx++)
                 soft_key_arr[char_idx] = (byte)(soft_key_arr[char_idx] + 31);
            _master_key = new String(soft_key_arr);
            _code = in.readInt();
            // step 2 : is it the unregistered name ?
            if (_code == 40404040) { // We assume there is no file for trial use, so we create one on the fly.
                in.close();
                // generate code, then master key then password
                _code = (int)(Math.random() * 344) + 1; // never 0: get_days_left divides by it
                soft_key_arr = new byte[(int)(Math.random()*100 % 5) + 5];
                SecureRandom key_random = new SecureRandom();
                for (int char_idx = 0; char_idx < soft_key_arr.length; char_idx++)
                     soft_key_arr[char_idx] = (byte)(key_random.nextInt(74) + 48);
                _master_key = new String(soft_key_arr);
                write_keys("lo");
                 // now it is like the file was there in the first place
                 ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream("DataClassReg.dat"));
                 out.writeLong((long)Math.random());
                 out.writeLong((long)Math.random());
                 out.writeDouble((double)Calendar.getInstance().getTimeInMillis() / _code);
                 out.writeUTF("XX5090-Kim");
                 out.writeLong((long)Math.random());
                 out.writeLong((long)Math.random());
                 out.writeLong((long)Math.random());
                 out.writeLong((long)Math.random());
                 out.close();
                 // start the count down !
                 _unlock = false;  // Not registered during the trial
                 _in_trial = true;
                 _days_left = 30;
            } else {
                // step 3 : is the file past it's sell by date ?
                _unlock = unlock(in.readUTF());
                 _days_left = get_days_left();
                _in_trial = _days_left > 0;
                // close the in put stream since we are done.
                in.close();
            }
       } catch (FileNotFoundException e) {
           System.exit(100);
       } catch (IOException e) {
           System.exit(100);
       }
    }

    /*********************************************************************
     * will get the trial days left.
     * @return : days left of the 30 day trial. The trial is over
     * when this is 0 or less.
     ********************************************************************/
    protected int get_days_left() {
        double time = 0;
        String file_contents = "";
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream("DataClassReg.dat"));
            long month = in.readLong() / _code;
            month = in.readLong() / _code;
            time = in.readDouble() * _code;
            file_contents = in.readUTF();
            long day = in.readLong() / _code;
            day = in.readLong() / _code;
            day = in.readLong() / _code;
            long year = in.readLong() / _code;
            in.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        long today = Calendar.getInstance().getTimeInMillis();
        // 24 h * 60 m * 60 s * 1000 ms = one day in millis
        int days_used = (int)((today - time) / (24 * 60 * 60 * 1000));
        return 30 - days_used;
    }

    public String getMaster_key() {
        return _master_key;
    }

    public int getDays_left() {
        return _days_left;
    }
}
