/*
 * Eagerly built singleton that owns a single CachedLoggerFactory and exposes it, together with its
 * class name, through LoggerProvider. Every caller of getInstance shares that same factory and its
 * logger cache.
 */
package app.logging;

import app.logging.LoggerFactory;
import app.logging.spi.LoggerProvider;

public class LogManager implements LoggerProvider {
    public static String version = "1.6.99";
    private static final LogManager INSTANCE = new LogManager();
    private final static String factoryClassName = CachedLoggerFactory.class.getName();
    private final LoggerFactory factory;

    private LogManager() {
        this.factory = new CachedLoggerFactory();
    }

    public final static LogManager getInstance() {
        return INSTANCE;
    }

    @Override
    public LoggerFactory getFactory() {
        return factory;
    }

    @Override
    public String getFactoryClassName() {
        return factoryClassName;
    }
}
