package provider;

/** Holder of {@link Provider}: something that makes a value when asked (a span for a highlight, for one). */
public final class Providers {
    private Providers() {
    }

    public interface Provider {
        Object get();
    }
}
