package com.sellalin.jmsenduserapp.utils;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import timber.log.Timber;

/**
 * Settings › Send logs attaches the file that SettingsListFragment.onSendLogsButtonClicked looks
 * for; the planted tree writes the logs there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileLoggingTreeTest {

    @After
    public void uprootTrees() {
        Timber.uprootAll();
    }

    @Test
    public void logsGoToTheFileThatSendLogsAttaches() throws Exception {
        Timber.plant(new FileLoggingTree(RuntimeEnvironment.getApplication()));

        Timber.w("gate did not answer");

        File logFile = new File(new File(new File(Environment.getExternalStorageDirectory() + "/JunglePass") + "/log"), "logcat.txt");
        String log = new String(Files.readAllBytes(logFile.toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("gate did not answer"));
    }
}
