/*
 * Receives a title after it is deleted, inserted or updated in storage; BPBasicStorage invokes the
 * insert and update callbacks.
 */
package com.bririno.bluepass.core.storage;

import com.bririno.bluepass.core.BPTitle;

public interface BPBasicStorageListener {

	void onTitleDeleted(BPTitle title);

	void onTitleInserted(BPTitle title);

	void onTitleUpdated(BPTitle title);
}
