package observer;

/**
 * Marks a view that observes results delivered by its presenter.
 */
public interface Observer {
}
