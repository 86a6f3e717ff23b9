/*
 * Single callback that receives an Event; CoinPanel implements it with an empty body.
 */
package game.event;

public interface EventListener {
	void handleEvent(Event event);
}
