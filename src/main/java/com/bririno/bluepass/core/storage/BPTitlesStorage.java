/*
 * Contract for title storage: callers insert new titles or update existing ones, and either
 * operation may fail with BPStorageException.
 */
package com.bririno.bluepass.core.storage;

import com.bririno.bluepass.core.BPTitle;

public interface BPTitlesStorage {

	void insertNewTitle(BPTitle title) throws BPStorageException;

	void updateTitle(BPTitle title) throws BPStorageException;

}
