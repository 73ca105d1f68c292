package listener

/** Marks a class that can be registered as a listener. */
interface Listener
