package tables;

/**
 * Table store the component hands out; the chosen table is kept on the order itself.
 */
public interface TableRepository {
}
