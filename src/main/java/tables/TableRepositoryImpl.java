/*
 * Empty implementation of TableRepository with no state or methods.
 */
package tables;

public class TableRepositoryImpl implements TableRepository {
}
