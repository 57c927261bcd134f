/*
 * Writes queued log lines to a daily text file on external storage from a background loop. run
 * opens the file, then repeatedly removes the first entry of the inherited mPrintStreamOutList
 * under this object's lock and appends it with a time-of-day prefix, waiting up to 50 ms when the
 * list is empty. The file is named after the current date and is reopened whenever the day of year
 * changes, with the previous streams closed first.
 */
package com.syvero.toon.core.utils.log;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.syvero.toon.core.utils.AppContextUtils;
import com.solvotec.logger.LogRunnable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ToonLogRunnable extends LogRunnable {

    private final static String TAG = "ToonLogRunnable";

    private FileOutputStream mFileOutStream = null;
    private PrintStream mPrintStream = null;
    private SimpleDateFormat mDateFormat = new SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault());
    private int currDay = -1;
    private Calendar mDate = Calendar.getInstance();

    /**
     * currDay is recorded before the permission check, so when a storage permission is missing
     * mPrintStream stays null, later lines are dropped, and no new attempt is made until the day
     * changes.
     */
    private void initPrintStream() {
        mDate.setTimeInMillis(System.currentTimeMillis());
        currDay = mDate.get(Calendar.DAY_OF_YEAR);
        SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String fileName = dfm.format(System.currentTimeMillis()) + ".txt";
        String path = ToonLogConfig.DIR_APP_LOG;

        if (ActivityCompat.checkSelfPermission(AppContextUtils.getAppContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(AppContextUtils.getAppContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToonLog.log_e(TAG, "toon miss permission of write storage or read storage");
            return;
        }
        try {
            if (mPrintStream != null) {
                release();
            }
            File dir = new File(path);
            if (!dir.exists()) {
                // mkdirs creates missing parent levels too; if creation fails the open below fails
                // and is only printed.
                dir.mkdirs();
            }
            // Append mode means a restart on the same day continues the same file instead of
            // truncating it.
            mFileOutStream = new FileOutputStream(path + File.separator + fileName, true);
            mPrintStream = new PrintStream(mFileOutStream, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flushes and closes the print stream before the underlying file stream and nulls both, so a
     * second call does nothing.
     */
    @Override
    protected void release() throws Exception {
        try {
            if (mPrintStream != null) {
                mPrintStream.flush();
                mPrintStream.close();
                mPrintStream = null;
            }
            if (mFileOutStream != null) {
                mFileOutStream.close();
                mFileOutStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            initPrintStream();
            while (isRun()) {
                // The list is read and changed only while holding this object's lock; wait
                // releases that lock for up to 50 ms before the loop checks again.
                synchronized (this) {
                    if (!mPrintStreamOutList.isEmpty()) {
                        String line = mPrintStreamOutList.remove(0);
                        if (line != null) {
                            PrintStreamToFile(line);
                        }
                    } else {
                        wait(50);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop; a message is written to the current file and the
            // inherited start is then called.
            PrintStreamToFile("[" + TAG + "] log thread is dead: " + e.getLocalizedMessage());
            try {
                start();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Compares the day of year with currDay before each write, so the first line after midnight
     * reopens the stream onto the new date's file.
     */
    private void PrintStreamToFile(String line) {
        mDate.setTimeInMillis(System.currentTimeMillis());
        int day = mDate.get(Calendar.DAY_OF_YEAR);
        if (day != currDay) {
            initPrintStream();
        }
        if (mPrintStream != null) {
            // Each line gets an HH:mm:ss.SSS prefix and a colon, e.g. 09:05:03.120:message, and is
            // flushed at once.
            mPrintStream.println(mDateFormat.format(System.currentTimeMillis()) + ":" + line);
            mPrintStream.flush();
        }
    }
}
