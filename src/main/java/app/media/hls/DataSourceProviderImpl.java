/*
 * Implements createDataSource by forwarding every call to the wrapped factory's a() method.
 */
package app.media.hls;

public final class DataSourceProviderImpl implements DataSourceProvider {

    public final r6.j_2.a_2 factory;

    public DataSourceProviderImpl(r6.j_2.a_2 factory) {
        this.factory = factory;
    }

    @Override
    public r6.j_2 createDataSource() {
        return factory.a();
    }
}
