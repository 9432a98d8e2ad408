package com.jaldatix.goetyawaken.common.storage.api;

/**
 * An item that is a storage disk: the only kind of "book" an echoing ender shelf takes.
 */
public interface IStorageDiskProvider {
}
