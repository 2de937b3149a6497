/*
 * Exercises ERSynchronizer on Robolectric: records are stored, the synchronizer offers each to a
 * listener, and the test checks which names reached the listener and whether any records remain.
 * The listener decides each outcome from the Operation name it reads back from the record and from
 * how often it has already seen that name. It answers through SynchronizeCallback by record id.
 * Both tests poll getAllRecords against a deadline because answers arrive asynchronously. The
 * second test also installs a SyncFilter and removes it in finally, so the filter does not outlive
 * the test on the instance from getInstance.
 */
package com.bririno.synchronizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bririno.synchronizer.ERSynchronizer.SynchronizeCallback;
import com.bririno.synchronizer.storage.Record;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Stored objects are offered to the listener until it reports success; a network failure keeps the
 * record, other failures keep it only up to the record's limit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ERSynchronizerTest {

    /**
     * Payload stored in the record; attemptSync turns record.getJson back into it with Gson and
     * uses only name.
     */
    static class Operation implements Serializable {
        final String name;

        Operation(String name) {
            this.name = name;
        }
    }

    @Test
    public void failedRecordsAreRetriedUntilSyncedOrPastTheirLimit() throws Exception {
        ERSynchronizer.init(RuntimeEnvironment.getApplication(), "synchronizer-test");
        ERSynchronizer synchronizer = ERSynchronizer.getInstance();
        // Synchronized because attemptSync may run on another thread while this thread reads the
        // list in the loop below.
        final List<String> attempts = Collections.synchronizedList(new ArrayList<String>());
        synchronizer.setSynchronizeListener(new ERSynchronizer.OnSynchronizeListener() {
            @Override
            public void attemptSync(Record record, SynchronizeCallback callback) {
                String name = new Gson().fromJson(record.getJson(), Operation.class).name;
                attempts.add(name);
                // 'rejected' fails with OTHER on every attempt, so only the record's limit can end
                // it.
                if (name.equals("rejected")) {
                    callback.synchronizedWithError(record.getId(), SynchronizeCallback.ErrorType.OTHER);
                } else if (Collections.frequency(attempts, name) == 1) {
                    callback.synchronizedWithError(record.getId(), SynchronizeCallback.ErrorType.NETWORK);
                } else {
                    callback.synchronizedWithSuccess(record.getId());
                }
            }
        });

        synchronizer.store(new Operation("offline"));
        // The second argument gives this record a limit of 1.
        synchronizer.store(new Operation("rejected"), 1);

        // Waits up to 20 s for at least four attempts, two per record, and an empty store; on
        // timeout it falls through to the asserts.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline
                && (attempts.size() < 4 || !synchronizer.getAllRecords(Operation.class.getName()).isEmpty())) {
            Thread.sleep(50);
        }
        // A further pause, so that an extra unwanted attempt would still be counted before the
        // asserts.
        Thread.sleep(500);

        assertEquals(2, Collections.frequency(attempts, "offline"));
        // The limit of 1 allows one failure; the second removes the record.
        assertEquals(2, Collections.frequency(attempts, "rejected"));
        // Both records are gone: 'offline' after its success, 'rejected' after its second OTHER
        // failure.
        assertTrue(synchronizer.getAllRecords(Operation.class.getName()).isEmpty());
    }

    @Test
    public void recordAnsweredLaterFromAnotherThreadIsRemoved() throws Exception {
        ERSynchronizer.init(RuntimeEnvironment.getApplication(), "synchronizer-test");
        ERSynchronizer synchronizer = ERSynchronizer.getInstance();
        final CountDownLatch attempted = new CountDownLatch(1);
        synchronizer.setFilter(new SyncFilter() {
            @Override
            public Integer filterRecords(List<Record> records) {
                // Offers the first stored record; an empty list yields null.
                return records.isEmpty() ? null : records.get(0).getId();
            }
        });
        synchronizer.setSynchronizeListener(new ERSynchronizer.OnSynchronizeListener() {
            @Override
            public void attemptSync(Record record, final SynchronizeCallback callback) {
                final int id = record.getId();
                attempted.countDown();
                // The answer comes from another thread 500 ms later, after attemptSync has already
                // returned.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            // If interrupted, no answer is sent, the record stays, and the assert
                            // below fails after the deadline.
                            return;
                        }
                        callback.synchronizedWithSuccess(id);
                    }
                }).start();
            }
        });
        try {
            synchronizer.store(new Operation("answered later"));
            // First waits for the attempt itself, then polls for the record's removal.
            assertTrue(attempted.await(10, TimeUnit.SECONDS));
            long deadline = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < deadline
                    && !synchronizer.getAllRecords(Operation.class.getName()).isEmpty()) {
                Thread.sleep(50);
            }
            assertTrue(synchronizer.getAllRecords(Operation.class.getName()).isEmpty());
        } finally {
            synchronizer.removeFilter();
        }
    }
}
