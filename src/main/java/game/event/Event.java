/*
 * Empty type passed to EventListener.handleEvent, carrying no data.
 */
package game.event;

public class Event {
}
