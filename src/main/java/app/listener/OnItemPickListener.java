package app.listener;

/**
 * Told the position of the row the user picked.
 */
public interface OnItemPickListener {
    void onItemPicked(int position);
}
