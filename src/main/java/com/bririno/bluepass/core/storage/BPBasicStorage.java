/*
 * Keeps a list of storage listeners and synchronizes on that list for every change and every
 * notification. Its insert and update methods do no storing themselves; they only notify each
 * registered listener through performCallback. A listener change therefore waits for any running
 * notification on another thread to finish.
 */
package com.bririno.bluepass.core.storage;

import com.bririno.bluepass.core.BPTitle;

import java.util.LinkedList;
import java.util.List;

public abstract class BPBasicStorage implements BPTitlesStorage {

	public static interface CallbackPerformer {
		public void callback(BPBasicStorageListener l);
	}

	protected List<BPBasicStorageListener> listeners = new LinkedList<BPBasicStorageListener>();

	public void clearListeners() {
		synchronized (listeners) {
			this.listeners.clear();
		}
	}

	@Override
	public void insertNewTitle(final BPTitle title) throws BPStorageException {

		performCallback(new CallbackPerformer() {

			@Override
			public void callback(BPBasicStorageListener l) {
				l.onTitleInserted(title);
			}
		});
	}

	public void performCallback(CallbackPerformer callback) {

		// Callbacks run while the lock is held. A listener that registers or unregisters on this
		// same thread during the loop changes the LinkedList mid-iteration, which fails with
		// ConcurrentModificationException.
		synchronized (this.listeners) {
			for (BPBasicStorageListener l : listeners) {
				callback.callback(l);
			}
		}
	}

	public void registerListener(BPBasicStorageListener listener) {
		synchronized (listeners) {
			this.listeners.add(listener);
		}
	}

	public void unregisterListener(BPBasicStorageListener listener) {

		synchronized (listeners) {
			this.listeners.remove(listener);
		}
	}

	@Override
	public void updateTitle(final BPTitle title) throws BPStorageException {
		performCallback(new CallbackPerformer() {

			@Override
			public void callback(BPBasicStorageListener l) {
				l.onTitleUpdated(title);
			}
		});
	}
}
