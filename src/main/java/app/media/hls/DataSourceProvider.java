/*
 * Hands out r6.j_2 instances through its single createDataSource method.
 */
package app.media.hls;

public interface DataSourceProvider {
    r6.j_2 createDataSource();
}
