/*
 * Checked exception with no extra fields, declared by the title storage operations.
 */
package com.bririno.bluepass.core.storage;

public class BPStorageException extends Exception {

}
