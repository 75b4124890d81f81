package maincard;

/**
 * A view of the main feed's cards.
 */
public interface MainCardView {
}
