/*
 * Holds registers keyed by their creation timestamp in milliseconds and picks out the newest ones.
 * Adding a register under a timestamp that is already present replaces the earlier one.
 */
package com.brivemex.common.tracking;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.brivemex.common.tracking.model.Register;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RegisterMap implements Serializable {

    private Map<Long, Register> map = new HashMap<>();

    public void addRegister(long timestampInMillis, @NonNull Register register) {
        this.map.put(timestampInMillis, register);
    }

    public void removeRegister(long timestampInMillis) {
        this.map.remove(timestampInMillis);
    }

    public Register getRegister(long timestampInMillis) {
        return this.map.get(timestampInMillis);
    }

    @Nullable
    public Register getMostRecentRegister() {
        // Starts below any real timestamp, so an empty map looks up -1 and returns null; keys
        // {100, 250} return the register at 250.
        long timestampInMillis = -1;
        for (Long key : this.map.keySet()) {
            timestampInMillis = Math.max(timestampInMillis, key);
        }

        return this.map.get(timestampInMillis);
    }

    @Nullable
    public Register getRecentRegister(@IntRange(from = 0, to = Integer.MAX_VALUE) int index) {

        List<Long> keysList = new ArrayList<>(map.keySet());

        // Sorts newest first, so index 0 is the most recent: keys {100, 250, 175} become [250,
        // 175, 100], and index 1 returns 175.
        Collections.sort(keysList, new Comparator<Long>() {
            @Override
            public int compare(Long timestamp1, Long timestamp2) {
                return timestamp1.compareTo(timestamp2) * -1; // To get instead decreasing order, it's increasing * -1
            }
        });

        try {
            return map.get(keysList.get(index));
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    @NonNull
    public Set<Long> getKeys() {
        return map.keySet();
    }
}
