/*
 * Empty implementation of NotificationManager, with no methods or state of its own.
 */
package notifications;

public class NotificationManagerImpl implements NotificationManager {
}
