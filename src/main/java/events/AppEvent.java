/*
 * Event type with no fields or behaviour of its own.
 */
package events;

public class AppEvent {
}
