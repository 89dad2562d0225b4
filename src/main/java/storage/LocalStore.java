package storage;

/**
 * Process-wide local store the component hands out; no screen reads from it yet.
 */
public class LocalStore {
}
