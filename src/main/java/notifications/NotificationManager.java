package notifications;

/**
 * Notification helper the component hands out; notifications are posted by PosFcmListenerService.
 */
public interface NotificationManager {
}
