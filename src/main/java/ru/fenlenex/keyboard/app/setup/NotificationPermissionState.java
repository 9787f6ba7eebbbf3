/*
 * Outcome of the notification permission step, with NOT_SET before any choice.
 */
package ru.fenlenex.keyboard.app.setup;

public enum NotificationPermissionState {
    NOT_SET,
    GRANTED,
    DENIED,
    SKIPPED
}
