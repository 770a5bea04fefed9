/*
 * Implementations of this one-method interface supply a String through name().
 */
package named;

public interface GiftBadgeListView {
    String name();
}
