/*
 * Hands out one Logger per name and caches it in a concurrent map. The same name returns the same
 * instance, even when several threads ask at once. CachedLogger is initialized once per factory.
 */
package app.logging;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import app.logging.Logger;
import app.logging.LoggerFactory;

public class CachedLoggerFactory implements LoggerFactory {

    ConcurrentMap<String, Logger> loggers;

    public CachedLoggerFactory() {
        this.loggers = new ConcurrentHashMap<String, Logger>();
        CachedLogger.initialize();
    }

    @Override
    public Logger getLogger(String name) {
        Logger slogger = loggers.get(name);
        if (slogger != null) {
            return slogger;
        }
        Logger newInstance = new CachedLogger(name);
        // If another thread stored a logger for this name first, that logger is returned and the
        // new one is dropped.
        Logger oldInstance = loggers.putIfAbsent(name, newInstance);
        return oldInstance == null ? newInstance : oldInstance;
    }
}
