package com.sellalin.jmsenduserapp.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

/**
 * Appends every Timber log line to the log file that the settings' "send logs" entry attaches to
 * its mail: the same path as in SettingsListFragment.onSendLogsButtonClicked. Each line reads,
 * for example, "2018-05-04 10:15:02.123 D/tag: message"; a logged throwable's stack trace follows
 * its message.
 */
public class FileLoggingTree extends Timber.Tree {

    private static final String TAG = FileLoggingTree.class.getSimpleName();
    /**
     * Indexed by priority minus Log.VERBOSE, so priority must lie from Log.VERBOSE to Log.ASSERT
     * (2 to 7). For example, Log.WARN (5) gives index 3, which is 'W'. Any other priority throws
     * StringIndexOutOfBoundsException.
     */
    private static final String PRIORITY_LETTERS = "VDIWEA";

    private final File logFile;
    /**
     * SimpleDateFormat is not thread-safe. Sharing one instance holds only because log is
     * synchronized. Locale.US keeps the digits ASCII.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);

    public FileLoggingTree(Context context) {
        File appDirectory = new File(Environment.getExternalStorageDirectory() + "/JunglePass");
        File logDirectory = new File(appDirectory + "/log");
        logFile = new File(logDirectory, "logcat.txt");
    }

    @Override
    protected synchronized void log(int priority, String tag, String message, Throwable t) {
        File logDirectory = logFile.getParentFile();
        // The directory is made on the first write if it is missing. If it cannot be made, the
        // line is dropped without a trace.
        if (!logDirectory.isDirectory() && !logDirectory.mkdirs()) {
            return;
        }
        // Opened in append mode, so lines from earlier runs and earlier calls are kept.
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.append(dateFormat.format(new Date()))
                    .append(' ')
                    .append(PRIORITY_LETTERS.charAt(priority - Log.VERBOSE))
                    .append('/')
                    .append(tag == null ? "" : tag)
                    .append(": ")
                    .append(message)
                    .append('\n');
        } catch (IOException e) {
            // Not through Timber, which would come back here.
            Log.e(TAG, "The log file cannot be written", e);
        }
    }
}
