package com.bririno.synchronizer.storage;

import io.realm.annotations.RealmModule;

/**
 * Indicates that all Realm model classes within this library project should be regarded as
 * part of the same Realm.
 */
@RealmModule(allClasses = true, library = true)
public class ERSynchronizerModule {}
