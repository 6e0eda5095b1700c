/*
 * Stand-in for the renderer library's player options (the library is not served): the screen
 * passes the defaults and sets none.
 */
package player;

public class PlayerConfig {
}
