/*
 * Processes the processor's queued messages one by one on a worker thread, releasing the semaphore
 * after each, and drops whatever remains queued once running turns false.
 */
package com.renbevex.app;

class EventQueueRunner implements Runnable {

    final EventProcessor processor;

    EventQueueRunner(EventProcessor processor) {
        this.processor = processor;
    }

    @Override
    public void run() {
        while (processor.running) {
            // An interrupt is swallowed, so a blocked take returns and running is checked again.
            try {
                EventMessage m = processor.eventQueue.take();
                processor.processEvent(m);
                processor.eventSemaphore.release();
            } catch (InterruptedException e) {
                // Ignore
            }
        }
        processor.eventQueue.clear();
    }
}
